/*
 * Shows a short toast with the adapter's current focusedPosition when a row's icon is clicked, and
 * changes no adapter state.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class IconClickListener implements OnClickListener {

    final FormAdapter2 adapter;

    IconClickListener(FormAdapter2 formAdapter2) {
		adapter = formAdapter2;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, "点击了icon" + adapter.focusedPosition, Toast.LENGTH_SHORT).show();
    }
}
