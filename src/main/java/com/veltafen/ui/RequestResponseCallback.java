/*
 * Carries one ActionDef to its response: when the result string arrives, it is passed together
 * with that same request to the activity's handleResponse.
 */
package com.veltafen.ui;

import com.veltafen.net.StringCallback;
import com.veltafen.request.ActionDef;

class RequestResponseCallback implements StringCallback {
	final BedoDetailActivity activity;
    private final ActionDef request;

    RequestResponseCallback(BedoDetailActivity activity, ActionDef request) {
		this.activity = activity;
		this.request = request;
	}
	
    @Override
    public void onResult(final String result) {
        activity.handleResponse(request, result);
    }
}
