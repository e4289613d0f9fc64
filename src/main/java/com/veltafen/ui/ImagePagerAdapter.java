package com.veltafen.ui;

import android.view.ViewGroup;

import com.veltafen.model.CheckDetailModel;

class ImagePagerAdapter extends android.support.v4.a.as {
	final ImagePageActivity activity;

	public ImagePagerAdapter(ImagePageActivity imagePageActivity, android.support.v4.a.ad fm) {
		super(fm);
		this.activity = imagePageActivity;
	}

	@Override
	public android.support.v4.a.r a(int position) {
		return ImageFragment.newInstance(((CheckDetailModel) activity.pictures.get(position))
				.getPicUri());
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView(container);
	}

	@Override
	public int b() {
		return activity.pictures == null ? 0 : activity.pictures.size();
	}
}
