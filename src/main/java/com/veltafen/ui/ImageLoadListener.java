/*
 * Image loader callbacks that toggle an ImageFragment's loadingBar. The bar becomes visible when
 * loading starts and gone whether the load fails or completes.
 */
package com.veltafen.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the fragment's progress bar while its picture loads.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
	/**
	 * Fragment whose loadingBar is switched. The listener holds a reference to it for as long as
	 * the listener lives.
	 */
	final ImageFragment fragment;

	ImageLoadListener(ImageFragment imageFragment) {
		this.fragment = imageFragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.loadingBar.setVisibility(View.GONE);
	}
}
