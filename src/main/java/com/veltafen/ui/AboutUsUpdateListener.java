/*
 * Dialog button handler on the about screen that downloads the new application package from the
 * URL in the version info it was given, saving it as moa.apk.
 */
package com.veltafen.ui;

import android.content.DialogInterface;

import com.veltafen.model.VersionInfo;
import com.veltafen.util.AttachmentDownloader;

class AboutUsUpdateListener implements DialogInterface.OnClickListener {
	final AboutUsActivity activity;

	AboutUsUpdateListener(AboutUsActivity aboutUsActivity,
			VersionInfo result) {
		this.activity = aboutUsActivity;
		this.versionInfo = result;
	}

	private final VersionInfo versionInfo;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The downloader gets the flag true here, while UpdateConfirmListener passes false for the
		// same download.
		AttachmentDownloader downloader = new AttachmentDownloader(
				activity, true, 0.00);
		downloader.download(versionInfo.getUrl(), "moa.apk");
	}

}
