/*
 * Plain holder with no behavior: every TextView field starts null and is filled and read by
 * callers, and the constructor records only the owning CrmShowAdapter.
 */
package com.veltafen.form;

import android.widget.TextView;

/**
 * Caches the title, detail and five label/field TextViews of a crm_new_show row for recycling.
 */
public class InfoViewHolder {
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
	 * Final, so a holder stays tied to the one adapter it was built with.
	 */
	final CrmShowAdapter adapter;

	public InfoViewHolder(CrmShowAdapter adapter) {
		this.adapter = adapter;
	}
}
