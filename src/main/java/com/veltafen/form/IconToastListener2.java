/*
 * Shows a short toast with the focusedPosition of the FormAdapter it holds each time its view is
 * clicked; nothing else changes.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class IconToastListener2 implements View.OnClickListener {
    final FormAdapter adapter;

    IconToastListener2(FormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, "点击了icon" + adapter.focusedPosition, Toast.LENGTH_SHORT).show();
    }
}
