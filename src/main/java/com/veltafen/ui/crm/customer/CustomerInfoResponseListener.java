/*
 * Fills form values of CustomerInfoActivity from a server reply and rebuilds its list adapter. The
 * reply page is parsed, and for each PictureGroup the first eight PictureItems are matched by
 * index to fixed positions in activity.formFields, each receiving the item's display field once
 * ViewUtils.parseResultSections has processed it. A new FormAdapter13 is then built from the
 * activity's formFields, leadStatus, moreValues and infoValues, made editable and attached to the
 * activity's list.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.form.FormAdapter13;
import com.veltafen.model.CRM;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ViewUtils;

import java.util.List;

class CustomerInfoResponseListener implements StringCallback {
	final CustomerInfoActivity activity;

	CustomerInfoResponseListener(CustomerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser parse = new PageParserImpl();
			if (result != null || !"".equals(result)) {
				for (Component component : parse.parsePage(result).getItems()) {
					if (component instanceof PictureGroup) {
						List<PictureItem> lists = ((PictureGroup) component).getItems();
						for (int m = 0; m < lists.size(); m++) {
							PictureItem item = lists.get(m);
							ViewUtils.parseResultSections(item);
							// Item m writes to one fixed position only: 0 to 1, 1 to 5, 2 to 6, 3
							// to 19, 4 to 2, 5 to 3, 6 to 20, 7 to 21; item 7 also sets position
							// 11 to a fixed two-choice string joined by &. Items past index 7 are
							// parsed but assign nothing.
							for (CRM.Form form : activity.formFields) {
								if (m==0) {
									if (form.position==1) {
										form.value = ViewUtils.getDisplayField(item);
									}
									continue;
								}else if (m==1) {
									if (form.position==5) {
										form.value = ViewUtils.getDisplayField(item);
									}continue;
								}else if (m==2) {
									if (form.position==6) {
										form.value = ViewUtils.getDisplayField(item);
									}continue;
								}
								else if (m==3) {
									if (form.position==19) {
										form.value = ViewUtils.getDisplayField(item);
									}continue;
								}else if (m==4) {
									if (form.position==2) {
										form.value = ViewUtils.getDisplayField(item);
									}continue;
								}else if (m==5) {
									if (form.position==3) {
										form.value = ViewUtils.getDisplayField(item);
									}continue;
								}else if (m==6) {
									if (form.position==20) {
										form.value = ViewUtils.getDisplayField(item);
									}continue;
								}else if (m==7) {
									if (form.position==21) {
										form.value = ViewUtils.getDisplayField(item);
									}else if (form.position==11) {
										form.value = "男&女";
									}
									continue;
								}
								
							}
						}
					}
				}
				// Built after the loop even when no PictureGroup was found, replacing any previous
				// adapter; an exception during parsing skips this and leaves the old adapter in
				// place.
				activity.adapter = new FormAdapter13(activity, activity.formFields, activity.leadStatus, activity.moreValues);
				activity.adapter.setMoreValues(activity.moreValues);
				activity.adapter.setValues(activity.infoValues);
				activity.adapter.setEditable(true);
				activity.listView.setAdapter(activity.adapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
