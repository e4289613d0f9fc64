/*
 * Keeps Volley's decoded bitmaps in memory keyed by url, evicting the least recently used once
 * their total byte size passes maxSize.
 */
package com.veltafen.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片内存缓存，容量按字节计算
 */
public class LruImageCache implements ImageLoader.ImageCache {
	private final LruCache<String, Bitmap> cache;

	public LruImageCache(int maxSize) {
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// A 100x50 ARGB_8888 bitmap has 400 row bytes times 50 rows, so it counts 20000
				// toward maxSize.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
