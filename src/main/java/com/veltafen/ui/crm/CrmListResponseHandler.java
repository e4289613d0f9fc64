/*
 * Parses a share-list reply for CrmShareFragment. Unless it is loading more, it clears the old
 * rows and calls addAddItem before adding new ones. Each PictureItem inside a PictureGroup goes
 * through ViewUtils.parseResultSections and then addShareFromResponse, and TextLabels set the next
 * pageStart and the permission text. A reply of "0" only ends the pending gesture; any other reply
 * redraws through refreshList.
 */
package com.veltafen.ui.crm;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class CrmListResponseHandler implements StringCallback {
	final CrmShareFragment fragment;

	CrmListResponseHandler(CrmShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "CRM列表返回报文:" + result);
		try {
			PageParser pageParser = new PageParserImpl();
			// The clearing runs before the content check, so an empty reply during a refresh still
			// empties the list.
			if (this.fragment.refreshMode != 1 && !"0".equals(result)) {
				if (this.fragment.shareList != null)
					this.fragment.shareList.clear();
			}
			if ((result != null) && !result.equals("") && !result.equals("0")) {
				if (this.fragment.refreshMode != 1)
					this.fragment.addAddItem();
				// Set when a NextPageStart label arrives. Without one, pageStart becomes "", which
				// makes CrmRefreshListener refuse further load-more.
				boolean me = false;
				Iterator iter = pageParser.parsePage(result).getItems()
						.iterator();
				while (iter.hasNext()) {
					Object object = iter.next();
					if ((object instanceof PictureGroup)) {
						PictureGroup pg = (PictureGroup) object;
						List items = pg.getItems();
						for (int i = 0; i < items.size(); i++) {
							PictureItem pi = (PictureItem) items.get(i);
							ViewUtils.parseResultSections(pi);
							this.fragment.addShareFromResponse(pi);
						}
					}
					if ((object instanceof TextLabel)) {
						TextLabel textLabel = (TextLabel) object;
						if (textLabel.getId().equals("NextPageStart")) {
							this.fragment.pageStart = textLabel.getText();
							me = true;
						} else if (textLabel.getId().equals("share")) {
							this.fragment.permission = textLabel.getText();
						}
					}
				}
				if (!me)
					this.fragment.pageStart = "";
			}
			// "0" means nothing was returned; the gesture ends with code 1 and the list is not
			// redrawn.
			if (result.equals("0")) {
				if (this.fragment.refreshMode == 1) {
					this.fragment.refreshLayout.loadMoreFinish(1);
				} else if (this.fragment.refreshMode == 2) {
					this.fragment.refreshLayout.refreshFinish(1);
				}
			} else {
				this.fragment.refreshList();
			}
		} catch (Exception e) {
			Log.e("LoginActivity", "getNetNotice" + e.toString());
		}
	}
}
