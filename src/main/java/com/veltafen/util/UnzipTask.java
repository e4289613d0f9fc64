/*
 * Extracts the downloaded archive at saveDir plus suffix into unzipDir on a worker thread. It
 * posts 7 on success or 8 on a zip or I/O error, then deletes the file passed to the constructor.
 */
package com.veltafen.util;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

// 解压文件
class UnzipTask implements Runnable {
	UnzipTask(AttachmentDownloader owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void run() {
		try {
			String filename = this.owner.saveDir + this.owner.suffix;
			ZipUtils.unzip(filename, this.owner.unzipDir);
			this.owner.handler.sendEmptyMessage(7);
		} catch (ZipException e) {
			e.printStackTrace();
			this.owner.handler.sendEmptyMessage(8);
		} catch (IOException e1) {
			e1.printStackTrace();
			this.owner.handler.sendEmptyMessage(8);
		}
		this.file.delete();
	}

	final AttachmentDownloader owner;
	private final File file;
}
