/*
 * When the wheel stops, stores its index in selectedWordIndex and puts the matching wordOptions
 * entry into inputEdit; starting a scroll does nothing.
 */
package com.veltafen.ui.circulate;

import com.veltafen.wheelview.OnWheelScrollListener;
import com.veltafen.wheelview.WheelView;

class CirculateWheelListener implements OnWheelScrollListener {
	final CirculateReceiveActivity activity;
	CirculateWheelListener(CirculateReceiveActivity activity){this.activity=activity;}
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		
		activity.selectedWordIndex = wheel.getCurrentItem();
		activity.inputEdit.setText(activity.wordOptions[wheel.getCurrentItem()]);
	}

	
}
