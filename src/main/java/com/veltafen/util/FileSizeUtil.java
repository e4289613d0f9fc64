/*
 * Reports the size of files and directory trees as a short string. getPathSize and getPathsSize
 * send each path to getDirSize, which recurses, or to getFileSize. formatSize then picks a B, KB,
 * MB or GB unit by powers of 1024.
 */
package com.veltafen.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileSizeUtil {

	/**
	 * 取得文件大小，文件不存在时创建空文件
	 */
	private static long getFileSize(File f) throws IOException {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			try {
				// The size comes from available() on an open stream rather than File.length().
				size = fis.available();
			} finally {
				fis.close();
			}
		} else {
			// A missing path is created as an empty file and counts as 0, so even getPathSize
			// leaves an empty file behind.
			f.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	/**
	 * 自动转换计量单位
	 */
	private static String formatSize(long fileS) {
		// Always two decimals, so 1536 gives 1.50KB and 500 gives 500.00B. Zero is special-cased
		// to 0B.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS == 0) {
			fileSizeString = "0B";
		} else if (fileS < 1024) {
			// 文件大小<1KB,计量单位为B
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			// 文件大小<1MB,计量单位为KB
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			// 文件大小<1GB,计量单位为MB
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			// 文件大小>=1GB,计量单位为GB
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 取得文件夹大小
	 */
	private static long getDirSize(File f) throws IOException {
		long size = 0;
		// listFiles returns null for an unreadable directory. The exception that follows reaches
		// the catch in the public methods.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirSize(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 调用此方法自动计算指定文件或指定文件夹的大小
	 * 
	 * @param filePath 文件路径
	 * @return 计算好的带B、KB、MB、GB的字符串
	 */
	public static String getPathSize(String filePath) {
		long totalSize = 0;
		File file = new File(filePath);
		try {
			if (file.isDirectory()) {
				totalSize = getDirSize(file);
			} else {
				totalSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatSize(totalSize);
	}

	/**
	 * 调用此方法自动计算指定文件或指定文件夹的大小
	 * 
	 * @param filePathS 文件路径集
	 * @return 计算好的带B、KB、MB、GB的字符串
	 */
	public static String getPathsSize(String... filePathS) {
		long totalSize = 0;
		try {
			File[] fileS = new File[filePathS.length];
			for (int i = 0; i < fileS.length; i++) {
				fileS[i] = new File(filePathS[i]);
				if (fileS[i].isDirectory()) {
					totalSize = totalSize + getDirSize(fileS[i]);
				} else {
					totalSize = totalSize + getFileSize(fileS[i]);
				}
			}
		} catch (Exception e) {
			// Paths summed before a failure still count here, while getPathSize reports 0B on any
			// failure.
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatSize(totalSize);
	}
}
