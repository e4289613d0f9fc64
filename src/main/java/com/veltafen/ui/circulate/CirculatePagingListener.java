/*
 * Handles pull-to-refresh and load-more on the circulation list by building list requests and
 * passing them to activity.loadData. listMode picks the request type: "from" for 0 and "to" for 1.
 * Refresh asks for page 1 with mode 2, and load-more asks for the next page with mode 1.
 */
package com.veltafen.ui.circulate;

import com.veltafen.model.OfficeGeneral;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;

class CirculatePagingListener implements XListViewListener {
	final CirculateActivity activity;
	CirculatePagingListener(CirculateActivity activity){this.activity=activity;}
	@Override
	public void onRefresh() {
		// Refresh replaces items with a new list before requesting; a listMode other than 0 or 1
		// sends no request.
		activity.items = new ArrayList<OfficeGeneral>();
		if(activity.listMode == 0){
			ActionDef getList = new ActionDef();
			getList.setName(activity.appKey);
			activity.addParam(getList, "type", "from");
			activity.addParam(getList, "currentPage", "1");
			activity.loadData(getList, 2);
		}else if (activity.listMode == 1) {
			ActionDef getList = new ActionDef();
			getList.setName(activity.appKey);
			activity.addParam(getList, "type", "to");
			activity.addParam(getList, "currentPage", "1");
			activity.loadData(getList, 2);// 2为刷新，1为加载，0为网络请求
			}
	}

	@Override
	public void onLoadMore() {
		// pageSize holds the current page number and pageCount the total, both as strings set by
		// the list callback. Example: with "2" and "3", page "3" is requested. With "3" and "3",
		// the footer stops and a toast is shown instead.
		int pageSizeInt = Integer.valueOf(activity.pageSize);
		int pageCountInt = Integer.valueOf(activity.pageCount);
		if (pageSizeInt < pageCountInt) {
			pageSizeInt += 1;
			// The counter is advanced before the request so the new value is the one sent as
			// currentPage.
			activity.pageSize = String.valueOf(pageSizeInt);
			if (activity.listMode == 0) {
				ActionDef getList = new ActionDef();
				getList.setName(activity.appKey);
				activity.addParam(getList, "type", "from");
				activity.addParam(getList, "currentPage", activity.pageSize);
				activity.loadData(getList, 1);
			} else if(activity.listMode == 1) {
				ActionDef getList = new ActionDef();
				getList.setName(activity.appKey);
				activity.addParam(getList, "type", "to");
				activity.addParam(getList, "currentPage", activity.pageSize);
				activity.loadData(getList, 1);
			}
		} else {
			activity.listView.stopFooterRefresh();
			ToastUtils.showCenterToast(activity, "已经是最后一页了");
		}
	}

}
