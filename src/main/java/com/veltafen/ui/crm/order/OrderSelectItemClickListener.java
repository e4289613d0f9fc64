/*
 * Keeps OrderActivity's status options single-choice, checking the tapped one, and refreshes the
 * list view after each tap.
 */
package com.veltafen.ui.crm.order;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView.FormSelect;

class OrderSelectItemClickListener implements AdapterView.OnItemClickListener {

	final OrderActivity activity;

	OrderSelectItemClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with option 2 checked and selectedIndex 2, tapping 4 unchecks 2 and checks 4;
		// tapping 4 again toggles it off.
		if (position != activity.selectedIndex) {
			// single choice: uncheck the previously checked option
			for (FormSelect option : activity.radioItems) {
				if (option.checked) {
					option.checked = false;
					break;
				}
			}
			FormSelect option = activity.radioItems.get(position);
			option.checked = true;
		} else {
			FormSelect option = activity.radioItems.get(position);
			option.checked = !option.checked;
		}
		// Records the last tap so a repeat tap on the same row toggles instead of reselecting.
		activity.selectedIndex = position;
		activity.radioAdapter.notifyDataSetChanged();
	}
}
