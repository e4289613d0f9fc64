/*
 * Switches the to-do detail screen from its display layout to its operate layout and puts the
 * input into its wheel-picker state.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.veltafen.moa.R;

class TodoDetailInputFocusListener implements OnClickListener {

	final TodoDetailActivity activity;

	TodoDetailInputFocusListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLayout.setVisibility(View.INVISIBLE);
		activity.operateLayout.setVisibility(View.VISIBLE);
		// A wheel view is removed only if the picker toggle inflated one earlier.
		if (activity.rootLayout != null) {
			ViewGroup buttonLayout = (ViewGroup) activity.showLayout;
			buttonLayout.removeView(activity.rootLayout);
		}
		// Leaving submitting true means the next tap on the picker toggle takes its restore
		// branch, which lets inputEdit take focus again.
		activity.submitting = true;
		activity.textButton
				.setBackgroundResource(R.drawable.item_selector_tododetail_wheel);
		activity.inputEdit.setFocusable(false);
		activity.inputEdit.setFocusableInTouchMode(false);
	}
}
