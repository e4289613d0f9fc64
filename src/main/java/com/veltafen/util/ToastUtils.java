package com.veltafen.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 显示Toast工具类
 */
public class ToastUtils {

	/**
	 * 在屏幕中央显示Toast框(短时)
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            显示内容
	 */
	public static void showCenterToast(Context context, String message) {
		// Short duration. The gravity flags below move the toast to the centre, and 0,0 offsets
		// keep it there exactly.
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		/** Gravity,其中CENTER_HORIZONTAL 水平居中 CENTER_VERTICAL 垂直居中 */
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
				0);
		toast.show();
	}
}
