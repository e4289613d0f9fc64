/*
 * Opens the organization picker for an org row. It marks the row as focused, maps the form's dept-
 * type to a display extra, and starts SelectOrgActivity for a result.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgSelectClickListener5 implements View.OnClickListener {
  final FormAdapter14 adapter;
  private final int position;

  OrgSelectClickListener5(FormAdapter14 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    adapter.focusedPosition = position;
    Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
    // dept-all, dept-onlydept, dept-job and dept-person map to all, onlydept, job and person; any
    // other type starts the picker with no display extra.
    if ("dept-all".equals(adapter.forms.get(position).type)) {//部门/岗位/人员
      intent.putExtra("display", "all");
    } else if ("dept-onlydept".equals(adapter.forms.get(position).type)) {
      intent.putExtra("display", "onlydept");//部门
    } else if ("dept-job".equals(adapter.forms.get(position).type)) {
      intent.putExtra("display", "job");//岗位
    } else if ("dept-person".equals(adapter.forms.get(position).type)) {
      intent.putExtra("display", "person");//人员
    }
    ((Activity) adapter.context).startActivityForResult(intent, 101);
  }
}
