/*
 * Callbacks a WheelView sends to its listeners as a drag begins and after the wheel settles.
 */
package com.veltafen.wheelview;

/**
 * Told when a WheelView starts moving under the finger and when it has settled on an item.
 */
public interface OnWheelScrollListener {

	/**
	 * Sent on the first move of a touch, never on a bare tap.
	 */
	public void onScrollingStarted(WheelView wheel);

	/**
	 * The wheel stands still; getCurrentItem() is the item in its middle row.
	 */
	public void onScrollingFinished(WheelView wheel);
}
