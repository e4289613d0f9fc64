/*
 * Click handler that marks its row as focused in the adapter and opens SelectOrgActivity with
 * request code 202. It chooses the display mode from the row form's type.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class DeptSelectClickListener2 implements View.OnClickListener {
	private final int position;
	final FormAdapter17 adapter;

	DeptSelectClickListener2(FormAdapter17 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		this.adapter.focusIndex = this.position;

		// adapter.context must be an Activity, because it is cast to one to start the screen for a
		// result.
		Intent intent = new Intent(this.adapter.context,
				SelectOrgActivity.class);
		// The dept-all, dept-onlydept, dept-job and dept-person types set display to all,
		// onlydept, job or person respectively. Any other type starts the activity with no display
		// extra.
		if ("dept-all".equals(this.adapter.forms.get(this.position).type))
			intent.putExtra("display", "all");
    	else if("dept-onlydept".equals(this.adapter.forms.get(this.position).type))
    		intent.putExtra("display", "onlydept");
        	else if("dept-job".equals(this.adapter.forms.get(this.position).type))
        		intent.putExtra("display", "job");
        	else if("dept-person".equals(this.adapter.forms.get(this.position).type)){
        		intent.putExtra("display", "person");
        		// Only the person mode also passes isPerson.
        		intent.putExtra("isPerson", true);
        	}

		((Activity) this.adapter.context).startActivityForResult(intent,
				202);
	}
}
