package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.NodeMode;

/**
 * Lists node names from activity.modes and reuses row views through a NodeViewHolder kept in the
 * view tag.
 */
class NodeListAdapter extends BaseAdapter
{
  final NodeActivity activity;

  NodeListAdapter(NodeActivity paramNodeActivity)
  {
    this.activity = paramNodeActivity;
  }
  
  @Override
  public int getCount()
  {
    return this.activity.modes.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.activity.modes.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Row ids are not used, so every row reports 0.
    return 0L;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    NodeViewHolder localNodeViewHolder;
    // New rows store their TextView in the tag and recycled rows read it back, so the tag must
    // always be a NodeViewHolder.
    if (paramView == null)
    {
      paramView = this.activity.getLayoutInflater().inflate(R.layout.list_item_node, null);
      localNodeViewHolder = new NodeViewHolder(this);
      localNodeViewHolder.nameView = ((TextView)paramView.findViewById(R.id.tv_name));
      paramView.setTag(localNodeViewHolder);
    }
    else
    {
      localNodeViewHolder = (NodeViewHolder)paramView.getTag();
    }
    NodeMode localNodeMode = (NodeMode)this.activity.modes.get(paramInt);
    // Appending "" turns a null text into "null" instead of throwing.
    localNodeViewHolder.nameView.setText(localNodeMode.getText() + "");
    return paramView;
  }
}
