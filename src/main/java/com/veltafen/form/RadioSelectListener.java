/*
 * Takes the choice from a radio row's picker, writes it into the adapter's values and redraws.
 * Null results, results that are not a FormSelect, and rows whose type is not "radio" change
 * nothing.
 */
package com.veltafen.form;

import android.text.TextUtils;

import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.ui.crm.ResultCallback;

class RadioSelectListener implements ResultCallback {

    final CrmFormAdapter adapter;
    private final int position;

    RadioSelectListener(CrmFormAdapter crmFormAdapter, int position) {
        adapter = crmFormAdapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        Form form = adapter.forms.get(position);
        if ("radio".equals(form.type)) {
            if (result != null) {
                FormSelect select = null;
                if (result instanceof FormSelect) {
                    select = (FormSelect) result;
                }
                if (select != null) {
                    // Rows 1 and 3, and any choice without a parameter, store only the value;
                    // others store "value=parameter", e.g. value High with parameter 2 at row 6
                    // gives "High=2".
                    if (TextUtils.isEmpty(select.parameter)
                            || (position == 1 || position == 3)) {
                        adapter.values[position] = select.value;
                    } else {
                        adapter.values[position] = select.value + "="
                                + select.parameter;
                    }
                    // 第5项改变时清空第7、8项
                    if (position == 5) {
                        // These writes need values to hold at least nine entries.
                        adapter.values[position + 2] = null;
                        adapter.values[position + 3] = null;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
