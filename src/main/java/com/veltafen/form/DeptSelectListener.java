/*
 * Click handler that records which form row was tapped and opens SelectOrgActivity, whose display
 * mode follows that row's form type.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.model.CRM;
import com.veltafen.ui.contacts.SelectOrgActivity;

class DeptSelectListener implements View.OnClickListener {

	final FormAdapter adapter;
	private final int position;

	DeptSelectListener(FormAdapter formAdapter, int position) {
		this.adapter = formAdapter;
		this.position = position;
	}

	/**
	 * The position is stored before launching, so it is already set when the result for request
	 * code 203 returns. A type outside the four dept- values, or a null type, adds no display
	 * extra. The adapter's context must be an Activity for the cast to succeed.
	 */
	public void onClick(View view) {
		this.adapter.focusedPosition = this.position;
		Intent intent = new Intent(this.adapter.context, SelectOrgActivity.class);
		if ("dept-all".equals(((CRM.Form) this.adapter.forms.get(this.position)).type))
			intent.putExtra("display", "all");
		else if ("dept-onlydept".equals(((CRM.Form) this.adapter.forms
				.get(this.position)).type))
			intent.putExtra("display", "onlydept");
		else if ("dept-job".equals(((CRM.Form) this.adapter.forms.get(this.position)).type))
			intent.putExtra("display", "job");
		else if ("dept-person".equals(((CRM.Form) this.adapter.forms
				.get(this.position)).type)) {
			intent.putExtra("display", "person");
			intent.putExtra("isPerson", true);
		}
		((Activity) this.adapter.context).startActivityForResult(intent, 203);

	}

}
