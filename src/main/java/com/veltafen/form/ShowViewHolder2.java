/*
 * Plain holder with no logic: infoView, detailView and the ten label and field views start null
 * and are set and read by callers, and the constructor keeps only the CrmShowAdapter2.
 */
package com.veltafen.form;

import android.widget.TextView;

/**
 * Caches the info, detail and five label/field TextViews of a crm_new_show row for recycling.
 */
public class ShowViewHolder2 {
	public TextView infoView;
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
	 * Final, so a holder stays tied to its one adapter.
	 */
	final CrmShowAdapter2 adapter;

	public ShowViewHolder2(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
