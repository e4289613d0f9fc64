/*
 * Marks the clicked row as the adapter's focusedPosition and shows that position in a short toast.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ValueClickListener implements OnClickListener {

    final FormAdapter2 adapter;
    private final int position;

    ValueClickListener(FormAdapter2 formAdapter2, int position) {
        adapter = formAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before the toast, so the message shows this row's position.
        adapter.focusedPosition = position;
        Toast.makeText(adapter.context, "点击了value" + adapter.focusedPosition, Toast.LENGTH_SHORT).show();
    }
}
