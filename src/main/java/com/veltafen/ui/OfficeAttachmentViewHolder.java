/*
 * Holds the name TextView of a recycled attachment row for OfficeAttachmentAdapter.
 */
package com.veltafen.ui;

import android.widget.TextView;

public class OfficeAttachmentViewHolder
{
  final OfficeAttachmentAdapter adapter;
  TextView nameView;
  
  public OfficeAttachmentViewHolder(OfficeAttachmentAdapter adapter)
  {
    this.adapter = adapter;
  }
}
