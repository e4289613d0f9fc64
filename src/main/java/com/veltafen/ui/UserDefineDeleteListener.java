/*
 * Removes the row at a fixed position from the user-defined list, refreshes the list height and
 * count, and saves the new order to the user_define preferences.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.model.DefineDragItem;

import java.util.List;

class UserDefineDeleteListener implements OnClickListener {

	final UserDefineAdapter adapter;
	private final int position;

	UserDefineDeleteListener(UserDefineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// position is the one captured when the row was bound, so it is that row's index at bind
		// time.
		adapter.activity.dragAdapter.removeItem(position);
		adapter.activity.measureListViewHeight(adapter.activity.dragListView);
		adapter.activity.addedCountText.setText(String.valueOf(adapter.activity.definedItems.size()));
		// Each name is followed by a comma, so items A and B are saved as "A,B," under define, and
		// an empty list is saved as an empty string.
		StringBuffer buffer = new StringBuffer();
		List<DefineDragItem> items = adapter.activity.dragAdapter.getItems();
		for (DefineDragItem item : items) {
			buffer.append(item.getName());
			buffer.append(",");
		}
		SharedPreferences perference = adapter.activity.getSharedPreferences(
				"user_define", Context.MODE_PRIVATE);
		Editor editor = perference.edit();
		editor.putString("define", buffer.toString());
		editor.commit();
	}
}
