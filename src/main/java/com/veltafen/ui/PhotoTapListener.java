/*
 * Tapping anywhere on a displayed photo finishes the hosting activity, so a single tap leaves the
 * image viewer.
 */
package com.veltafen.ui;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
	final ImageFragment fragment;

	PhotoTapListener(ImageFragment imageFragment) {
		this.fragment = imageFragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}

}
