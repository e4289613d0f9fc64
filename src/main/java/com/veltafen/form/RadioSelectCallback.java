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

    RadioSelectCallback(FormAdapter5 adapter, int paramInt) {
        adapter4 = adapter;
        position = paramInt;
    }

    @Override
    public void onResult(Object obj) {
        if ("radio".equals(adapter4.forms.get(position).type)) {
            if (obj != null) {
                FormView.FormSelect fs = null;
                if (obj instanceof FormView.FormSelect) {
                    fs = (FormView.FormSelect)obj;
                }

                if (fs != null) {
                    if (!TextUtils.isEmpty(fs.parameter)) {

                        adapter4.values[position] = fs.value + "=" + fs.parameter;
                    } else {

                        adapter4.values[position] = fs.value;
                    }
                    // 第5项选择后，清空其后第2、3项的值
                    if (position == 5) {
                        adapter4.values[position + 2] = null;
                        adapter4.values[position + 3] = null;
                    }

                    adapter4.notifyDataSetChanged();
                }
            }
        }
    }
}
