package com.veltafen.ui;

class ImagePageChangeListener implements android.support.v4.view.bz {
	final ImagePageActivity activity;

	ImagePageChangeListener(ImagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void a(int position, float offset, int offsetPixels) {

	}

	@Override
	public void a(int position) {
		activity.pageNumView.setText((position + 1) + "/"
				+ activity.pictures.size());
	}

}
