/*
 * Opens the customer list screen for a row, after recording that row as the adapter's selected
 * row. It asks for a result under request code 102.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.activities.ObjListActivity;

class ObjListClickListener2 implements View.OnClickListener {
  final CrmFormAdapter5 adapter;
  private final int position;

  ObjListClickListener2(CrmFormAdapter5 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedPosition = position;
    // The adapter must have been built with an Activity context for the cast below to work.
    Intent intent = new Intent(adapter.context, ObjListActivity.class);
    intent.putExtra("parameter", "customer");
    intent.putExtra("title", "客户");
    intent.putExtra("type", "客户");
    // 跳转到选取客户
    ((Activity) adapter.context).startActivityForResult(intent, 102);
  }
}
