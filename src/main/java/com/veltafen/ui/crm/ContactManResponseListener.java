/*
 * Handles the server reply for the contact list. It parses the reply into components and passes
 * each PictureItem of every PictureGroup to the fragment's addItem. It takes the next page marker
 * from a TextLabel whose id is NextPageStart. The fragment's loadMode decides whether items is
 * cleared first, and a reply of "0" counts as no data.
 */
package com.veltafen.ui.crm;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureItem;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class ContactManResponseListener implements StringCallback {
	final ContactManListFragment fragment;

	ContactManResponseListener(ContactManListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "CRM列表返回报文" + ":" + result);
		try {
			PageParser parser = new PageParserImpl();
			// Outside load-more, any reply but "0" clears the list first, so a refresh replaces
			// rows rather than appending them. A "0" reply keeps the current rows.
			if (fragment.loadMode != 1 && fragment.items != null && !"0".equals(result)) {
				fragment.items.clear();
			}
			if (result != null && !result.equals("") && !result.equals("0")) {
				List<Component> components = parser.parsePage(result).getItems();
				Iterator<Component> iterator = components.iterator();
				boolean isPageStart = false;
				while (iterator.hasNext()) {
					Component component = iterator.next();
					if (component instanceof PictureGroup) {
						PictureGroup pg = (PictureGroup) component;
						List<PictureItem> pItems = pg.getItems();
						for (int i = 0; i < pItems.size(); i++) {
							PictureItem pi = pItems.get(i);
							ViewUtils.parseResultSections(pi);
							fragment.addItem(pi);
						}
					}
					if (component instanceof TextLabel) {
						TextLabel tl = (TextLabel) component;
						if (tl.getId().equals("NextPageStart")) {
							fragment.pageStart = tl.getText();
							isPageStart = true;
						}
					}
				}
				// A reply without a NextPageStart label is the last page.
				if (!isPageStart) {
					fragment.pageStart = "";
				}
			}
			// For "0", only the gesture ends, with status 1, and the list stays as it is; in
			// loadMode 0 nothing runs. Any other reply, an empty string included, reaches
			// updateList, so an empty reply on first load or refresh shows an empty list. A null
			// reply throws here, and the catch logs it.
			if (result.equals("0")) {
				if (fragment.loadMode == 1) {
					fragment.refreshLayout.loadMoreFinish(1);
				} else if (fragment.loadMode == 2) {
					fragment.refreshLayout.refreshFinish(1);
				}
			} else {
				fragment.updateList();
			}
		} catch (Exception e) {
			Log.e("LoginActivity", "getNetNotice" + e.toString());
		}
	}
}
