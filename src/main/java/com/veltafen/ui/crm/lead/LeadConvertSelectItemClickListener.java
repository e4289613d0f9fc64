/*
 * Routes a tap on the selection list to the activity's selector for the module named in
 * activity.tableName, passing the tapped position so the activity picks the row from its own data.
 */
package com.veltafen.ui.crm.lead;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.config.EnvConfig;

class LeadConvertSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {

  LeadConvertSelectItemClickListener(LeadConvertSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The branches are tested in order and the first match wins; tableName must not be null, since
    // equals is called on it directly.
    if(activity.tableName.equals(EnvConfig.MODULE_LEAD))//表示展示线索列表
    {
      activity.selectLead(position);
    }
    else if(activity.tableName.equals(EnvConfig.MODULE_CUSTOMER))
    {
      activity.selectCustomer(position);
    }
    else if(activity.tableName.equals(EnvConfig.MODULE_CONTACT_MAN))
    {
      activity.selectContactMan(position);
    }
    else if(activity.tableName.equals(EnvConfig.MODULE_OPPORTUNITY))
    {
    }
    else if(activity.tableName.equals(EnvConfig.MODULE_QUOTATION))
    {
    }
    else if(activity.tableName.equals(EnvConfig.MODULE_ORDER))
    {
    }
    else if(activity.tableName.equals(EnvConfig.MODULE_ACTIVITY))
    {}
  }

  final LeadConvertSelectActivity activity;
}
