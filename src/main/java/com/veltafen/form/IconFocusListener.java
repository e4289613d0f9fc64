/*
 * Shows a short toast with the adapter's current focusPosition when the href icon is tapped; no
 * state changes.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class IconFocusListener implements View.OnClickListener {
    final FormAdapter15 adapter;

    IconFocusListener(FormAdapter15 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, "点击了icon" + adapter.focusPosition, Toast.LENGTH_SHORT).show();
    }
}
