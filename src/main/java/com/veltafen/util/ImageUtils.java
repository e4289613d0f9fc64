/*
 * Helpers for loading images from external storage and locating the app's storage folder.
 * loadSampledBitmap decodes a file in two passes, using calculateInSampleSize to pick a downscale
 * factor from the bounds read in the first pass. Both loaders return null when external storage is
 * not readable. getStoragePath relies on ensureAppDirectory, which creates the folder only when
 * storage is mounted writable.
 */
package com.veltafen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ImageUtils {
	/**
	 * 计算最合适的采样率
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {  
	    final int height = options.outHeight;  
	    final int width = options.outWidth;  
	    int inSampleSize = 1;  
	  
	    // Starts from the smaller rounded ratio, then raises the factor until the decoded pixel
	    // count is at most twice the requested area. Example: 4000x1000 requested at 800x800 gives
	    // ratios 1 and 5, so min is 1; 4,000,000 pixels exceed the 1,280,000 cap, so the factor
	    // goes to 2, giving 1,000,000.
	    if (height > reqHeight || width > reqWidth) {  
	  
	        // Calculate ratios of height and width to requested height and width  
	        final int heightRatio = Math.round((float) height / (float) reqHeight);  
	        final int widthRatio = Math.round((float) width / (float) reqWidth);  
	  
	        inSampleSize = Math.min(heightRatio, widthRatio);  
	        final float totalPixels = width * height;  
	        final float totalReqPixelsCap = reqWidth * reqHeight * 2;  
	  
	        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {  
	            inSampleSize++;  
	        }  
	    }  
	    return inSampleSize;  
	}
	
	/**
	 * 加载bitmap
	 */
	public static Bitmap loadBitmap(String filePath){
		// Returns null when storage is unreadable, and also whenever BitmapFactory cannot decode
		// the file.
		Bitmap bitmap =null;
		if(!ImageUtils.isExternalStorageReadable()){
			Log.d("test", "外部存储器不可读");
		}else{
			File file = new File(filePath);
			bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		return bitmap;
	}
	
	
	public static Bitmap loadSampledBitmap(String filePath,int reqWidth, int reqHeight){
		  Bitmap bitmap = null;
		  if(!ImageUtils.isExternalStorageReadable()){
		  }else{
			File file = new File(filePath); 
		    // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小 
		    final BitmapFactory.Options options = new BitmapFactory.Options();  
		    // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight,
		    // which calculateInSampleSize needs before the real decode.
		    options.inJustDecodeBounds = true;  
		    BitmapFactory.decodeFile(filePath, options);  
		    // 调用上面定义的方法计算inSampleSize值  
		    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);  
		    // 使用获取到的inSampleSize值再次解析图片  
		    options.inJustDecodeBounds = false;  
		    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);  
		  }
	    return bitmap;  
	}     
	
	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageMounted() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	/* Checks if external storage is available to at least read */
	public static boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * 确保当前应用程序的默认存储目录存在
	 * @return 目录文件
	 */
	public static File ensureAppDirectory(){
		File root =null;
		// Only the mounted (writable) state creates the MOA folder under the storage root;
		// otherwise null is returned, and getStoragePath passes that null on.
		if(ImageUtils.isExternalStorageMounted()){
			root = new File(Environment.getExternalStorageDirectory()+"/MOA");
	        if (!root.exists()) {
	            root.mkdir();
	        }
		}else{
			Log.e("test", "外部存储器不可写入");
		}
		return root;
	}

	/**
	 * 当前应用程序默认存储目录的路径
	 */
	public static String getStoragePath(){
		File root = ensureAppDirectory();
		return root == null ? null : root.getAbsolutePath();
	}
}
