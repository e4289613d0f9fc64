/*
 * Routes taps on the advanced search screen: the back text finishes with RESULT_OK and an empty
 * intent, while the right tab finishes without setting any result.
 */
package com.veltafen.ui.crm.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;

class AdvancedSearchClickListener implements View.OnClickListener {


	AdvancedSearchClickListener(AdvancedSearchActivity activity){
		this.activity = activity;
	}

	final AdvancedSearchActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				Intent intent = new Intent();
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;

			case R.id.tv_tab_right:
				activity.finish();
				break;
		}

	}

}
