/*
 * Starts the frame animation on the main screen's progress image; that image's drawable must be an
 * AnimationDrawable or the cast fails.
 */
package com.veltafen.ui;

import android.graphics.drawable.AnimationDrawable;

class AnimateDrawableRunnable implements Runnable {
	final MainActivity activity;

	AnimateDrawableRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		((AnimationDrawable) activity.progressImage.getDrawable()).start();
	}
}
