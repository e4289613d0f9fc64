/*
 * Shows a toast with the adapter's last recorded focusedPosition when a link row's icon is
 * clicked.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class IconClickListener6 implements View.OnClickListener {
    final FormAdapter16 adapter;

    IconClickListener6(FormAdapter16 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // May be -1 or a different row.
        Toast.makeText(adapter.context, "点击了icon" + adapter.focusedPosition, Toast.LENGTH_SHORT).show();
    }
}
