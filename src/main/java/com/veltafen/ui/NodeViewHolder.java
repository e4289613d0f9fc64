/*
 * Holds the name TextView of a recycled node row, so NodeListAdapter avoids repeated lookups.
 */
package com.veltafen.ui;

import android.widget.TextView;

public class NodeViewHolder
{
  final NodeListAdapter adapter;
  TextView nameView;
  
  public NodeViewHolder(NodeListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
