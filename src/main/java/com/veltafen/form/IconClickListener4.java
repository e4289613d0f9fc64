/*
 * Click listener for the href row's icon. Its onClick body is empty, so a click does nothing.
 */
package com.veltafen.form;

import android.view.View;

class IconClickListener4 implements View.OnClickListener {
    final FormAdapter5 adapter4;

    IconClickListener4(FormAdapter5 adapter) {
        adapter4 = adapter;
    }

    @Override
    public void onClick(View view) {
    }

}
