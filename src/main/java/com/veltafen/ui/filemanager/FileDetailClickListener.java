/*
 * Handles title-bar taps on the file detail screen: back finishes the screen, and home opens
 * MainActivity while leaving the detail screen in place. The detail screen registers this listener
 * only on its back button.
 */
package com.veltafen.ui.filemanager;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;

class FileDetailClickListener implements View.OnClickListener {

	final FileDetailActivity activity;

	FileDetailClickListener(FileDetailActivity filedetailactivity) {
		activity = filedetailactivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.finish();
			break;

		case R.id.iv_home:
			Intent homeIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(homeIntent);
			break;
		}
	}
}
