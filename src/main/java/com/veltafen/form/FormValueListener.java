/*
 * Receives the chosen result for a date row and stores its string form in this row's slot, or the
 * form's default when the result is null. It then calls notifyDataSetChanged so getView redraws
 * it.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class FormValueListener implements ResultCallback {

    final FormAdapter4 adapter;
    private final int position;

    FormValueListener(FormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object value) {
        String op = value == null ? adapter.forms.get(position).value : value.toString();
        adapter.values[position] = op;
        adapter.notifyDataSetChanged();
    }

}
