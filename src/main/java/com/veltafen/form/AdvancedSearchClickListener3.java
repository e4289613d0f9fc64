/*
 * Starts the advanced search result screen, but only when the controller's table name equals the
 * customer module constant; any other table makes the click do nothing. The intent passes through
 * the controller's fillIntent before launch, and the controller's context must be an
 * AdvancedSearchActivity or the cast fails.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.AdvancedSearchResultActivity;
import com.veltafen.ui.crm.search.AdvancedSearchActivity;

class AdvancedSearchClickListener3 implements View.OnClickListener{
    final FormAdapter17 searchController;

    AdvancedSearchClickListener3(final FormAdapter17 searchController) {
        this.searchController = searchController;
    }

    @Override
    public void onClick(View v) {
        if (EnvConfig.MODULE_CUSTOMER.equals(searchController.tableName)) {

            Intent intent = new Intent(searchController.context,
                    AdvancedSearchResultActivity.class);
            searchController.fillIntent(intent);
            ((AdvancedSearchActivity) searchController.context).startActivity(intent);
        }

    }
}
