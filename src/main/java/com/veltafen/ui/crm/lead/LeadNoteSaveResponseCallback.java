/*
 * Handles the reply to saving a lead note. Every DialogDef in the parsed page is shown as a
 * centered toast. When a dialog's text matches a fixed literal, the activity sets RESULT_OK and
 * finishes. Other components are ignored, and any parse error is only printed.
 */
package com.veltafen.ui.crm.lead;

import android.app.Activity;
import com.veltafen.net.StringCallback;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

class LeadNoteSaveResponseCallback
  implements StringCallback
{

  LeadNoteSaveResponseCallback(LeadNoteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(String value)
  {
    try
    {
      PageParser parser = new PageParserImpl();
      if(value == null && "".equals(value))
        return;
      com.veltafen.config.FormState result = parser.parsePage(value);
      java.util.List components = result.getItems();
      for(java.util.Iterator iterator = components.iterator(); iterator.hasNext();)
      {
        com.veltafen.request.Component component = (com.veltafen.request.Component)iterator.next();
        if(component instanceof DialogDef)
        {
          DialogDef dialogDef = (DialogDef)component;
          ToastUtils.showCenterToast(activity, dialogDef.getText());
          if(dialogDef.getText().equals("\u4fdd\u5b58\u6210\u529f"))
          {
            // RESULT_OK is set before finish so it reaches the activity that started this one.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
          }
        }
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  final LeadNoteActivity activity;
}
