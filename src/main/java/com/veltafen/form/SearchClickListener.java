/*
 * Handles the search button row: for the lead module it starts the results activity with the
 * fields gathered from the form's values.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.AdvancedSearchResultActivity;
import com.veltafen.ui.crm.search.AdvancedSearchActivity;

class SearchClickListener implements View.OnClickListener {
    final FormAdapter2 adapter;

    SearchClickListener(FormAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (EnvConfig.MODULE_LEAD.equals(adapter.tableName)) {
            Intent intent = new Intent(adapter.context, AdvancedSearchResultActivity.class);

            // The adapter's context must be an AdvancedSearchActivity, or the following cast
            // fails.
            adapter.addSearchExtras(intent);
            ((AdvancedSearchActivity) adapter.context).startActivity(intent);
        }
    }
}
