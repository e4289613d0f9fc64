/*
 * Handles the new-lead screen's back and save buttons. Back closes the activity. Save validates
 * the lead, then sends a named ActionDef filled with the lead's fields through the activity.
 */
package com.veltafen.ui.crm.lead;

import android.text.TextUtils;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.request.ActionDef;
import com.veltafen.util.ToastUtils;

class LeadNewClickListener
  implements android.view.View.OnClickListener
{

  LeadNewClickListener(LeadNewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch(view.getId())
    {
    case R.id.tv_back: 
      activity.finish();
      break;

    case R.id.tv_tab_right: 
      // Save is refused with a toast when topic and customer name are both empty, or when the
      // owner id is empty. Either topic or customer name alone is enough.
      if(TextUtils.isEmpty(activity.lead.getTopic()) && TextUtils.isEmpty(activity.lead.getCustomerName()))
      {
        ToastUtils.showCenterToast(activity, "\u4e3b\u9898\u548c\u5ba2\u6237\u540d\u79f0\u5fc5\u987b\u81f3\u5c11\u6709\u4e00\u9879\u4e0d\u4e3a\u7a7a\uff01");
        return;
      }
      if(TextUtils.isEmpty(activity.lead.getOwnerId()))
      {
        ToastUtils.showCenterToast(activity, "\u8d1f\u8d23\u4eba\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        return;
      } else
      {
        ActionDef request = new ActionDef();
        request.setName("0a1b5a1b99fd463e819af2637e1766c3");
        activity.fillLeadParams(request);
        activity.sendRequest(request);
        return;
      }

    default:
      break;
    }
  }

  final LeadNewActivity activity;
}
