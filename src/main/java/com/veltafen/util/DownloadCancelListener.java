/*
 * Clearing running when the dialog is cancelled ends DownloadTask's read loop, which then posts
 * message 3 to report cancellation.
 */
package com.veltafen.util;

import android.content.DialogInterface;

// 取消事件
class DownloadCancelListener implements DialogInterface.OnCancelListener {

	DownloadCancelListener(AttachmentDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.owner.running) {
			this.owner.running = false;
		}
	}

	final AttachmentDownloader owner;
}
