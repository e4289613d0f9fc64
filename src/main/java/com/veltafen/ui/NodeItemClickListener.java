package com.veltafen.ui;

import android.view.View;
import android.widget.AdapterView;

class NodeItemClickListener implements AdapterView.OnItemClickListener
{
  final NodeActivity activity;

  NodeItemClickListener(NodeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Records the tapped node's id as nextTask and submits at once with code 100. Here the position indexes
    // modes directly, with no offset.
    this.activity.nextTask = this.activity.modes.get(position).getId();
    this.activity.submit(100);
  }
}
