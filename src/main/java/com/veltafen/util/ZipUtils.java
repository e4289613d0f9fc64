/*
 * Extracts every entry of a zip file into a target folder. Each entry path is resolved against the
 * folder and skipped when its canonical form falls outside it. Directory entries become folders,
 * and file entries get their parent folders created before their bytes are copied in 1 KB chunks.
 * Streams are closed only on normal completion.
 */
package com.veltafen.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩、解压工具类
 * 
 */
public class ZipUtils {

	/**
	 * 将一个压缩文件，解压到指定的目录中
	 * 
	 * @param zipFileString
	 *            压缩文件的路径（包括文件名和扩展名）
	 * @param outPathString
	 *            解压的目标目录
	 * @throws IOException
	 */
	public static void unzip(String zipFileString, String outPathString)
			throws IOException {
		// 获取zip文件流
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(
				zipFileString));
		// 用于判断条目是否位于目标目录之内
		String outDirPath = new File(outPathString).getCanonicalPath() + File.separator;
		ZipEntry zipEntry;
		String szName = "";

		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();

			if (zipEntry.isDirectory()) {
				// 去掉末尾的分隔符得到文件夹名
				szName = szName.substring(0, szName.length() - 1);
				File folder = new File(outPathString + File.separator + szName);
				// outDirPath ends with a separator, so "/out/dirx/a" does not count as inside
				// "/out/dir"; a "../x" entry likewise resolves outside the folder and is skipped.
				if (!folder.getCanonicalPath().startsWith(outDirPath)) {
					continue;
				}
				folder.mkdirs();
			} else {
				// 生成或获取解压后Zip文件
				File file = new File(outPathString + File.separator + szName);
				if (!file.getCanonicalPath().startsWith(outDirPath)) {
					continue;
				}
				file.getParentFile().mkdirs();
				file.createNewFile();
				// 获取文件的输出流
				FileOutputStream out = new FileOutputStream(file);
				byte[] bufferFile = new byte[1024];
				int readLength = 0;// 每次读取出来的长度

				while ((readLength = inZip.read(bufferFile)) != -1) {
					// 将输入流写入文件输出流
					out.write(bufferFile, 0, readLength);
					out.flush();
				}

				out.close();
			}
		}

		inZip.close();
	}
}
