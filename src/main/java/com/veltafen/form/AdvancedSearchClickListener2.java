/*
 * Opens the advanced search result screen on click, but only while the shared form adapter shows
 * the quotation, order or activity module; any other module ignores the click.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.AdvancedSearchResultActivity;
import com.veltafen.ui.crm.search.AdvancedSearchActivity;

// 高级搜索点击监听器，仅报价、订单、活动模块跳转到搜索结果
class AdvancedSearchClickListener2 implements android.view.View.OnClickListener {
	
	final FormAdapter4 adapter;
	
	AdvancedSearchClickListener2(FormAdapter4 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View arg0) {
		if (EnvConfig.MODULE_QUOTATION.equals(adapter.tableName) || EnvConfig.MODULE_ORDER.equals(adapter.tableName) || EnvConfig.MODULE_ACTIVITY.equals(adapter.tableName)) {
			Intent intent2 = new Intent(adapter.context,AdvancedSearchResultActivity.class);
			// The adapter adds any extras, and its context must be an AdvancedSearchActivity for
			// the cast below to succeed.
			adapter.putExtrasIfSupported(intent2);
			((AdvancedSearchActivity)adapter.context).startActivity(intent2);
		}
	}

}
