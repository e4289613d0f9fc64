/*
 * Shows the note text of a sales lead in one of three modes set by the "leadStatus" intent extra.
 * In mode 0 (new lead), Save hands the typed note back to the caller as the "note" result extra.
 * In mode 1 (viewing), the editor is read-only, and an Edit button appears only when "isModify" is
 * "1". Tapping Edit unlocks the editor and moves to mode 2. The next tap then sends the whole
 * lead, decoded from the "lead" extra, together with the edited note through sendRequest, with
 * LeadNoteSaveResponseCallback handling the reply.
 */
package com.veltafen.ui.crm.lead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CrmLeadValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

public class LeadNoteActivity extends BaseFinishActivity implements View.OnClickListener {
    private TextView tvBack;
    private ImageView ivBack;
    private TextView tvTabMiddle;
    private ImageView ivTabRight;
    private TextView tvTabRight;
    private Gson gson = new Gson();
    private EditText etNote;
    /**
     * Decoded from the "lead" extra only when that extra is present. It stays null otherwise, and
     * fillLeadParams would then throw.
     */
    private CrmLeadValue lead;
    // 0: new lead, 1: viewing, 2: editing an existing lead
    private int leadStatus = 0;

    /**
     * Loads EnvConfig before starting the request. Exceptions from startServerRequest are only
     * logged, so a failed request leaves the screen unchanged.
     */
    private void sendRequest(ActionDef actionDef) {
        HttpConnector httpConnector = new HttpConnector(actionDef, this);
        EnvConfig.getInstance().load(this);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        try {
            httpConnector.startServerRequest(new LeadNoteSaveResponseCallback(this), new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("TodoActivity", "getNetTodo" + e.toString());
        }

    }

    private void findViews() {
        tvBack = findViewById(R.id.tv_back);
        ivBack = findViewById(R.id.iv_back);
        tvTabMiddle = findViewById(R.id.tv_tab_middle);
        ivTabRight = findViewById(R.id.iv_tab_right);
        tvTabRight = findViewById(R.id.tv_tab_right);
        etNote = findViewById(R.id.et_note);

    }

    /**
     * Needs findViews to have run first. Setting the title and title-bar buttons depends on the
     * mode, and only modes 0 and 1 configure the buttons.
     */
    private void readIntent() {
        Intent intent = getIntent();
        String s = intent.getStringExtra("title");
        String t = intent.getStringExtra("note");
        leadStatus = intent.getIntExtra("leadStatus", 0);
        String n = intent.getStringExtra("lead");
        String u = intent.getStringExtra("isModify");
        if (n != null) {
            lead = gson.fromJson(n, new LeadNoteValueTypeToken(this).getType());
        }

        tvTabMiddle.setText(TextUtils.isEmpty(s) ? "" : s);
        tvTabMiddle.setVisibility(View.VISIBLE);
        if (leadStatus == 0) {
            tvBack.setText(R.string.cancel);
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(this);
            ivBack.setVisibility(View.GONE);
            ivTabRight.setVisibility(View.GONE);
            tvTabRight.setText(R.string.save);
            tvTabRight.setVisibility(View.VISIBLE);
            tvTabRight.setOnClickListener(this);
        } else if (leadStatus == 1) {
            // In view mode the back arrow closes the screen. The Edit button is wired only when
            // the caller passed "1" as isModify; otherwise it stays hidden.
            ivBack.setOnClickListener(this);
            ivTabRight.setVisibility(View.GONE);
            tvTabRight.setText(R.string.edit);

            if ("1".equals(u)) {
                tvTabRight.setVisibility(View.VISIBLE);
                tvTabRight.setOnClickListener(this);
            } else {
                tvTabRight.setVisibility(View.GONE);
            }
        }
        // Read-only until enableEditing is called.
        if (leadStatus == 1) {
            etNote.setFocusable(false);
        }
        etNote.setText(t == null ? "" : t);
        // Puts the cursor after the last character of the existing note.
        if (t != null) {
            etNote.setSelection(t.length());
        }
    }

    /**
     * setFocusable(false) in readIntent also turned off touch-mode focus, so both flags have to be
     * restored before the field accepts taps.
     */
    public void enableEditing() {
        etNote.setFocusable(true);
        etNote.setFocusableInTouchMode(true);
        etNote.setSelection(etNote.getText().toString().length());
    }

    /**
     * The note comes from the editor, not from lead.getNote(), so the user's edits are what get
     * sent. Every other value comes from the decoded lead, including docid.
     */
    public void fillLeadParams(ActionDef actionDef) {
        String note = etNote.getText().toString();
        addParam(actionDef, "topic", lead.getTopic());
        addParam(actionDef, "customerName", lead.getCustomerName());
        addParam(actionDef, "rating", lead.getRating());
        addParam(actionDef, "status", lead.getStatus());
        addParam(actionDef, "ownerId", lead.getOwnerId());
        addParam(actionDef, "contactTime", lead.getContactTime());

        addParam(actionDef, "contactName", lead.getContactName());
        addParam(actionDef, "sex", lead.getSex());
        addParam(actionDef, "department", lead.getDepartment());
        addParam(actionDef, "jobTitle", lead.getJobTitle());

        addParam(actionDef, "mobile", lead.getMobile());
        addParam(actionDef, "email", lead.getEmail());
        addParam(actionDef, "phone", lead.getPhone());
        addParam(actionDef, "fax", lead.getFax());

        addParam(actionDef, "country", lead.getCountry());
        addParam(actionDef, "province", lead.getProvince());
        addParam(actionDef, "city", lead.getCity());
        addParam(actionDef, "street", lead.getStreet());
        addParam(actionDef, "postalcode", lead.getPostalcode());
        addParam(actionDef, "website", lead.getWebsite());

        addParam(actionDef, "desc", lead.getDesc());
        addParam(actionDef, "docid", lead.getDocid());

        addParam(actionDef, "industry", lead.getIndustry());
        addParam(actionDef, "category", lead.getCategory());
        addParam(actionDef, "employeeNum", lead.getEmployeeNum());
        addParam(actionDef, "annualRevenue", lead.getAnnualRevenue());
        addParam(actionDef, "source", lead.getSource());
        addParam(actionDef, "note", note);

    }

    /**
     * Null values and the literal text "null" are both sent as "". The field name goes into the
     * icon and the value into the pattern.
     */
    public void addParam(ActionDef actionDef, String field, String pattren) {
        ViewConfig config = new ViewConfig();
        config.setIcon(field);
        if (pattren == null || pattren.equals("null")) {
            pattren = "";
        }
        config.setPattern(pattren);
        actionDef.addField(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_note);
        findViews();
        readIntent();
    }

    @Override
    public void onClick(View v) {
        // Both back controls finish without calling setResult, so the caller receives
        // RESULT_CANCELED and keeps its previous note.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_tab_right:
                // New-lead mode: returns the typed note under "note" with RESULT_OK, which
                // LeadNewActivity reads for request code 12.
                if (leadStatus == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("note", etNote.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (leadStatus == 1) {
                    //编辑
                    enableEditing();
                    tvTabRight.setText("保存");
                    // Switching to mode 2 makes the next tap on the same button take the save
                    // branch.
                    leadStatus = 2;
                } else {
                    // Edit mode: builds a request with a fixed action name, fills it from the lead
                    // plus the edited note, and posts it.
                    ActionDef actionDef = new ActionDef();
                    actionDef.setName("af17bb08084f43548a764d3bd7be0a27");
                    fillLeadParams(actionDef);
                    sendRequest(actionDef);
                }
                break;
            default:
                break;
        }
    }

}
