/*
 * Receives the server's reply text for a contact, parses it into components and passes each to the
 * owning fragment, then has the fragment rebuild its derived values and rows and refreshes the
 * adapter. A parse or dispatch exception is printed and stops before the rows are rebuilt.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

/**
 * 
 * 联系人详情回调
 *
 */
class ContactLoadCallback implements StringCallback {

	final ContactDetailFragment owner;

	ContactLoadCallback(ContactDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onResult(String text) {
		try {
			PageParser parser = new PageParserImpl();
			if (text != null || !"".equals(text)) {
				for (Component widget : parser.parsePage(text).getItems())
					owner.dispatchField(widget);
				owner.rebuildMoreValues();
				owner.buildModels();
				if (owner.adapter != null) 
					owner.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
