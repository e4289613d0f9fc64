/*
 * Receives the choice from a radio row's dialog and writes it into the adapter's values at the row
 * it was created for. It then rebinds the list through notifyDataSetChanged, and getView shows the
 * part before the first "=".
 */
package com.veltafen.form;

import android.text.TextUtils;

import com.veltafen.model.FormView;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.ui.crm.ResultCallback;

/**
 * Stores a radio choice as "value=parameter", or just value when parameter is empty. Non-radio
 * rows, null results and results that are not FormView.FormSelect are ignored.
 */
class RadioSelectCallback implements ResultCallback {
    final FormAdapter5 adapter4;
    private final int position;

    RadioSelectCallback(FormAdapter5 adapter, int position) {
        adapter4 = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        if ("radio".equals(adapter4.forms.get(position).type)) {
            if (result != null) {
                FormView.FormSelect fs = null;
                if (result instanceof FormView.FormSelect) {
                    fs = (FormView.FormSelect)result;
                }

                if (fs != null) {
                    if (!TextUtils.isEmpty(fs.parameter)) {

                        adapter4.values[position] = fs.value + "=" + fs.parameter;
                    } else {

                        adapter4.values[position] = fs.value;
                    }
                    // 第5项选择后，清空其后第2、3项的值
                    if (position == 5) {
                        // With position 5 this empties rows 7 and 8, so those rows show blank text
                        // after the rebind.
                        adapter4.values[position + 2] = null;
                        adapter4.values[position + 3] = null;
                    }

                    // Called only after a value was stored; an ignored result leaves the list
                    // untouched.
                    adapter4.notifyDataSetChanged();
                }
            }
        }
    }
}
