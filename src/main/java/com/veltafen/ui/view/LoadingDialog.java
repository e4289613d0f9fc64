/*
 * A Callback that shows an indeterminate progress dialog, with no title and the given message, in
 * onFinish and dismisses it in onError. Exceptions from either step are printed or logged instead
 * of being thrown.
 */
package com.veltafen.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.veltafen.util.Callback;

public class LoadingDialog implements Callback {
    private ProgressDialog progressDialog = null;
    private Context context;
    private String message;

    public LoadingDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    // shows the progress dialog
    @Override
    public void onFinish() {
        try {
            progressDialog = ProgressDialog.show(context, null, message, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // dismisses the progress dialog
    @Override
    public void onError() {
        try {
            // If onError runs before any onFinish, nothing happens, because no dialog exists yet.
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
        	Log.e("MyProgressDialog", "HiddenBar===" + e.toString());
        }
    }
}
