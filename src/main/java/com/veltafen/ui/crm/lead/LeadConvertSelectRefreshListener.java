/*
 * Drives paged loading from pull gestures. A pull-down sets loadMode 2 and reloads, and a pull-up
 * sets loadMode 1 and requests the next page. The response callback reads loadMode to decide
 * whether to clear rows.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class LeadConvertSelectRefreshListener
  implements PullRefreshListener
{

  LeadConvertSelectRefreshListener(LeadConvertSelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshLayout layout)
  {
    try
    {
      activity.loadMode = 2;
      activity.loadData();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onLoadMore(PullToRefreshLayout layout)
  {
    // An empty pageStart means the last response had no next-page marker, so load-more closes at
    // once instead of sending a request.
    if(!"".equals(activity.pageStart))
      try
      {
        activity.loadMode = 1;
        activity.loadData();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    else
      activity.refreshLayout.loadMoreFinish(2);
  }

  final LeadConvertSelectActivity activity;
}
