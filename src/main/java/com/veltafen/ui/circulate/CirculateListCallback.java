/*
 * Turns a paged list response into rows of activity.items and refreshes the list view. The
 * response is parsed into components. A DialogDef whose text is "null" opens the load-error screen
 * and finishes the activity, and other DialogDefs show a toast. Each PictureGroup item becomes an
 * OfficeGeneral, and the currentPage/totalPage labels update pageSize and pageCount, which the
 * paging listener later compares. The mode given at construction decides whether items are cleared
 * and how the adapter and the header or footer indicator are reset.
 */
package com.veltafen.ui.circulate;

import android.content.Intent;
import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.form.CirculateAdapter;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.LoadErrorActivity;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ToastUtils;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class CirculateListCallback implements StringCallback {
	/**
	 * Same codes as the second argument of loadData: 0 first load or tab switch, 1 next page
	 * appended, 2 pull-to-refresh.
	 */
	private final int mode;
	final CirculateActivity activity;
	CirculateListCallback(CirculateActivity activity,int mode){this.activity=activity;this.mode=mode;}
	@Override
	public void onResult(String response) {
		try {
			// Modes 0 and 2 start from an empty list; mode 1 keeps earlier pages so the new rows
			// are appended.
			if (mode == 0 || mode == 2) {
				activity.items.clear();// 首次进入初始化或刷新
			}
			PageParser parser = new PageParserImpl();
			FormState state = null;
			if (response != null || !"".equals(response)) {
				state = parser.parsePage(response);
				List<Component> components = state.getItems();
				for (Component component : components) {
					if (component instanceof DialogDef) {
						DialogDef label = (DialogDef) component;
						// A "null" text returns at once, so no later component is processed and
						// the list is not refreshed.
						if("null".equals(label.getText())){
							Intent intent = new Intent(activity, LoadErrorActivity.class);
							activity.startActivity(intent);
							activity.finish();
							return;
						}else{
							ToastUtils.showCenterToast(activity, label.getText());
						}
					}
					if (component instanceof PictureGroup) {
						List<PictureItem> items2 = ((PictureGroup) component).getItems();
						for (int i = 0; i < items2.size(); i++) {
							OfficeGeneral contact = new OfficeGeneral();
							PictureItem pictureItem = items2.get(i);
							ViewUtils.parseResultSections(pictureItem);
							// Items whose second value is empty are skipped. The values map as 0
							// title, 1 date, 2 sponsor and 3 type, and the docId comes from the
							// first label. Example: a date value "(x)" is stored as "x".
							if(!pictureItem.values.get(1).equals("")){
								contact.setTitle(pictureItem.values.get(0));
								contact.setDate(pictureItem.values.get(1).replace("(", "").replace(")", ""));
								contact.setDocId(pictureItem.labels.get(0));
								contact.setSponsor(pictureItem.values.get(2));
								contact.setType(pictureItem.values.get(3));
								activity.items.add(contact);
							}
						}
					}
					if (component instanceof TextLabel) {
						TextLabel label = (TextLabel) component;
						// The page labels are kept as strings; CirculatePagingListener parses them
						// with Integer.valueOf.
						if ("currentPage".equals(label.getId())) {
							activity.pageSize = label.getText();
						} else if ("totalPage".equals(label.getId())) {
							activity.pageCount = label.getText();
						}
					}
				}
			}
			activity. updateEmptyView();
			// A new adapter is built unless this is a load-more and an adapter already exists; in
			// that case the existing adapter is reused.
			if (activity.adapter == null||mode!=1) {
			activity.adapter = new CirculateAdapter(activity, activity.items);
			activity.listView.setAdapter(activity.adapter);
			}
			// Mode 1 ends the footer loading indicator; mode 2 rebuilds the adapter and ends the
			// header indicator.
			if (mode == 1) {
				activity.listView.stopFooterRefresh();
			} else if (mode == 2) {
				activity.adapter = new CirculateAdapter(activity, activity.items);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.stopHeaderRefresh();
				Log.i("test1","mData.size()="+activity.items.size());
			}
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
