/*
 * Shows a short toast with the adapter's current selectedPosition, which is -1 if no row has been
 * touched or clicked yet.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class ValueClickListener4 implements View.OnClickListener {
    final FormAdapter5 adapter4;

    ValueClickListener4(FormAdapter5 adapter) {
        adapter4 = adapter;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(adapter4.context, "点击了value" + adapter4.selectedPosition,
                Toast.LENGTH_SHORT).show();

    }
}
