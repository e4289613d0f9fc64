package com.veltafen.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.OfficeAttachmentModel;
import com.veltafen.util.AttachmentDownloader;

class OfficeAttachmentItemClickListener implements AdapterView.OnItemClickListener
{
  final OfficeAttachmentActivity activity;

  OfficeAttachmentItemClickListener(OfficeAttachmentActivity paramOfficeAttachmentActivity)
  {
    this.activity = paramOfficeAttachmentActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    OfficeAttachmentModel localOfficeAttachmentModel = (OfficeAttachmentModel)this.activity.attachments.get(paramInt);
    // size text such as "(12KB)" converted to bytes
    String str = localOfficeAttachmentModel.getFileSize().replace("(", "").replace(")", "");
    double d = 0.0D;
    // The suffixes are checked in the order KB, MB, GB, and text with none of them leaves the size
    // at 0. For example, "1.5MB" gives 1.5 × 1024 × 1024 = 1572864 bytes.
    if (str.contains("KB"))
    {
      d = Double.parseDouble(str.replace("KB", "")) * 1024.0D;
    }
    else if (str.contains("MB"))
    {
      d = 1024.0D * (1024.0D * Double.parseDouble(str.replace("MB", "")));
    }
    else if (str.contains("GB"))
    {
      d = 1024.0D * (1024.0D * (1024.0D * Double.parseDouble(str.replace("GB", ""))));
    }
    AttachmentDownloader localAttachmentDownloader = new AttachmentDownloader(this.activity, false, d);
    // No download starts when the URL is null or empty.
    if (!TextUtils.isEmpty(localOfficeAttachmentModel.getDownloadUrl())) {
      localAttachmentDownloader.download(localOfficeAttachmentModel.getDownloadUrl(), localOfficeAttachmentModel.getFileName());
    }
  }
}
