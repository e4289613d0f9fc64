/*
 * Handles one page of the monitor list response. Picture items whose second value is non-empty
 * become OfficeGeneral records appended to activity.items. A NextPageStart label stores the next
 * page start in searchKeyword, and a NextPageStart_Set menu action stores the filter used by the
 * next load-more request. For pageType 2 (refresh), a new adapter is bound and the header is
 * stopped. For pageType 1 (load more), the adapter is kept, the footer is stopped, and
 * searchKeyword is cleared when no page start came back.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.form.OfficeGeneralAdapter;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.config.FormState;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ViewUtils;

import java.util.Iterator;
import java.util.List;

class MonitorReportHandler implements StringCallback {
	final MonitorActivity activity;
	private final int pageType;

	MonitorReportHandler(MonitorActivity activity, int pageType) {
		this.activity = activity;
		this.pageType = pageType;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser parser = new PageParserImpl();
			if (result != null && !result.equals("")) {
				FormState state = parser.parsePage(result);
				List<Component> items = state.getItems();// 获得组件条目
				Iterator itorComponent = items.iterator();
				List<PictureItem> pictureItems = null;
				Component component;
				boolean hasPageStart = false;
				while (itorComponent.hasNext()) {
					component = (Component) itorComponent.next();
					if (component instanceof PictureGroup) {
						PictureGroup group = (PictureGroup) component;
						pictureItems = group.getItems();
						for (int p = 0; p < pictureItems.size(); p++) {
							OfficeGeneral todo = new OfficeGeneral();
							PictureItem pictureItem = pictureItems.get(p);
							ViewUtils.parseResultSections(pictureItem) ;
							// Value 1 holds the date and value 0 the title; an item with an empty
							// date is skipped.
							if (!pictureItem.values.get(1).equals("")) {
								todo.setTitle(pictureItem.values.get(0));
								String str = pictureItem.values.get(1);
								// Transactor and link are read, and setShow(true) is called, only
								// when at least four values exist.
								if (pictureItem.values.size()>=4) {
									todo.setTransactor(pictureItem.values.get(2)
											.replace("(", "").replace(")", ""));
									todo.setLink(pictureItem.values.get(3)
											.replace("(", "").replace(")", ""));
									todo.setShow(true);
								}
								todo.setDate(str.replace("(", "").replace(")", ""));
								// The document id comes from labels, not values.
								todo.setDocId(pictureItem.labels.get(0));
								todo.setSponsor("张三");
								todo.setType("[事务类型]");
							
								activity.items.add(todo);
							}
						}
					}
					if (component instanceof TextLabel) {
						TextLabel label = (TextLabel) component;
						if (label.getId().equals("NextPageStart")) {
							activity.searchKeyword = label.getText();
							Log.i("test1", "mPageStart=" + activity.searchKeyword);
							hasPageStart = true;
						}
					}
				}
				// Only a load-more page without NextPageStart clears searchKeyword, so the next
				// onLoadMore shows the last-page toast; a refresh keeps the previous value.
				if(!hasPageStart&&pageType==1){
					activity.searchKeyword = "";
				}
				MenuItem menuItem = state.getHeader();// 获得子流程菜单条目集合
				List<MenuItem> itemMenu = menuItem.getChildren();
				for (MenuItem item : itemMenu) {
					// 获得菜单id

					String id = item.getOnAction();
					String[] ids = id.split(";");
					if(ids[0].equals("NextPageStart_Set")){
						// The filter is the last ;-separated part: "NextPageStart_Set;a;b" sets
						// searchFilter to b.
						activity.searchFilter = ids[ids.length-1];
					}
				}				
			}
			Log.i("test", "转发工作返回报文:" + result);
			// Load more keeps the existing adapter, which already wraps the same items list that
			// the new records were appended to.
			if(activity.listAdapter==null || pageType!=1){
				/** 为listView填充数据 **/
				activity.listAdapter = new OfficeGeneralAdapter(activity, activity.items);
				activity.listView.setAdapter(activity.listAdapter);
			}
			if (pageType == 1) {
				activity.listView.stopFooterRefresh();
			}
			else if (pageType == 2) {
				activity.listAdapter = new OfficeGeneralAdapter(
						activity, activity.items);
				activity.listView.setAdapter(activity.listAdapter);
				// The pull-to-refresh indicator is stopped only after the refreshed list has been
				// bound.
				activity.listView.stopHeaderRefresh();
				Log.i("test1", "mData.size()=" + activity.items.size());
			}
			activity.listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
