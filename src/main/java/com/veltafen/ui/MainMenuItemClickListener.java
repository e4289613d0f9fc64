/*
 * Opens the screen for a tapped main menu entry, chosen by the "type" value in that entry's map:
 * create, search, file_lib and sign each start their own activity.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.create.CreateMenuActivity;
import com.veltafen.ui.filemanager.FileMainActivity;

import java.util.Map;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainMenuItemClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Map<String, Object> map = activity.menuItems.get(position);
			// An unknown type starts nothing. A missing "type" key throws a NullPointerException,
			// and the catch below only logs it, as it also does for a position outside the menu
			// list.
			String type = map.get("type").toString();
			Intent it = null;
			switch (type) {
			case "create":
				it = new Intent(activity, CreateMenuActivity.class);
				activity.startActivity(it);
				break;
			case "search":
				it = new Intent(activity, SearchActivity.class);
				activity.startActivity(it);
				break;
			case "file_lib":
				it = new Intent(activity, FileMainActivity.class);
				activity.startActivity(it);
				break;
			case "sign":
				it = new Intent(activity, CheckShowActivity.class);
				activity.startActivity(it);
			}
		} catch (Exception e) {
			Log.e("MainActivity", "gv_list==onItemClick:" + e.toString());
		}
	}
}
