/*
 * Opens AdvancedSearchResultActivity from the advanced search panel, but only when the panel's
 * tableName equals EnvConfig.MODULE_CONTACT_MAN. Clicks for any other table do nothing.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.AdvancedSearchResultActivity;
import com.veltafen.ui.crm.search.AdvancedSearchActivity;

class SearchClickListener2 implements View.OnClickListener {
    final FormAdapter searchPanel;

    SearchClickListener2(FormAdapter searchForm) {
        searchPanel = searchForm;
    }

    @Override
    public void onClick(View view) {
        if (EnvConfig.MODULE_CONTACT_MAN.equals(searchPanel.tableName)) {
            Intent it = new Intent(searchPanel.context, AdvancedSearchResultActivity.class);
            // The panel adds its extras before the activity starts. The context must be an
            // AdvancedSearchActivity for the cast to succeed.
            searchPanel.putExtrasForTable(it);
            ((AdvancedSearchActivity)searchPanel.context).startActivity(it);
        }

    }
}
