package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeAttachmentModel;

/**
 * Shows each attachment as its file name followed by its size text, using the list_item_node row
 * layout.
 */
class OfficeAttachmentAdapter extends BaseAdapter
{
  final OfficeAttachmentActivity activity;

  OfficeAttachmentAdapter(OfficeAttachmentActivity paramOfficeAttachmentActivity)
  {
    this.activity = paramOfficeAttachmentActivity;
  }
  
  @Override
  public int getCount()
  {
    return this.activity.attachments.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.activity.attachments.get(paramInt);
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
    OfficeAttachmentViewHolder localOfficeAttachmentViewHolder;
    // New rows store their TextView in the tag and recycled rows read it back, so the tag must
    // always be an OfficeAttachmentViewHolder.
    if (paramView == null)
    {
      paramView = this.activity.getLayoutInflater().inflate(R.layout.list_item_node, null);
      localOfficeAttachmentViewHolder = new OfficeAttachmentViewHolder(this);
      localOfficeAttachmentViewHolder.nameView = ((TextView)paramView.findViewById(R.id.tv_name));
      paramView.setTag(localOfficeAttachmentViewHolder);
    }
    else
    {
      localOfficeAttachmentViewHolder = (OfficeAttachmentViewHolder)paramView.getTag();
    }
    OfficeAttachmentModel localOfficeAttachmentModel = (OfficeAttachmentModel)this.activity.attachments.get(paramInt);
    // There is no separator, e.g. "a.doc" and "(12KB)" show as "a.doc(12KB)".
    localOfficeAttachmentViewHolder.nameView.setText(localOfficeAttachmentModel.getFileName() + localOfficeAttachmentModel.getFileSize());
    return paramView;
  }
}
