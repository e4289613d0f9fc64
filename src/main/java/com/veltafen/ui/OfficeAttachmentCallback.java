package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.model.OfficeAttachmentModel;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fills activity.attachments from PictureGroup rows. The name comes from values[0], the size text
 * from values[1] and the download URL from labels[0].
 */
class OfficeAttachmentCallback implements StringCallback
{
  final OfficeAttachmentActivity activity;

  OfficeAttachmentCallback(OfficeAttachmentActivity paramOfficeAttachmentActivity)
  {
    this.activity = paramOfficeAttachmentActivity;
  }
  
  @Override
  public void onResult(String paramString)
  {
    PageParser localPageParser = new PageParserImpl();
    FormState localFormState = null;
    // A null or empty response adds nothing, but the adapter is still bound below.
    if (paramString != null && !paramString.equals("")) {
    	try
        {
          localFormState = localPageParser.parsePage(paramString);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        Iterator localIterator = localFormState != null ? localFormState.getItems().iterator() : new ArrayList().iterator();
        ArrayList localArrayList = new ArrayList();
        while (localIterator.hasNext())
        {
          Component localComponent = (Component)localIterator.next();
          if ((localComponent instanceof PictureGroup))
          {
            List localList = ((PictureGroup)localComponent).getItems();
            for (int i = 0; i < localList.size(); i++)
            {
              OfficeAttachmentModel localOfficeAttachmentModel = new OfficeAttachmentModel();
              PictureItem localPictureItem = (PictureItem)localList.get(i);
              ViewUtils.parseResultSections(localPictureItem);
              localOfficeAttachmentModel.setFileName((String)localPictureItem.values.get(0));
              localOfficeAttachmentModel.setFileSize((String)localPictureItem.values.get(1));
              localOfficeAttachmentModel.setDownloadUrl((String)localPictureItem.labels.get(0));
              // Rows are appended, so entries already in attachments are kept.
              this.activity.attachments.add(localOfficeAttachmentModel);
            }
          }
        }
    }
    // The adapter is bound on every response, including empty ones.
    this.activity.bindAdapter();
    Log.i("test", "附件列表报文:" + paramString);
  }
}
