/*
 * Parses a person-list reply for CrmSharePersonActivity. Each PictureItem in every PictureGroup
 * goes through ViewUtils.parseResultSections and then addPersonFromResult. Nothing is cleared
 * here, so rows build up across replies unless the activity clears them.
 */
package com.veltafen.ui.crm;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class CrmSharePersonResponseHandler implements StringCallback {
	final CrmSharePersonActivity activity;

	CrmSharePersonResponseHandler(CrmSharePersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "CRM列表返回报文:" + result);
		try {
			PageParser pageParser = new PageParserImpl();
			if ((result != null) && !result.equals("") && !result.equals("0")) {
				Iterator iter = pageParser.parsePage(result).getItems().iterator();
				while (iter.hasNext()) {
					Object object = iter.next();
					if ((object instanceof PictureGroup)) {
						PictureGroup pg = (PictureGroup) object;
						List items = pg.getItems();
						for (int i = 0; i < items.size(); i++) {
							PictureItem pi = (PictureItem) items.get(i);
							ViewUtils.parseResultSections(pi);
							this.activity.addPersonFromResult(pi);
						}
					}
				}
			}
			// Runs for every reply, including empty or "0", so the list redraws even when nothing
			// was added.
			this.activity.refreshList();
		} catch (Exception e) {
			Log.e("LoginActivity", "getNetNotice" + e.toString());
		}
	}
}
