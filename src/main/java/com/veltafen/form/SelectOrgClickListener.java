/*
 * Opens the organisation picker for one form row: it records that row as the adapter's focused
 * position, picks a display mode from the row's form type, and starts the picker for a result
 * whose request code depends on the module.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.config.EnvConfig;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.ui.contacts.SelectOrgActivity;

// 选人点击监听器
class SelectOrgClickListener implements android.view.View.OnClickListener {
	
	final FormAdapter4 adapter;
	private final int position;
	
	SelectOrgClickListener(FormAdapter4 adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		
		// Recorded before launching the picker; the row number itself is not put on the intent.
		adapter.focusedPosition = position;
		Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
		// Types other than the four dept- values add no display extra; only dept-person also sets
		// isPerson.
		if ("dept-all".equals(((CRM.Form) adapter.forms.get(position)).type)) {
			intent.putExtra("display", "all");
		} else if ("dept-onlydept".equals(((CRM.Form) adapter.forms.get(position)).type)) {
			intent.putExtra("display", "onlydept");
		} else if ("dept-job".equals(((CRM.Form) adapter.forms.get(position)).type)) {
			intent.putExtra("display", "job");
		} else if ("dept-person".equals(((CRM.Form) adapter.forms.get(position)).type)) {
			intent.putExtra("display", "person");
			intent.putExtra("isPerson", true);
		}
		// The request code is 205 for quotation, 206 for order and 207 for any other module, and
		// the context must be an Activity to start it.
		if (adapter.tableName.equals(EnvConfig.MODULE_QUOTATION)) {
			((Activity) adapter.context).startActivityForResult(intent,
					205);
		} else if (adapter.tableName.equals(EnvConfig.MODULE_ORDER)) {
			((Activity) adapter.context).startActivityForResult(intent,
					206);
		} else {
			((Activity) adapter.context).startActivityForResult(intent,
					207);
		}
	}

}
