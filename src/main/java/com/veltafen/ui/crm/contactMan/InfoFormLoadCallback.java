/*
 * Parses the info screen's XML page and copies display text from each picture group item into the
 * activity's forms by matching the item's index to a form position. It then builds a FormAdapter12
 * over forms, leadStatus, moreValues and infos, and sets that adapter on the list view. These
 * activity fields are read directly, so they must be filled before the callback runs. Any
 * exception is caught and printed.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.net.StringCallback;
import com.veltafen.form.FormAdapter12;
import com.veltafen.model.CRM;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ViewUtils;

import java.util.List;

class InfoFormLoadCallback implements StringCallback {
    final ContactManInfoActivity activity;

    InfoFormLoadCallback(ContactManInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String xml) {
		try {
			PageParser pareser = new PageParserImpl();
			// Null or empty XML returns here, before any adapter is built.
			if (xml == null || "".equals(xml)) {
				return;
			}
			List<Component> components = pareser.parsePage(xml).getItems();
			for (Component component : components) {
				if (component instanceof PictureGroup) {
					PictureGroup item = (PictureGroup) component;
					List<PictureItem> items = item.getItems();
					for (int index = 0; index < items.size(); index++) {
						PictureItem pictureItem = items.get(index);
						ViewUtils.parseResultSections(pictureItem);
						// Every form is checked against each item, and the index picks the target
						// position: 0 goes to 11, 1 to 12, 2 to 21, 3 to 22 and 4 to 23. At index
						// 4, a form at position 2 gets a fixed two-option value instead.
						for (CRM.Form form : activity.forms) {
							if (index == 0 && form.position == 11) {
								form.value = ViewUtils.getDisplayField(pictureItem);
							} else if (index == 1 && form.position == 12) {
								form.value = ViewUtils.getDisplayField(pictureItem);
							} else if (index == 2 && form.position == 21) {
								form.value = ViewUtils.getDisplayField(pictureItem);
							} else if (index == 3 && form.position == 22) {
								form.value = ViewUtils.getDisplayField(pictureItem);
							} else if (index == 4 && form.position == 23) {
								form.value = ViewUtils.getDisplayField(pictureItem);
							} else if (index == 4 && form.position == 2) {
								form.value = "男&女";
							}
						}

					}

				}
			}
			activity.adapter = new FormAdapter12(activity, activity.forms, activity.leadStatus, activity.moreValues);
			activity.adapter.setMoreValues(activity.moreValues);
			activity.adapter.setValues(activity.infos);
			activity.adapter.setEditable(true);
			activity.listView.setAdapter(activity.adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
