/*
 * Pull-to-refresh and load-more hooks for the monitor list. A refresh clears items and requests
 * the first page in mode 2. Load more requests the next page in mode 1, but only while
 * searchKeyword holds a page start. MonitorReportHandler sets that value from NextPageStart and
 * clears it when a load-more page lacks one.
 */
package com.veltafen.ui;

import com.veltafen.request.ActionDef;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;

class MonitorPageCallback implements XListViewListener {
	final MonitorActivity activity;

	MonitorPageCallback(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// A new list is set before the request, so the mode-2 result binds an adapter over only
		// the fresh page.
		activity.items = new ArrayList<OfficeGeneral>();
		/** 属性设置 */
		ActionDef ad = new ActionDef();
		ad.setName("402880301fab3332011fabe9cd960002");
		activity.requestList(ad, 2);
	}

	@Override
	public void onLoadMore() {
		// An empty searchKeyword means there is no further page, so the footer is stopped and a
		// toast is shown instead of sending a request.
		if (!activity.searchKeyword.equals("")) {
			ActionDef ad = new ActionDef();
			ad.setName(activity.searchFilter);
			if ("IOA".equals(activity.platform)) {
				// On the IOA platform this fixed action name replaces searchFilter.
				ad.setName("402880301fab3332011fabe9cd960002");
			}
			activity.addParam(ad, "pageStart",
					activity.searchKeyword);// 增加起始页
			activity.addParam(ad, "findflowtype", "");// 流程种类
			activity.addParam(ad, "findflowname", "");// 流程名称
			activity.addParam(ad, "findsubject", "");// 主题
			activity.addParam(ad, "findcuruser", "");// 当前办理人
			activity.addParam(ad, "findcreator", "");// 创建人
			activity.addParam(ad, "timebegin", "");// 时间起
			activity.addParam(ad, "timeend", "");// 时间止
			activity.requestList(ad, 1);
		} else {
			activity.listView.stopFooterRefresh();
			ToastUtils.showCenterToast(activity, "已经是最后一页了");
		}
	}

}
