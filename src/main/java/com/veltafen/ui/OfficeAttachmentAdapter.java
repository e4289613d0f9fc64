/*
 * List adapter for the attachment screen that draws one text row per OfficeAttachmentModel in the
 * activity's attachments list. It reuses the node row layout and shows each file's name followed
 * by its size text. The list is read directly, so after changing it the activity must call
 * notifyDataSetChanged or bind a new adapter.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeAttachmentModel;

class OfficeAttachmentAdapter extends BaseAdapter
{
  final OfficeAttachmentActivity activity;

  OfficeAttachmentAdapter(OfficeAttachmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public int getCount()
  {
    return this.activity.attachments.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.activity.attachments.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0. OfficeAttachmentItemClickListener resolves taps by position.
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    OfficeAttachmentViewHolder holder;
    // Inflates only when no recycled view is passed, and stores the holder in the tag for reuse.
    if (convertView == null)
    {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_node, null);
      holder = new OfficeAttachmentViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (OfficeAttachmentViewHolder)convertView.getTag();
    }
    OfficeAttachmentModel attachment = this.activity.attachments.get(position);
    // Name and size are joined with no separator, so "a.doc" and "(12KB)" show as "a.doc(12KB)".
    holder.nameView.setText(attachment.getFileName() + attachment.getFileSize());
    return convertView;
  }
}
