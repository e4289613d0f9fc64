/*
 * On click, opens the combine search result screen with extras from the shared form, but only in
 * combine mode; the form's context must be a CombineSearchActivity.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.search.CombineSearchActivity;
import com.veltafen.ui.crm.search.CombineSearchResultActivity;

class CombineSearchClickListener implements View.OnClickListener {
	final FormAdapter11 searchForm;
	
	CombineSearchClickListener(FormAdapter11 searchForm) {
		this.searchForm = searchForm;
	}
	
	@Override
	public void onClick(View v) {
		// Calling equals on the constant means a null mode just skips the launch.
		if ("combine".equals(searchForm.mode)) {
			Intent intent = new Intent(searchForm.context, CombineSearchResultActivity.class);
			searchForm.putCombineExtras(intent);
			((CombineSearchActivity) searchForm.context).startActivity(intent);
		}
	}

}
