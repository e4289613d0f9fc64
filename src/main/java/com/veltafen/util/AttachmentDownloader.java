/*
 * Downloads a file into the download folder under the app's storage path, then opens it with a
 * viewer chosen by its extension; a .zip is first unpacked on a thread and its folder opened
 * instead. download fills url and suffix, shows the progress dialog and starts a DownloadTask
 * thread. onDownloaded and buildOpenIntent then work from saveDir, suffix and unzipDir. Errors
 * from onDownloaded are posted to the DownloadHandler created in the constructor.
 */
package com.veltafen.util;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 附件下载：下载到存储目录的download/下，完成后打开文件；zip文件先解压再打开解压目录
 */
public class AttachmentDownloader {
	Context context;
	String url;
	/** 文件字节数，0表示由下载时的Content-Length得到 */
	int totalSize;
	Handler handler;
	String saveDir;
	/** 保存的文件名 */
	String suffix;
	boolean running;
	int progress;
	ProgressDialog progressDialog;
	ProgressDialog waitDialog;
	String unzipDir;
	/** 下载进度框能否取消 */
	private final boolean cancelable;

	public AttachmentDownloader(Context context, boolean cancelable, double fileSize) {
		this.context = context;
		this.cancelable = cancelable;
		// The cast truncates, so 1023.9 becomes 1023.
		this.totalSize = (int) fileSize;
		this.handler = new DownloadHandler(this);
		this.saveDir = ImageUtils.getStoragePath() + "/download/";
	}

	public void download(String url, String fileName) {
		this.url = url;
		this.suffix = fileName;
		this.running = true;
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("文件下载中...");
		progressDialog.setMax(100);
		// Whether the user may cancel is fixed per instance; a cancel goes to
		// DownloadCancelListener.
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(new DownloadCancelListener(this));
		progressDialog.show();
		// The transfer runs off the main thread, and download returns as soon as the dialog is up.
		new Thread(new DownloadTask(this)).start();
	}

	/**
	 * 下载完成：zip文件在后台解压，其他文件直接打开
	 */
	void onDownloaded() {
		File file = new File(saveDir + suffix);
		if (suffix.toLowerCase().endsWith(".zip")) {
			// Drops the four-character extension: a.ZIP unpacks into saveDir + a, and the
			// lowercase check makes the match case-insensitive.
			unzipDir = saveDir + suffix.substring(0, suffix.length() - 4);
			waitDialog = ProgressDialog.show(context, null, "文件解压中...");
			new Thread(new UnzipTask(this, file)).start();
			return;
		}
		try {
			context.startActivity(buildOpenIntent());
		} catch (ActivityNotFoundException e) {
			// With no app for the type, the failure is sent to the handler as message 4 with its
			// text under the key error, instead of being thrown.
			Message msg = handler.obtainMessage(4);
			msg.getData().putString("error", "没有可以打开" + suffix + "的应用");
			handler.sendMessage(msg);
		}
	}

	/**
	 * 打开下载文件(解压后为解压目录)的Intent，类型由扩展名得到
	 */
	Intent buildOpenIntent() {
		// Once a zip download has set unzipDir, it takes priority over the downloaded file.
		File file = new File(unzipDir != null ? unzipDir : saveDir + suffix);
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}
}
