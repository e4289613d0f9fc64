/*
 * Turns codes posted by DownloadTask and UnzipTask into UI updates on the handler's thread. 1
 * refreshes progress and 2 dismisses and calls onDownloaded. 3 and 5 dismiss with a toast, 4 shows
 * the "error" string, and 7 or 8 close the wait dialog and then open the file or report failure.
 */
package com.veltafen.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {

	DownloadHandler(AttachmentDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.owner.progressDialog.setMessage("文件下载中...");
			this.owner.progressDialog.setProgress(this.owner.progress);
			break;
		case 2:
			this.owner.progressDialog.dismiss();
			this.owner.onDownloaded();
			break;
		case 3:
			this.owner.progressDialog.dismiss();
			Toast.makeText(this.owner.context, "取消下载",Toast.LENGTH_SHORT).show();
			break;
		case 4:
			String errstr = msg.getData().getString("error");
			Toast.makeText(this.owner.context, "打开文件失败：" + errstr,Toast.LENGTH_SHORT).show();
			return;
		case 5:
			this.owner.progressDialog.dismiss();
			Toast.makeText(this.owner.context, "文件下载失败，无法获知文件大小",Toast.LENGTH_SHORT)
					.show();
			break;
		case 7:
			// waitDialog must be set before UnzipTask posts 7 or 8, because it is used here and
			// then cleared.
			this.owner.waitDialog.dismiss();
			this.owner.waitDialog.cancel();
			this.owner.waitDialog = null;
			this.owner.context.startActivity(this.owner.buildOpenIntent());
			break;
		case 8:
			this.owner.waitDialog.dismiss();
			this.owner.waitDialog.cancel();
			this.owner.waitDialog = null;
			Toast.makeText(this.owner.context, "解压失败", 500).show();
			break;
		}
	}

	final AttachmentDownloader owner;
}
