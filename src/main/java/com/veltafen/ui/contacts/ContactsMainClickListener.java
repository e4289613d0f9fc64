/*
 * Handles taps on the contacts home screen by view id: back closes the screen, and the org,
 * customer, search and home buttons each start their own activity. Ids not listed fall through the
 * switch and do nothing.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;

class ContactsMainClickListener implements View.OnClickListener {

	final ContactsMainActivity activity;

	ContactsMainClickListener(ContactsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.rl_org:
			final Intent orgIntent = new Intent(activity, OrgMainActivity.class);
			activity.startActivity(orgIntent);
			break;
		case R.id.rl_customer:
			final Intent customerIntent = new Intent(activity, CustomerListActivity.class);
			activity.startActivity(customerIntent);
			break;
		case R.id.rl_search:
			final Intent queryIntent = new Intent(activity, ComPersonQueryActivity.class);
			activity.startActivity(queryIntent);
			break;
		// Home starts MainActivity without finishing this screen, so it stays on the back stack.
		case R.id.iv_home:
			final Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
