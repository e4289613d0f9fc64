/*
 * Click handler that closes the attachment screen by finishing its activity.
 */
package com.veltafen.ui;

import android.view.View;

class OfficeAttachmentBackListener implements View.OnClickListener
{
  final OfficeAttachmentActivity activity;

  OfficeAttachmentBackListener(OfficeAttachmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
