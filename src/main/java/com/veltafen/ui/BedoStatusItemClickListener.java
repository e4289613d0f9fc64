/*
 * Marks the tapped row in the status popup as selected. It dismisses the popup, returns the
 * previously marked row's text to white, and colors the new row's text. The marked row is kept in
 * selectedItemView between clicks. No data is reloaded.
 */
package com.veltafen.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veltafen.moa.R;

class BedoStatusItemClickListener implements AdapterView.OnItemClickListener {
    final BedoActivity activity;

    /**
     * The last highlighted text view, null until the first tap.
     */
    TextView selectedItemView;

    BedoStatusItemClickListener(BedoActivity a) {
        activity = a;
        selectedItemView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.typePopup.dismiss();
        if (selectedItemView != null) {
            selectedItemView.setTextColor(activity.getResources().getColor(R.color.white));
        }
        selectedItemView = (TextView)view.findViewById(R.id.tv_pop);
        selectedItemView.setTextColor(activity.getResources().getColor(R.color.item_selected));
    }
}
