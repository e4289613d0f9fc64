/*
 * Toggles the input of the to-do detail screen between keyboard entry and a wheel picker over
 * activity.values, with the shared submitting flag as the mode. Opening the wheel inflates a fresh
 * layout, adds it to showLayout and copies the selected value into inputEdit. Closing it removes
 * that layout and gives focus back to the text field.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.veltafen.moa.R;
import com.veltafen.wheelview.WheelView;
import com.veltafen.wheelview.adapter.WheelAdapter;

class TodoDetailPickerToggleListener implements OnClickListener {

	final TodoDetailActivity activity;

	TodoDetailPickerToggleListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewGroup buttonLayout = (ViewGroup) activity.showLayout;
		if (!activity.submitting) {
			// With no values to choose from, a tap in keyboard mode does nothing.
			if (activity.values != null && activity.values.length > 0) {
				activity.submitting = true;
				activity.inputEdit.setFocusable(false);
				activity.inputEdit.setFocusableInTouchMode(false);
				activity.textButton
						.setBackgroundResource(R.drawable.item_selector_tododetail_keyboard);
				activity.rootLayout = activity.getLayoutInflater().inflate(
						R.layout.wheel_option, null);
				WheelView wheelView = (WheelView) activity.rootLayout
						.findViewById(R.id.year);
				wheelView.setViewAdapter(new WheelAdapter<>(activity,
						activity.values));
				wheelView.setCyclic(false);
				// Scroll events on the wheel go to the activity's wheelCallback.
				wheelView.addScrollingListener(activity.wheelCallback);
				wheelView.setVisibleItems(5);
				// selectedIndex must lie inside values, because the same index sets the wheel
				// position and picks the text copied into inputEdit; for example, index 2 of five
				// values shows and copies the third value.
				wheelView.setCurrentItem(activity.selectedIndex);
				activity.inputEdit.setText(activity.values[activity.selectedIndex]
						.toString());
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				buttonLayout.addView(activity.rootLayout, lp);
			}
		} else {
			// Restores typing and drops the wheel layout that was added in the branch above.
			activity.inputEdit.setFocusable(true);
			activity.inputEdit.setFocusableInTouchMode(true);
			activity.inputEdit.requestFocus();
			activity.submitting = false;
			buttonLayout.removeView(activity.rootLayout);
			activity.textButton
					.setBackgroundResource(R.drawable.item_selector_tododetail_wheel);
		}
	}
}
