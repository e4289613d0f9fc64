/*
 * Caches one quotation row's text views so the adapter can rebind a recycled row without looking
 * them up again.
 */
package com.veltafen.form;

import android.widget.TextView;

class CrmQuotationHolder {
	final CrmQuotationAdapter adapter;
	TextView customerView;
	TextView importanceView;
	TextView topicView;
	TextView ratingView;
	TextView ownerView;
	TextView createDateView;
	
	CrmQuotationHolder(CrmQuotationAdapter adapter) {
		this.adapter = adapter;
	}
}
