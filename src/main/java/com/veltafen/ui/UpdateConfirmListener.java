/*
 * Dialog button handler that accepts an update from the main screen. It sets isfirst to true in
 * the env_info preferences, then downloads the new package from the version info's URL and saves
 * it as moa.apk.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.veltafen.model.VersionInfo;
import com.veltafen.util.AttachmentDownloader;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateConfirmListener(MainActivity mainActivity, VersionInfo result) {
		this.activity = mainActivity;
		this.versionInfo = result;
	}

	private final VersionInfo versionInfo;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = activity.getSharedPreferences(
				"env_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor print = preferences.edit();
		print.putBoolean("isfirst", true);
		print.commit();

		// Unlike the about screen's handler, this one passes false as the downloader flag.
		AttachmentDownloader downloader = new AttachmentDownloader(
				activity, false, 0.00);
		downloader.download(versionInfo.getUrl(), "moa.apk");
	}
}
