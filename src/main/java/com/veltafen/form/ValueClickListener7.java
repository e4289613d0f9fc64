/*
 * Click handler for a link row's value that records the row as focused and shows a toast with that
 * position.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class ValueClickListener7 implements View.OnClickListener {
    final FormAdapter16 adapter;
    private final int position;

    ValueClickListener7(FormAdapter16 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set first, so the toast shows this row's position.
        adapter.focusedPosition = position;
        Toast.makeText(adapter.context, "点击了value" + adapter.focusedPosition, Toast.LENGTH_SHORT).show();
    }
}
