/*
 * Paging and pull-to-refresh for the monitor result list. Both build an ActionDef of search
 * parameters and pass it to fetchResults with a mode (1 for more, 2 for refresh), which
 * MonitorResultCallback uses when the response arrives. The callback also keeps nextPageStart and
 * nextPageSet up to date for the following call.
 */
package com.veltafen.ui;

import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;

class MonitorResultLoadListener implements XListViewListener
{
  final MonitorResultActivity activity;

  MonitorResultLoadListener(MonitorResultActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLoadMore()
  {
    // An empty nextPageStart means the last response carried no page marker. The footer is then
    // stopped and a "last page" toast is shown instead of sending a request.
    if (!this.activity.nextPageStart.equals(""))
    {
      ActionDef action = new ActionDef();
      // The action name is the one MonitorResultCallback read from the header menu's
      // NextPageStart_Set action.
      action.setName(this.activity.nextPageSet);
      this.activity.addParam(action, "pageStart", this.activity.nextPageStart);
      // Paging requests send every search filter empty. Only pageStart carries a value.
      this.activity.addParam(action, "findflowtype", "");
      this.activity.addParam(action, "findflowname", "");
      this.activity.addParam(action, "findsubject", "");
      this.activity.addParam(action, "findcuruser", "");
      this.activity.addParam(action, "findcreator", "");
      this.activity.addParam(action, "timebegin", "");
      this.activity.addParam(action, "timeend", "");
      this.activity.fetchResults(action, 1);
      return;
    }
    this.activity.listView.stopFooterRefresh();
    ToastUtils.showCenterToast(this.activity, "已经是最后一页了");
  }
  
  @Override
  public void onRefresh()
  {
    // The old rows are dropped before the request, and mode 2 makes the callback build a fresh
    // adapter over the new list.
    this.activity.items = new ArrayList();
    ActionDef action = new ActionDef();
    action.setName("402880301fab3332011fabe9cd960002");
    // A refresh starts at page "1" and sends the activity's current search filters and date range.
    this.activity.addParam(action, "pageStart", "1");
    this.activity.addParam(action, "findflowtype", this.activity.officeType);
    this.activity.addParam(action, "findflowname", this.activity.officeName);
    this.activity.addParam(action, "findsubject", this.activity.title);
    this.activity.addParam(action, "findcuruser", this.activity.transactor);
    this.activity.addParam(action, "findcreator", this.activity.creator);
    this.activity.addParam(action, "timebegin", this.activity.fromDate);
    this.activity.addParam(action, "timeend", this.activity.toDate);
    this.activity.fetchResults(action, 2);
  }
}
