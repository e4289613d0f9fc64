package com.veltafen.ui;

import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;

/**
 * Drives paging for the monitor result list. Load-more fetches the page after the last one.
 * Pull-to-refresh starts again from page one with the current search filters.
 */
class MonitorResultLoadListener implements XListViewListener
{
  final MonitorResultActivity activity;

  MonitorResultLoadListener(MonitorResultActivity paramMonitorResultActivity)
  {
    this.activity = paramMonitorResultActivity;
  }
  
  @Override
  public void onLoadMore()
  {
    // An empty nextPageStart means the previous response carried no next page marker, so there is
    // nothing more to load.
    if (!this.activity.nextPageStart.equals(""))
    {
      ActionDef localActionDef = new ActionDef();
      // This action name was taken from the NextPageStart_Set menu action of the previous
      // response.
      localActionDef.setName(this.activity.nextPageSet);
      this.activity.addParam(localActionDef, "pageStart", this.activity.nextPageStart);
      // On follow-up pages every filter parameter is sent empty, so only pageStart carries state.
      this.activity.addParam(localActionDef, "findflowtype", "");
      this.activity.addParam(localActionDef, "findflowname", "");
      this.activity.addParam(localActionDef, "findsubject", "");
      this.activity.addParam(localActionDef, "findcuruser", "");
      this.activity.addParam(localActionDef, "findcreator", "");
      this.activity.addParam(localActionDef, "timebegin", "");
      this.activity.addParam(localActionDef, "timeend", "");
      // Mode 1 tells the callback to append to the list and keep the current adapter.
      this.activity.fetchResults(localActionDef, 1);
      return;
    }
    // No request is sent on this path, so the load-more indicator has to be stopped here.
    this.activity.listView.stopFooterRefresh();
    ToastUtils.showCenterToast(this.activity, "已经是最后一页了");
  }
  
  @Override
  public void onRefresh()
  {
    // The list is replaced before the request because the callback appends into activity.items.
    this.activity.items = new ArrayList();
    ActionDef localActionDef = new ActionDef();
    localActionDef.setName("402880301fab3332011fabe9cd960002");
    this.activity.addParam(localActionDef, "pageStart", "1");
    this.activity.addParam(localActionDef, "findflowtype", this.activity.officeType);
    this.activity.addParam(localActionDef, "findflowname", this.activity.officeName);
    this.activity.addParam(localActionDef, "findsubject", this.activity.title);
    this.activity.addParam(localActionDef, "findcuruser", this.activity.transactor);
    this.activity.addParam(localActionDef, "findcreator", this.activity.creator);
    this.activity.addParam(localActionDef, "timebegin", this.activity.fromDate);
    this.activity.addParam(localActionDef, "timeend", this.activity.toDate);
    // Mode 2 makes the callback bind a new adapter and stop the refresh indicator.
    this.activity.fetchResults(localActionDef, 2);
  }
}
