/*
 * Slides a row of the user-defined list open and tracks it in openSlideView so the previously open
 * row is reset.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.ui.view.SlideView;
import com.veltafen.util.ViewUtils;

class UserDefineItemClickListener implements OnClickListener {

	final UserDefineAdapter adapter;
	private final SlideView slideView;

	UserDefineItemClickListener(UserDefineAdapter adapter, SlideView slideView) {
		this.adapter = adapter;
		this.slideView = slideView;
	}

	@Override
	public void onClick(View v) {
		// Any previously open row is closed first and this row becomes the open one, even when it
		// is the same row.
		if (adapter.activity.openSlideView != null) {
			adapter.activity.openSlideView.reset();
			adapter.activity.openSlideView = slideView;
		} else {
			adapter.activity.openSlideView = slideView;
		}
		// The row scrolls by 55 dp, converted to pixels for the screen.
		slideView.animateScrollTo(ViewUtils.dpToPx(adapter.activity, 55.0F), 0);
	}
}
