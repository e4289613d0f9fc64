/*
 * Shows each NodeMode in the fragment's nodes as one row with its text. The list is read on every
 * call, so the rows follow the fragment's current field.
 */
package com.veltafen.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.NodeMode;

class NodeListAdapter extends BaseAdapter {
    final NodeListFragment fragment;

    NodeListAdapter(NodeListFragment fragment) {
        this.fragment = fragment;
    }

  @Override
  public int getCount() {
    return fragment.nodes.size();
  }

  @Override
  public Object getItem(int i) {
    return fragment.nodes.get(i);
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
      NodeViewHolder viewHolder;
    // New rows are inflated without a parent and keep a NodeViewHolder in their tag; recycled rows
    // reuse that holder, so findViewById runs once per row view.
    if (view == null) {
      view = fragment.getActivity().getLayoutInflater()
          .inflate(R.layout.list_item_node, null);
        viewHolder = new NodeViewHolder(this);
        viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
        view.setTag(viewHolder);
    }else{
        viewHolder = (NodeViewHolder) view.getTag();
    }
      NodeMode node = fragment.nodes.get(i);
      viewHolder.nameText.setText(String.valueOf(node.getText()));
    return view;
  }
}
