/*
 * Handles paging for SelectCustomerActivity's list. Load-more fetches the next page while
 * nextPageStart is set; otherwise it shows a short toast and stops the footer loading indicator.
 * Pull-to-refresh does nothing.
 */
package com.veltafen.ui.contacts;

import android.widget.Toast;

import com.veltafen.ui.view.XListViewListener;

final class CustomerPageListener implements XListViewListener
{
    final SelectCustomerActivity activity;

    CustomerPageListener(SelectCustomerActivity selectcustomeractivity)
    {
        activity = selectcustomeractivity;
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onLoadMore()
    {
        if(activity.nextPageStart != null)
        {
            activity.loadNetData();
        } else
        {
            Toast.makeText(activity, "\u5DF2\u7ECF\u662F\u6700\u540E\u4E00\u9875", Toast.LENGTH_SHORT).show();
            activity.listView.stopFooterRefresh();
        }
    }
}
