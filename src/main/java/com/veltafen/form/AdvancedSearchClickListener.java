/*
 * Opens the opportunity result screen when the advanced-search button is clicked, using the
 * adapter's context and extras. Nothing happens for any other table name.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.AdvancedSearchResultActivity;
import com.veltafen.ui.crm.search.AdvancedSearchActivity;

/** 高级搜索 按钮 */
class AdvancedSearchClickListener implements View.OnClickListener {
	FormAdapter3 adapter;

	AdvancedSearchClickListener(FormAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be an AdvancedSearchActivity here, or the cast below fails.
		if (EnvConfig.MODULE_OPPORTUNITY.equals(adapter.tableName)) {
			Intent intent = new Intent(adapter.context, AdvancedSearchResultActivity.class);
			adapter.putExtrasIfTable(intent);
			((AdvancedSearchActivity) adapter.context).startActivity(intent);
		}
	}
}
