/*
 * Drives load-more paging of the customer list; pull-to-refresh does nothing.
 */
package com.veltafen.ui.contacts;

import android.widget.Toast;

import com.veltafen.ui.view.XListViewListener;

class CustomerListPagingListener implements XListViewListener {

	final CustomerListActivity activity;

	CustomerListPagingListener(CustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// A null nextPageStart means there is no further page, so a last-page toast is shown and
		// the footer refresh is stopped here.
		if (activity.nextPageStart != null) {
			activity.loadData();
		} else {
			Toast.makeText(activity, "已经是最后一页", Toast.LENGTH_SHORT).show();
			activity.listView.stopFooterRefresh();
		}
	}
}
