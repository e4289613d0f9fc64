/*
 * Recolors the login button as the user types. While any of company, user or password is empty,
 * the button gets the login_btn_corner_bg style; once all three hold text, it switches to white
 * text on the submit background.
 */
package com.veltafen.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.moa.R;

class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginTextWatcher(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	/**
	 * All three fields are read again on every change, whichever field fired, so the button always
	 * matches the whole form.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 监听器,用于监听用户输入状况来改变登陆按钮颜色
		String company = activity.companyField.getText().toString();
		String user = activity.userField.getText().toString();
		String password = activity.passwordField.getText().toString();
		// Only an empty string counts as missing, so a field holding just spaces still enables the
		// active style.
		if (company.equals("") || user.equals("") || password.equals("")) {
			activity.loginButton.setTextColor(activity.getResources().getColor(
					R.color.login_btn_text));
			activity.loginButton
					.setBackgroundResource(R.drawable.login_btn_corner_bg);
		} else {
			activity.loginButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			activity.loginButton
					.setBackgroundResource(R.drawable.item_selector_tododetail_submit);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
