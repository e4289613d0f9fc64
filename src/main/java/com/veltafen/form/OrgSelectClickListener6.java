/*
 * Records the dept row's position in the adapter's focusPosition, then starts SelectOrgActivity
 * for a result with fixed display, isRadio and isPerson extras.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgSelectClickListener6 implements View.OnClickListener {
    final FormAdapter15 adapter;
    private final int position;

    OrgSelectClickListener6(FormAdapter15 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.focusPosition = position;
        Intent intent = new Intent(adapter.context,
                SelectOrgActivity.class);
        intent.putExtra("display", "person");
        intent.putExtra("isRadio", true);
        intent.putExtra("isPerson", true);
        ((Activity) adapter.context).startActivityForResult(
                intent, 101);
    }
}
