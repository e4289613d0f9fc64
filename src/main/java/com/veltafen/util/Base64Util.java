/*
 * Encodes bytes as one Base64 line with no line breaks, using Android's encoder.
 */
package com.veltafen.util;

import android.util.Base64;

/**
 * Base64编码工具类
 */
public class Base64Util {

	/**
	 * 将字节数组编码为Base64字符串(不换行)
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
