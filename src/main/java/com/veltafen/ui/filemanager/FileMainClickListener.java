package com.veltafen.ui.filemanager;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;

class FileMainClickListener implements View.OnClickListener {

	final FileMainActivity activity;

	FileMainClickListener(FileMainActivity filemainactivity) {
		activity = filemainactivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			// Back pops the fragment back stack while it holds entries, and finishes the activity
			// only when it is empty.
			if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
				activity.getSupportFragmentManager().popBackStack();
			else
				activity.finish();
			break;

		// Home finishes this activity after opening MainActivity.
		case R.id.iv_home:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
