/*
 * Dialog button handler on the main screen that always finishes it; with request code 0 it first
 * sets isfirst to true in the env_info preferences and opens the login screen.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitDialogListener(MainActivity mainActivity, int requestCode) {
		this.activity = mainActivity;
		this.requestCode = requestCode;
	}

	private final int requestCode;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any nonzero request code goes straight to finishing the activity.
		if (requestCode == 0) {
			SharedPreferences preferences = activity.getSharedPreferences(
					"env_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor print = preferences.edit();
			print.putBoolean("isfirst", true);
			print.commit();
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		}
		activity.finish();
	}
}
