/*
 * Handles a tap on a dept-person row: it marks the row as focused and opens SelectOrgActivity for
 * a result, set to pick a single person. The adapter's context must be an Activity for the cast.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class PersonSelectClickListener implements View.OnClickListener {
    final FormAdapter7 adapter;
    private final int position;

    PersonSelectClickListener(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Records the row, because request code 101 is shared with the lead picker and does not
        // say which row the result belongs to.
        adapter.focusPosition = position;
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        intent.putExtra("display", "person");
        intent.putExtra("isRadio", true);
        intent.putExtra("isPerson", true);
        ((Activity) adapter.context).startActivityForResult(intent, 101);
    }
}
