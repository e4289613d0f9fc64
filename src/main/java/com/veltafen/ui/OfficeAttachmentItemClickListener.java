/*
 * Downloads the tapped attachment. Its size text is converted to a byte count for
 * AttachmentDownloader, and the download starts only when a URL is present.
 */
package com.veltafen.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.OfficeAttachmentModel;
import com.veltafen.util.AttachmentDownloader;

class OfficeAttachmentItemClickListener implements AdapterView.OnItemClickListener
{
  final OfficeAttachmentActivity activity;

  OfficeAttachmentItemClickListener(OfficeAttachmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    OfficeAttachmentModel attachment = this.activity.attachments.get(position);
    // size text such as "(12KB)" converted to bytes
    String sizeText = attachment.getFileSize().replace("(", "").replace(")", "");
    // Stays 0 when the text names none of KB, MB or GB. A number part that does not parse throws
    // NumberFormatException out of onItemClick.
    double sizeBytes = 0.0D;
    if (sizeText.contains("KB"))
    {
      // "(12KB)" becomes "12KB", then 12 × 1024 = 12288.
      sizeBytes = Double.parseDouble(sizeText.replace("KB", "")) * 1024.0D;
    }
    else if (sizeText.contains("MB"))
    {
      // "1.5MB" gives 1.5 × 1024 × 1024 = 1572864.
      sizeBytes = 1024.0D * (1024.0D * Double.parseDouble(sizeText.replace("MB", "")));
    }
    else if (sizeText.contains("GB"))
    {
      sizeBytes = 1024.0D * (1024.0D * (1024.0D * Double.parseDouble(sizeText.replace("GB", ""))));
    }
    AttachmentDownloader downloader = new AttachmentDownloader(this.activity, false, sizeBytes);
    // The downloader is built for every tap, but download runs only for a non-empty URL.
    if (!TextUtils.isEmpty(attachment.getDownloadUrl())) {
      downloader.download(attachment.getDownloadUrl(), attachment.getFileName());
    }
  }
}
