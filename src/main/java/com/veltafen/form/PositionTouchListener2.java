/*
 * When the finger lifts, records the touched row's position in the owner's focusIndex.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class PositionTouchListener2 implements View.OnTouchListener {
 
	final FormAdapter17 owner;

	private final int position;
	
	PositionTouchListener2(FormAdapter17 owner, int position){
		this.owner = owner;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			owner.focusIndex = position;
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}

}
