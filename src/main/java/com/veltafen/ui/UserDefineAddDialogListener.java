/*
 * Adds the item picked in the add dialog to the user-defined list, then updates the list height
 * and the count.
 */
package com.veltafen.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.veltafen.model.DefineDragItem;

class UserDefineAddDialogListener implements OnClickListener {

	final UserDefineActivity activity;
	/**
	 * Labels shown in the dialog; which is an index into this array.
	 */
	private final String[] options;

	UserDefineAddDialogListener(UserDefineActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every item in allItems whose name equals the chosen option is appended, so no match adds
		// nothing and duplicate names add several; the dialog closes either way.
		for (DefineDragItem item : activity.allItems) {
			if (item.getName().equals(options[which])) {
				activity.definedItems.add(item);
				activity.dragAdapter.notifyDataSetChanged();
				activity.measureListViewHeight(activity.dragListView);
				activity.addedCountText.setText(String
						.valueOf(activity.definedItems.size()));
			}
		}
		dialog.dismiss();
	}
}
