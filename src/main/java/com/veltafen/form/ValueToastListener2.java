/*
 * When the href row's value text is clicked, marks its position as the adapter's focusPosition and
 * shows a short toast with that position.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class ValueToastListener2 implements View.OnClickListener {
    final FormAdapter15 adapter;
    private final int position;

    ValueToastListener2(FormAdapter15 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.focusPosition = position;
        Toast.makeText(adapter.context, "点击了value" + adapter.focusPosition, Toast.LENGTH_SHORT).show();
    }
}
