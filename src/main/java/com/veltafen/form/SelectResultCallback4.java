/*
 * Stores a selection result in one row's record, showing the chosen item's value while keeping its
 * parameter as the stored value.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.ui.crm.ResultCallback;

 /**
     * 选择结果回调
     */
    class SelectResultCallback4 implements ResultCallback {
        final FormAdapter10 adapter;
        private final int position;

        SelectResultCallback4(FormAdapter10 adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onResult(Object result) {
            CRM.FormValue fv = adapter.values.get(position);
            // A null result empties only value and leaves displayName, so the old text stays
            // shown; a non-null result of another class changes nothing, yet the list still
            // redraws.
            if (result != null) {
                if (result instanceof FormSelect) {
                    FormSelect v = (FormSelect) result;

                    fv.displayName = v.value;
                    fv.value = v.parameter;
                }
            } else {
                fv.value = "";
            }

            adapter.notifyDataSetChanged();

        }

    }
