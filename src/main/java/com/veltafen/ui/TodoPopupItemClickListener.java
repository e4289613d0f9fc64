/*
 * Closes the type popup and highlights the tapped entry's text, setting the previously highlighted
 * entry back to white. selectedView holds the one highlighted view between clicks.
 */
package com.veltafen.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veltafen.moa.R;

/**
 * 弹出菜单项点击监听
 */
class TodoPopupItemClickListener implements AdapterView.OnItemClickListener {

    final TodoActivity activity;

    TextView selectedView;

    TodoPopupItemClickListener(TodoActivity activity) {
        this.activity = activity;
        // Starting at null means the first click has no earlier entry to reset.
        selectedView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long id) {
        activity.typePopup.dismiss();
        if (selectedView != null) {
            selectedView.setTextColor(activity.getResources().getColor(R.color.white));
        }
        selectedView = ((TextView) arg1.findViewById(R.id.tv_pop));
        selectedView.setTextColor(activity.getResources().getColor(R.color.item_selected));
    }

}
