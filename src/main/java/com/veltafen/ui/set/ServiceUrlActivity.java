/*
 * Screen for editing the server address. On create, the saved address from the "env_info"
 * preferences, or a built-in default, fills the text field. Save with a non-empty field writes the
 * trimmed address and a path into the shared EnvConfig singleton, then starts an HttpConnector
 * session with a ConnectCallback. That callback parses the reply and calls saveSettings, which
 * stores platform, company and address, blanks the stored credentials, commits and closes the
 * screen. Back and cancel only hide the keyboard and finish.
 */
package com.veltafen.ui.set;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.KeyboardHelper;

import java.util.Map;

/**
 * <p>
 * 服务地址设置页面
 */
public class ServiceUrlActivity extends BaseFinishActivity implements
        View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnCancel, btnSave;
    private EditText etUrl;

    /**
     * Package-private so ConnectCallback can create and reuse it; it is built lazily by whichever
     * caller needs it first.
     */
    KeyboardHelper activityHelper = null; 
    /**
     * Opened lazily by initViews or saveSettings, whichever runs first.
     */
    private SharedPreferences prefs = null;//坏境属性及平台属性

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_tab_middle);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSave = (Button) findViewById(R.id.btn_save);
        etUrl = (EditText) findViewById(R.id.et_url);
    }

    private void initViews() {
        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.service_url_set);
        tvTitle.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        if (prefs == null) {
            prefs = getSharedPreferences("env_info", MODE_PRIVATE);
        }
        // An absent or empty saved address falls back to the default below.
        String server_url = prefs.getString("serverUrl", "");
        if (TextUtils.isEmpty(server_url)) {
            server_url = "http://203.0.113.10:99/";
        }
        etUrl.setText(server_url);
        // Puts the cursor after the last character so typing appends to the address.
        etUrl.setSelection(etUrl.getText().length());
    }

    /**
     * 网络连接
     */
    private void requestConnection() {
        HttpConnector connection = new HttpConnector(null, this);
        // EnvConfig is a process-wide singleton, so these values replace whatever earlier screens
        // put there.
        EnvConfig.getInstance().setDeviceId("as/agentServer/loginOn.action");
        EnvConfig.getInstance().setServerUrl(etUrl.getText().toString().trim());

        // A failure to start the session is only logged; the user gets no message and the screen
        // stays open.
        try {
            connection.startSession(new ConnectCallback(this),
                    new LoadingDialog(this, "连接中..."));
        } catch (Exception e) {
            Log.e("ServiceUrlActivity", "getNetConn:" + e.toString());
        }
    }

    @SuppressLint("CommitPrefEdits")
    protected void saveSettings(Map<String, String> parser) {
        SharedPreferences.Editor editor = null;
        if (prefs == null) {
            prefs = getSharedPreferences("env_info", MODE_PRIVATE);
        }
        editor = prefs.edit();
        // A missing title becomes "", which matches neither case, so the stored platform is left
        // as it was; only these two exact titles change it.
        String company_title = parser.get("title") == null ? "" : parser
                .get("title");
        switch (company_title) {
            case "IOA智能办公":
                editor.putString("platform", "IOA");
                break;
            case "协同办公系统":
                editor.putString("platform", "A8");
                break;
        }
        // A non-empty result is stored as the company with isCompany false; an empty or missing
        // one sets isCompany true.
        String company_id = parser.get("result");
        if (!TextUtils.isEmpty(company_id)) {
            editor.putString("company", company_id);
            editor.putBoolean("isCompany", false);
            editor.putString("serverUrl", etUrl.getText().toString().trim());
        } else {
            editor.putString("company", company_id);
            editor.putBoolean("isCompany", true);
        }
        // The stored username and password are blanked on every reply, whatever its content.
        editor.putString("username", "");
        editor.putString("password", "");
        editor.putString("serverUrl", etUrl.getText().toString().trim());
        // commit writes synchronously, so the values are stored before the toast and finish.
        editor.commit();
        Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        switch (id) {
            // Back and cancel behave the same: keyboard hidden for the clicked view, then the
            // screen closes without saving.
            case R.id.iv_back:
                if (activityHelper == null) {
                    activityHelper = new KeyboardHelper(this);
                }
                activityHelper.hideKeyboardFor(arg0);
                finish();

                break;
            case R.id.btn_cancel:
                if (activityHelper == null) {
                    activityHelper = new KeyboardHelper(this);
                }
                activityHelper.hideKeyboardFor(arg0);
                finish();
                break;
            case R.id.btn_save:
                if (TextUtils.isEmpty(etUrl.getText())) {
                    Toast.makeText(this, "服务地址不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    requestConnection();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_url);
        // findViews must run first, since initViews uses the fields it fills.
        findViews();
        initViews();
    }

}
