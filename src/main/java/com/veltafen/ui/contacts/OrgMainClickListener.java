/*
 * Handles the org screen's back, right tab and home buttons; home starts MainActivity without
 * finishing this screen.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.util.KeyboardHelper;

class OrgMainClickListener implements View.OnClickListener {

	final OrgMainActivity activity;

	OrgMainClickListener(OrgMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Back first pops a fragment from the back stack; only with none left does it hide the
			// keyboard for the tapped view and finish the screen.
			if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
				activity.getFragmentManager().popBackStack();
			} else {
				final KeyboardHelper helper = new KeyboardHelper(activity);
				helper.hideKeyboardFor(v);
				activity.finish();
			}
			break;
		case R.id.iv_tab_right:
			activity.viewPager.setCurrentItem(activity.currentPage);
			break;
		case R.id.iv_home:
			final Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
