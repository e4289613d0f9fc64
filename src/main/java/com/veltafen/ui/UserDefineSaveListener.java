/*
 * Saves the order of the user-defined list to preferences and closes the screen.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.model.DefineDragItem;

import java.util.List;

class UserDefineSaveListener implements OnClickListener {

	final UserDefineActivity activity;

	UserDefineSaveListener(UserDefineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each name is followed by a comma, so A then B is stored as "A,B," under define; commit
		// finishes writing before finish is called.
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
		activity.finish();
	}
}
