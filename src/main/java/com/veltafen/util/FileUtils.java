/*
 * Turns a picked file's Uri into a filesystem path, or null when the scheme is neither file nor
 * content or the lookup finds nothing.
 */
package com.veltafen.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 由文件选择器返回的Uri得到文件路径：file Uri直接取路径，content Uri查询其DATA列
	 * 
	 * @return 文件路径，得不到时为null
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] proj = { MediaStore.MediaColumns.DATA };
			// Only the DATA column is requested; a null cursor leaves path null.
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Only the first row is read, and getColumnIndexOrThrow throws if the provider
					// lacks the column.
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				}
				cursor.close();
			}
		}
		return path;
	}
}
