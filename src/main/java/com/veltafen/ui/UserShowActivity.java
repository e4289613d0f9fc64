/*
 * Shows the user's profile read from the "env_info" preferences: name, position, telephone, phone
 * and email. bindInfo loads the values before writing them to the views, so initViews must run
 * first in onCreate; it also shows the home button with a back listener and attaches an edit
 * listener to the avatar.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;

public class UserShowActivity extends BaseFinishActivity {
    private ImageView homeButton;
    private TextView nameText;
    private TextView positionText;
    private TextView telText;

    private TextView phoneText;
    private TextView mailText;
    private String userName;
    private String userPosition;
    private String userTel;
    private String userPhone;
    private String userEmail;

    private void initViews() {
        homeButton = (ImageView) findViewById(R.id.iv_home);
        nameText = (TextView) findViewById(R.id.tv_name);
        positionText = (TextView) findViewById(R.id.tv_position);
        telText = (TextView) findViewById(R.id.tv_tel);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        mailText = (TextView) findViewById(R.id.tv_mail);
    }

    private void bindInfo() {
        loadUserInfo();
        nameText.setText(userName);
        positionText.setText(userPosition);
        telText.setText(userTel);
        phoneText.setText(userPhone);
        mailText.setText(userEmail);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new UserShowBackListener(this));
        findViewById(R.id.iv_user_show_avatar).setOnClickListener(new UserShowEditListener(this));
    }

    private void loadUserInfo() {
        // Every value falls back to an empty string, so the text views never receive null.
        SharedPreferences prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        userName = prefs.getString("name", "");
        userPosition = prefs.getString("position", "");
        userTel = prefs.getString("tel", "");
        userPhone = prefs.getString("phone", "");
        userEmail = prefs.getString("email", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_show);
        initViews();
        bindInfo();
    }
}
