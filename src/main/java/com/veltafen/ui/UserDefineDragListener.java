/*
 * Saves the order of the user-defined list to preferences after each drag.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.veltafen.model.DefineDragItem;
import com.welvovik.DragListener;

import java.util.List;

class UserDefineDragListener implements DragListener {

	final UserDefineActivity activity;

	UserDefineDragListener(UserDefineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragFinished(int startPosition, int endPosition,
			int itemPosition_new, int itemPosition_old) {
		// The positions passed in are ignored; the whole current list is written under define,
		// each name followed by a comma, so A then B gives "A,B,".
		StringBuffer buffer = new StringBuffer();
		List<DefineDragItem> items = activity.dragAdapter.getItems();
		for (DefineDragItem item : items) {
			buffer.append(item.getName());
			buffer.append(",");
		}
		SharedPreferences perference = activity.getSharedPreferences(
				"user_define", Context.MODE_PRIVATE);
		Editor editor = perference.edit();
		editor.putString("define", buffer.toString());
		editor.commit();
	}
}
