/*
 * List adapter that draws one text row per NodeMode in the activity's modes list. It reads that
 * list directly, so the activity must call notifyDataSetChanged after changing it.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.NodeMode;

class NodeListAdapter extends BaseAdapter
{
  final NodeActivity activity;

  NodeListAdapter(NodeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public int getCount()
  {
    return this.activity.modes.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.activity.modes.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0. Taps are resolved by position in NodeItemClickListener, not by id.
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    NodeViewHolder holder;
    // A new row is inflated only when no recycled view is passed. A recycled view keeps its holder
    // in the tag, so findViewById runs once per row view.
    if (convertView == null)
    {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_node, null);
      holder = new NodeViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (NodeViewHolder)convertView.getTag();
    }
    NodeMode node = this.activity.modes.get(position);
    // Appending "" turns a null text into the string "null" instead of throwing.
    holder.nameView.setText(node.getText() + "");
    return convertView;
  }
}
