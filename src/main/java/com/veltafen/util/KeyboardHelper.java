/*
 * Hides the soft keyboard through InputMethodManager, using the window token of either the
 * activity's decor view or a given view. Flag 0 requests no special hide behaviour.
 */
package com.veltafen.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

	private Activity activity = null;

	public KeyboardHelper(Activity _activity) {
		this.activity = _activity;
	}

	public void hideKeyboard() {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						activity.getWindow().getDecorView()
								.getWindowToken(), 0);
	}

	public void hideKeyboardFor(View focusedView) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						focusedView.getWindowToken(), 0);
	}
}
