/*
 * Runs a login screen. onCreate finds the views and wires the listeners. onResume refills the
 * fields from the "env_info" preferences. A login click checks connectivity and non-empty input
 * before calling netLogin. netLogin writes the company, username, server URL and action path into
 * the shared EnvConfig singleton, then sends the credentials and push client id through
 * HttpConnector to LoginResponseCallback. updateServerResources and loadAgentService follow the
 * same pattern: set the action path on EnvConfig, then start an HttpConnector request with a
 * callback object.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.set.ServiceUrlActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.NetworkUtils;
import com.veltafen.util.ToastUtils;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves both the login button and the server URL label, branching on the clicked
 * view's id.
 */
public class LoginActivity extends BaseFinishActivity implements View.OnClickListener {

    EditText companyField;
    EditText userField;
    EditText passwordField;
    private TextView urlView;
    Button loginButton;
    com.veltafen.contacts.ContactsDao settings = null;
    /**
     * Cached "env_info" preferences, null until bindListeners or netLogin loads them. onResume
     * reads this field with no null check, so it relies on onCreate having run bindListeners
     * first.
     */
    SharedPreferences envPrefs = null;
    String codeTag = "A8";
    int counter = 0;

    private void bindViews() {
        companyField = (EditText) findViewById(R.id.et_login_company);
        userField = (EditText) findViewById(R.id.et_login_user);
        passwordField = (EditText) findViewById(R.id.et_login_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        urlView = (TextView) findViewById(R.id.tv_url);
    }

    /**
     * A single watcher built with this activity is kept in a field, so the same reference can be
     * passed to both add and remove listener calls.
     */
    private TextWatcher loginTextWatcher = new LoginTextWatcher(this);

    /**
     * Sends one named field, ResourceCode, to the resource-update action and hands the reply to
     * OrgTreeCallback while a loading dialog is shown.
     */
    final void updateServerResources() {
        com.veltafen.request.ViewConfig resCode = new com.veltafen.request.ViewConfig();
        resCode.setName("ResourceCode");
        resCode.setPattern("0000000001");

        List<com.veltafen.request.ViewConfig> params = new ArrayList<com.veltafen.request.ViewConfig>();
        params.add(resCode);

        com.veltafen.request.ActionDef action = new com.veltafen.request.ActionDef();
        action.setFields(params);

        // EnvConfig is a singleton, so this action path stays in place for later requests until
        // netLogin or loadAgentService overwrites it.
        EnvConfig.getInstance().setDeviceId("as/agentServer/serverResourceUpdate.action");
        HttpConnector connnector = new HttpConnector(action, LoginActivity.this,
                "as/agentServer/serverResourceUpdate.action");
        try {
            // Any exception from starting the request is only printed, so the caller gets no sign
            // of failure.
            connnector.startServerRequest(new OrgTreeCallback(LoginActivity.this),
                    new LoadingDialog(LoginActivity.this, "数据加载中"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindListeners() {
        // Loads the preferences only once; netLogin repeats the same check.
        if (envPrefs == null) {
            envPrefs = this.getSharedPreferences("env_info", Context.MODE_PRIVATE);
        }
        // Only the user and password fields get the watcher here.
        userField.addTextChangedListener(loginTextWatcher);
        passwordField.addTextChangedListener(loginTextWatcher);

        urlView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    protected void netLogin(String company, String username, String password) {
        try {
            EnvConfig.getInstance().setCompany(company);
            EnvConfig.getInstance().setUsername(username);
            if (envPrefs == null) {
                envPrefs = this.getSharedPreferences("env_info", Context.MODE_PRIVATE);
            }
            // Fall back to the default server when none has been configured
            String serviceurl = envPrefs.getString("serverUrl", "");
            // isEmpty covers both a missing key, which returns the "" default, and a stored empty
            // string.
            if (TextUtils.isEmpty(serviceurl)) {
                serviceurl = "http://203.0.113.10:99/";
            }
            EnvConfig.getInstance().setServerUrl(serviceurl);
            EnvConfig.getInstance().setDeviceId("as/agentServer/loginOn.action");

            ActionDef action = new ActionDef();
            ViewConfig comViewConfig = new ViewConfig();
            comViewConfig.setName("company");
            comViewConfig.setPattern(company);
            action.addField(comViewConfig);

            ViewConfig userViewConfig = new ViewConfig();
            userViewConfig.setName("username");
            userViewConfig.setPattern(username);
            action.addField(userViewConfig);

            ViewConfig pswdViewConfig = new ViewConfig();
            pswdViewConfig.setName("password");
            pswdViewConfig.setPattern(password);
            action.addField(pswdViewConfig);
            
            ViewConfig clientIdfig = new ViewConfig();
            clientIdfig.setName("clientId");
            // The push SDK can return null here. That case is sent as an empty string, so a
            // clientId field is always included.
            String clientid = PushManager.getInstance().getClientid(LoginActivity.this);
            clientIdfig.setPattern(clientid == null?"":clientid);
            action.addField(clientIdfig);

            HttpConnector tempConnector = new HttpConnector(action, this);
            // The reply goes to LoginResponseCallback, with a loading dialog shown while the
            // request runs.
            tempConnector.startLogin(new LoginResponseCallback(this), new LoadingDialog(
                    LoginActivity.this, "登录中..."));
        } catch (Exception e) {
            // Exceptions are logged and dropped, so the user sees no message if building the
            // request fails.
            Log.e("LoginActivity", "getNetLogin" + e.toString());
        }
    }

    protected void loadAgentService() {
        try {
            ActionDef actionDef = new ActionDef();
            actionDef.setName("f6008627cea2435ebe032d154817d3c7");

            HttpConnector tempConnector = new HttpConnector(actionDef, LoginActivity.this);
            EnvConfig tempEnvConfig = EnvConfig.getInstance();
            // This local copy shadows the field and reads the preferences again on every call.
            SharedPreferences envPrefs = LoginActivity.this.getSharedPreferences("env_info",
                    Context.MODE_PRIVATE);
            tempEnvConfig.setDeviceId("as/agentServer/agentService.action");
            // Unlike netLogin there is no default server here; a missing key leaves the URL as "".
            tempEnvConfig.setServerUrl(envPrefs.getString("serverUrl", ""));
            tempEnvConfig.setChunnelCode(envPrefs.getString("chunnelCode", ""));
            tempEnvConfig.setSessionId(envPrefs.getString("sessionId", ""));
            tempEnvConfig.setJessionId(envPrefs.getString("jessionId", ""));

            // The request uses the session values copied just above, and its reply goes to
            // PermissionCallback.
            tempConnector.startFallbackRequest(new PermissionCallback(LoginActivity.this));

        } catch (Exception e) {
            Log.e("QuotationActivity", "submitDelete:" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_login:
            String company = companyField.getText().toString();
            String user = userField.getText().toString();
            String password = passwordField.getText().toString();
            // Connectivity is checked first, then company, user and password in that order. Only
            // the first failure shows a toast. For example, an empty company with a filled user
            // shows only the company message.
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                if (company.equals("")) {
                    ToastUtils.showCenterToast(LoginActivity.this, "企业账号不能为空!");
                } else if (user.equals("")) {
                    ToastUtils.showCenterToast(LoginActivity.this, "用户名不能为空!");
                } else if (password.equals("")) {
                    ToastUtils.showCenterToast(LoginActivity.this, "密码不能为空!");
                } else {
                    netLogin(company, user, password);
                }
            } else {
                ToastUtils.showCenterToast(LoginActivity.this, "请先连接网络!");
            }

            break;
        case R.id.tv_url:
            // After ServiceUrlActivity closes, onResume runs again and reloads the fields from
            // preferences.
            startActivity(new Intent(this, ServiceUrlActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        // bindViews must run before bindListeners, because the listeners attach to the views it
        // finds.
        bindViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so any text the user typed is replaced with the
        // stored values.
        companyField.setText(envPrefs.getString("company", ""));
        // The flag defaults to true, so the company field stays visible unless false was stored.
        boolean isCompany = envPrefs.getBoolean("isCompany", true);
        if (!isCompany) {
            companyField.setVisibility(View.GONE);
            companyField.removeTextChangedListener(loginTextWatcher);
        } else {
            companyField.setVisibility(View.VISIBLE);
            companyField.setVisibility(View.VISIBLE);
        }
        userField.setText(envPrefs.getString("username", ""));
        passwordField.setText(envPrefs.getString("password",""));
    }
}
