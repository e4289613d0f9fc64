/*
 * Plain holder with no logic: each TextView field is null until a caller assigns it, and the
 * constructor stores only the LeadShowAdapter.
 */
package com.veltafen.form;

import android.widget.TextView;

/**
 * Caches the title, detail and five label/field TextViews of a crm_new_show row for recycling.
 */
public class ItemViewHolder2 {
	public TextView titleView;
	public TextView detailView;

	public TextView label0View;
	public TextView label1View;
	public TextView label2View;
	public TextView label3View;
	public TextView label4View;

	public TextView textField0View;
	public TextView textField1View;
	public TextView textField2View;
	public TextView textField3View;
	public TextView textField4View;

	/**
	 * Final, so a holder can never be moved to a different adapter.
	 */
	final LeadShowAdapter adapter;

	public ItemViewHolder2(LeadShowAdapter adapter) {
		this.adapter = adapter;
	}
}
