/*
 * Downloads owner.url on a worker thread into saveDir followed by suffix, reading 1 KB chunks
 * while owner.running stays true. Progress, completion (2), cancellation (3) and failure (5) go to
 * owner.handler as message codes. Both streams are closed in nested finally blocks.
 */
package com.veltafen.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载任务
 */
class DownloadTask implements Runnable {

	DownloadTask(AttachmentDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(this.owner.url);
			URLConnection conn = url.openConnection();
			// Requests an uncompressed body so that Content-Length matches the bytes actually
			// read.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			is = conn.getInputStream();
			if (this.owner.totalSize == 0) {
				this.owner.totalSize = conn.getContentLength();
			}
			if (this.owner.totalSize <= 0) {
				this.owner.handler.sendEmptyMessage(5);
				return;
			}
			if (is == null) {
				this.owner.handler.sendEmptyMessage(5);
				return;
			}

			byte[] buf = new byte[1024];
			// Progress messages are limited to one per second above 20,000,000 bytes and one per
			// 10 ms otherwise.
			int interval = this.owner.totalSize > 20000000 ? 1000 : 10;
			long downloaded = 0;
			int len = 0;
			long last = System.currentTimeMillis();
			long current = 0;
			File downDir = new File(this.owner.saveDir);
			if (!downDir.exists()) {
				downDir.mkdir();
			}
			// saveDir and suffix are joined directly. mkdir above creates only the last directory
			// level.
			fos = new FileOutputStream(this.owner.saveDir + this.owner.suffix);
			while (this.owner.running) {
				len = is.read(buf);
				if (len == -1) {
					break;
				}
				fos.write(buf, 0, len);
				downloaded += len;
				if ((current = System.currentTimeMillis()) - last > interval) {
					// Computed in long before the cast, so 5,000,000 of 20,000,000 bytes gives 25.
					this.owner.progress = (int) (downloaded * 100 / this.owner.totalSize);
					this.owner.handler.sendEmptyMessage(1);
					last = current;
				}
			}
			if (this.owner.running) {
				this.owner.handler.sendEmptyMessage(2);
			} else {
				this.owner.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.handler.sendEmptyMessage(5);
		} finally {
			try {
				if (fos != null) {
					fos.close();
					fos = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
						is = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	final AttachmentDownloader owner;
}
