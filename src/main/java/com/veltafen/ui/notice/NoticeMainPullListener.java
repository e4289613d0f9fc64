/*
 * Connects list pulls to loading. Pulling down reloads the first page with refreshing set. Pulling
 * up fetches the next page only when a page token exists, and otherwise ends the footer and shows
 * a last-page toast. Neither passes a loading dialog.
 */
package com.veltafen.ui.notice;

import android.text.TextUtils;
import android.widget.Toast;

import com.veltafen.ui.view.XListViewListener;

class NoticeMainPullListener implements XListViewListener {
	final NoticeMainActivity activity;
	
	NoticeMainPullListener(NoticeMainActivity noticemainactivity) {
		super();
		activity = noticemainactivity;
	}
	
	@Override
	public void onRefresh() {
		activity.nextPageStart = null;
		activity.refreshing = true;
		activity.getNetData(null);
	}
	
	@Override
	public void onLoadMore() {
		if (!TextUtils.isEmpty(activity.nextPageStart)) {
			activity.getNetData(null);
		} else {
			activity.listView.stopFooterRefresh();
			Toast.makeText(activity,"已经是最后一页了",Toast.LENGTH_SHORT).show();
		}
	}
}
