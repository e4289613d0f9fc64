/*
 * Supplies one ImageFragment per entry of the activity's picture list, built from that entry's
 * picture URI. The state adapter lets pages that are off screen be destroyed and recreated.
 */
package com.veltafen.ui;

import android.view.ViewGroup;

import com.veltafen.model.CheckDetailModel;

class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	final ImagePageActivity activity;

	public ImagePagerAdapter(ImagePageActivity imagePageActivity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = imagePageActivity;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return ImageFragment.newInstance(((CheckDetailModel) activity.pictures.get(position))
				.getPicUri());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// A picture list that is still null counts as zero pages.
		return activity.pictures == null ? 0 : activity.pictures.size();
	}
}
