/*
 * Passes a server reply for a receive-side action to activity.handleResponse together with the
 * request it answers, then acts on the action code. Code 100 dismisses the progress dialog and
 * closes the screen. Code 101 also opens BedoActivity and sets RESULT_OK before closing. Other
 * codes only pass the reply on.
 */
package com.veltafen.ui.circulate;

import android.app.Activity;
import android.content.Intent;

import com.veltafen.net.StringCallback;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.BedoActivity;

class ReceiveActionCallback implements StringCallback {
	private final ActionDef params;
	private final int action;
	final CirculateReceiveActivity activity;
	ReceiveActionCallback(CirculateReceiveActivity activity,ActionDef params,int action){this.activity=activity;this.params=params;this.action=action;}

	@Override
	public void onResult(String response) {
		activity.handleResponse(params, response);
		if (action == 100) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.finish();
		} else if (action == 101) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Intent intent = new Intent(activity, BedoActivity.class);
			activity.startActivity(intent);
			activity.setResult(Activity.RESULT_OK);
			activity.finish(); 
		}
	}
	
}
