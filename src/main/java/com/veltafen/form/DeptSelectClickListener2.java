package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.model.CRM;
import com.veltafen.ui.contacts.SelectOrgActivity;

class DeptSelectClickListener2 implements View.OnClickListener {
	private final int position;
	final FormAdapter17 adapter;

	DeptSelectClickListener2(FormAdapter17 paramFormAdapter17, int position) {
		this.adapter = paramFormAdapter17;
		this.position = position;
	}

	public void onClick(View paramView) {
		this.adapter.focusIndex = this.position;

		Intent localIntent = new Intent(this.adapter.context,
				SelectOrgActivity.class);
		if ("dept-all".equals(((CRM.Form) this.adapter.forms.get(this.position)).type))
			localIntent.putExtra("display", "all");
    	else if("dept-onlydept".equals(((CRM.Form) this.adapter.forms.get(this.position)).type))
    		localIntent.putExtra("display", "onlydept");
        	else if("dept-job".equals(((CRM.Form) this.adapter.forms.get(this.position)).type))
        		localIntent.putExtra("display", "job");
        	else if("dept-person".equals(((CRM.Form) this.adapter.forms.get(this.position)).type)){
        		localIntent.putExtra("display", "person");
        		localIntent.putExtra("isPerson", true);
        	}

		((Activity) this.adapter.context).startActivityForResult(localIntent,
				202);
	}
}
