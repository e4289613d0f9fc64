/*
 * Passes a clicked row's position to the fragment's NodeSelectListener; no header views are added,
 * so the position is the index into the fragment's nodes.
 */
package com.veltafen.ui.view;

import android.view.View;
import android.widget.AdapterView;

class NodeItemClickListener implements AdapterView.OnItemClickListener{
    final NodeListFragment fragment;

    NodeItemClickListener(NodeListFragment nodeListFragment){
        this.fragment=nodeListFragment;
    }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    fragment.listener.onItemSelected(i);
  }
}
