/*
 * Item-click callback for the person list, holding its ChoosePersonActivity. Check state is
 * changed through each row's check box and PersonCheckClickListener instead.
 */
package com.veltafen.ui;

import android.view.View;
import android.widget.AdapterView;

class ChoosePersonItemClickListener implements AdapterView.OnItemClickListener {
    final ChoosePersonActivity activity;

    ChoosePersonItemClickListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
