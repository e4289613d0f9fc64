package com.veltafen.ui;

import com.veltafen.wheelview.OnWheelScrollListener;
import com.veltafen.wheelview.WheelView;

class WheelSelectListener implements OnWheelScrollListener {
	final TodoDetailActivity activity;

	WheelSelectListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		activity.selectedIndex = wheel.getCurrentItem();
		activity.inputEdit
				.setText(activity.values[wheel.getCurrentItem()].toString());
	}

	/**
	 * Nothing happens when scrolling starts; only the position where the wheel stops is used.
	 */
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}
}
