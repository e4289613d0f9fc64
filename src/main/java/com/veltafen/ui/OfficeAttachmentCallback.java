/*
 * Parses the attachment-list response into OfficeAttachmentModel entries on the activity, then
 * binds the list adapter. Each picture item in the page gives a file name, a size text and a
 * download URL.
 */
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

class OfficeAttachmentCallback implements StringCallback
{
  final OfficeAttachmentActivity activity;

  OfficeAttachmentCallback(OfficeAttachmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(String response)
  {
    PageParser parser = new PageParserImpl();
    FormState formState = null;
    // A null or empty response skips parsing. bindAdapter still runs below, so the list shows
    // whatever attachments are already held.
    if (response != null && !response.equals("")) {
    	try
        {
          formState = parser.parsePage(response);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // When parsing throws, formState stays null and an empty iterator is used, so no rows are
        // added.
        Iterator itemIterator = formState != null ? formState.getItems().iterator() : new ArrayList().iterator();
        ArrayList localArrayList = new ArrayList();
        while (itemIterator.hasNext())
        {
          Component component = (Component)itemIterator.next();
          if ((component instanceof PictureGroup))
          {
            List pictureItems = ((PictureGroup)component).getItems();
            for (int i = 0; i < pictureItems.size(); i++)
            {
              OfficeAttachmentModel attachment = new OfficeAttachmentModel();
              PictureItem pictureItem = (PictureItem)pictureItems.get(i);
              ViewUtils.parseResultSections(pictureItem);
              // values[0] is the file name, values[1] the size text that the item click listener
              // converts to bytes, and labels[0] the download URL.
              attachment.setFileName(pictureItem.values.get(0));
              attachment.setFileSize(pictureItem.values.get(1));
              attachment.setDownloadUrl(pictureItem.labels.get(0));
              // Rows are appended and the list is never cleared here, so a second response adds to
              // the earlier rows.
              this.activity.attachments.add(attachment);
            }
          }
        }
    }
    // Runs on every path, including empty and failed responses.
    this.activity.bindAdapter();
    Log.i("test", "附件列表报文:" + response);
  }
}
