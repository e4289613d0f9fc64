/*
 * Updates the picture counter when the pager settles on a page, showing the one-based position
 * over the total: selecting position 2 of 5 pictures displays "3/5".
 */
package com.veltafen.ui;

class ImagePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ImagePageActivity activity;

	ImagePageChangeListener(ImagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.pageNumView.setText((position + 1) + "/"
				+ activity.pictures.size());
	}

}
