/*
 * Applies a customer detail reply to CustomerDetailFragment: every parsed component goes through
 * dispatchField, then refreshMoreValues and fillShowModels rebuild derived data from the updated
 * customerValue, and the adapter is notified to redraw. The order matters, since both derived
 * steps read fields set during dispatch.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

class DetailResponseListener implements StringCallback {
	final CustomerDetailFragment fragment;

	DetailResponseListener(CustomerDetailFragment fragment) {
		this.fragment= fragment;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser parse = new PageParserImpl();
			if (result != null || !"".equals(result)) {
				for (Component component : parse.parsePage(result).getItems()) {
					fragment.dispatchField(component);
				}
				fragment.refreshMoreValues();
				fragment.fillShowModels();
				if (fragment.adapter!=null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
