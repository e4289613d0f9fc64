/*
 * On click, sets the host adapter's focusedPosition to this row and shows a short toast with that
 * position, read back from the host after it is set.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class ValueClickListener6 implements View.OnClickListener {
  final FormAdapter host;
  private final int position;

  ValueClickListener6(FormAdapter host, int position) {
    this.host = host;
    this.position = position;

  }

  @Override
  public void onClick(View v) {
    host.focusedPosition = position;
    Toast.makeText(host.context, "点击了value" + host.focusedPosition, Toast.LENGTH_SHORT).show();
  }
}
