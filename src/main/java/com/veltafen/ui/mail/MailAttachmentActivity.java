/*
 * Activity that lists a mail's attachments fetched from the server. onCreate finds the views,
 * wires the back button and item clicks, then reads the intent extras. When both the attachment
 * action name and the oid are present it builds and starts a request; otherwise it shows a toast
 * and opens the login screen. The request is described by an ActionDef whose fields carry the type
 * and oid plus an optional database name. Connection settings are copied from the env_info
 * preferences into EnvConfig before sending, and the result goes to a MailAttachmentResultCallback
 * that holds this activity.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.MailAttachmentAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Mail;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.LoginActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MailAttachmentActivity extends BaseFinishActivity {
    private ImageView backButton;
    private TextView titleView;
    private ListView attachmentList;
    private String attachment;
    private String oid;
    private String type;
    private MailAttachmentAdapter adapter;
    List<Mail.MailFile> files;
    /**
     * Created once when the activity is constructed, with this activity passed in, and attached to
     * the back button in setupViews.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * readIntent overwrites this with the extra, which may be null; TextUtils.isEmpty in
     * loadAttachments treats null and empty alike.
     */
    private String dbName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_attachment);
        // Order matters: setupViews uses the views found here, and readIntent may start the
        // request, so the listeners are attached before any data can load.
        initViews();
        setupViews();
        readIntent();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_tab_middle);
        attachmentList = (ListView) findViewById(R.id.lv_files);
    }

    private void setupViews() {
        titleView.setText("查看附件");
        titleView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(backClickListener);
        attachmentList.setOnItemClickListener(new MailAttachmentItemClickListener(this));
    }

    private void readIntent() {
        Intent intent = getIntent();
        attachment = intent.getStringExtra("attachment");
        oid = intent.getStringExtra("oid");
        type = intent.getStringExtra("type");
        dbName = intent.getStringExtra("DbName");
        if (!TextUtils.isEmpty(attachment) && !TextUtils.isEmpty(oid)) {
            loadAttachments();
        } else {
            Toast.makeText(this, "身份过期！", Toast.LENGTH_SHORT).show();
            Intent intents = new Intent(this, LoginActivity.class);
            startActivity(intents);
        }

    }

    /**
     * Builds a new adapter from whatever the files list holds at call time, replacing any earlier
     * adapter on the list view.
     */
    final void bindAdapter() {
        adapter = new MailAttachmentAdapter(this, files);
        attachmentList.setAdapter(adapter);
    }

    private void loadAttachments() {
        ActionDef actionDef = new ActionDef();
        actionDef.setName(attachment);
        List<ViewConfig> fields = new ArrayList<>();
        // The first field pairs the type extra, stored as the icon, with the oid, stored as the
        // pattern; for example, type "1" and oid "42" give icon "1" and pattern "42".
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setIcon(type);
        viewConfig.setPattern(oid);
        fields.add(viewConfig);
        if (!TextUtils.isEmpty(dbName)) {
            ViewConfig viewConfig1 = new ViewConfig();
            viewConfig1.setIcon("DbName");
            viewConfig1.setPattern(dbName);
            fields.add(viewConfig1);
        }
        actionDef.setFields(fields);
        HttpConnector httpConnector = new HttpConnector(actionDef,
                MailAttachmentActivity.this);
        // Values set here stay on the instance returned by getInstance; any preference that is
        // missing becomes an empty string.
        EnvConfig envConfig = EnvConfig.getInstance();
        SharedPreferences prefs = getSharedPreferences("env_info",
                MailAttachmentActivity.MODE_PRIVATE);
        envConfig.setDeviceId("as/agentServer/viewAnnexList.action");
        envConfig.setServerUrl(prefs.getString("serverUrl", ""));
        envConfig.setChunnelCode(prefs.getString("chunnelCode", ""));
        envConfig.setSessionId(prefs.getString("sessionId", ""));
        envConfig.setJessionId(prefs.getString("jessionId", ""));
        try {
            httpConnector.startServerRequest(
                    new MailAttachmentResultCallback(this), new LoadingDialog(
                            this, "数据加载中..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
