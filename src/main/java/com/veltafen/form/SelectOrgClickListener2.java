/*
 * Opens the contact picker in single-choice person mode for a row, after recording that row as
 * selected. It uses request code 101.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class SelectOrgClickListener2 implements View.OnClickListener {
  final CrmFormAdapter5 adapter;
  private final int position;

  SelectOrgClickListener2(CrmFormAdapter5 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedPosition = position;
    // The cast below needs the adapter to have been built with an Activity context.
    Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
    intent.putExtra("display", "person");
    intent.putExtra("isRadio", true);
    intent.putExtra("isPerson", true);
    // 跳转到选取联系人
    ((Activity) adapter.context).startActivityForResult(intent, 101);
  }
}
