/*
 * Opens the organisation picker in single-person mode for one form row, remembering which row
 * asked.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

 class PersonPickClickListener2 implements View.OnClickListener {
    final FormAdapter9 adapter;
    private final int position;

    PersonPickClickListener2(FormAdapter9 formAdapter9, int position) {
        this.adapter=formAdapter9;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stores this row in the adapter's shared focusedPosition before leaving the screen. The
        // picker starts for a result with request code 101.
        adapter.focusedPosition = position;
        Intent intent1 = new Intent(adapter.context, SelectOrgActivity.class);
        intent1.putExtra("display", "person");
        intent1.putExtra("isRadio", true);
        intent1.putExtra("isPerson", true);
        ((Activity) adapter.context).startActivityForResult(intent1, 101);
    }
}
