/*
 * Handles the server reply for CrmListFragment in the same way. It parses the reply and passes
 * each PictureItem of every PictureGroup to addActivity. It takes pageStart from a TextLabel whose
 * id is NextPageStart, then updates the list or ends the pull gesture. The fragment's refreshMode
 * controls clearing: value 1 keeps listItems and ends with loadMoreFinish, and value 2 ends with
 * refreshFinish.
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

class CrmListResponseListener implements StringCallback {
	final CrmListFragment fragment;

	CrmListResponseListener(CrmListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "CRM列表返回报文" + ":" + result);
		try {
			PageParser parser = new PageParserImpl();
			// When refreshMode is not 1, any reply other than "0" replaces listItems instead of
			// extending it.
			if (fragment.refreshMode != 1 && fragment.listItems != null && !"0".equals(result)) {
				fragment.listItems.clear();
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
							fragment.addActivity(pi);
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
				// Without a NextPageStart label, pageStart becomes "", which marks that no further
				// page follows.
				if (!isPageStart) {
					fragment.pageStart = "";
				}
			}
			// A "0" reply leaves listItems and pageStart as they are and only ends the gesture
			// with status 1. An empty reply still calls updateList after the clear above. A null
			// reply throws at this check, and the catch logs it.
			if (result.equals("0")) {
				if (fragment.refreshMode == 1) {
					fragment.refreshLayout.loadMoreFinish(1);
				} else if (fragment.refreshMode == 2) {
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
