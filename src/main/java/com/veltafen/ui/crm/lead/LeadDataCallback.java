/*
 * Receives the lead detail reply, parses it into components, passes each to the fragment's
 * applyResponseItem, then rebuilds the rows and refreshes the list. Empty replies change nothing;
 * exceptions are only printed.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

class LeadDataCallback implements StringCallback {
	final CrmLeadFragment fragment;

	LeadDataCallback(CrmLeadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String string) {
		try {
			PageParser parser = new PageParserImpl();
			if (string != null && !"".equals(string)) {
				for (Component component : parser.parsePage(string).getItems())
					fragment.applyResponseItem(component);
				fragment.buildShowModels();
				if (null != fragment.adapter)
					fragment.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
