/*
 * Ends a quotation or opportunity record, identified by the docid and tableName intent extras, as
 * won or discarded. onCreate binds the views, reads those extras in initListeners and then calls
 * loadData, which requests the record's data through EndLoadCallback. The user checks either win
 * or discard, picks a discard reason from a single-choice dialog, and may also close the linked
 * opportunity with its own status chosen from the same dialog; selectType tells showSelectDialog
 * which option string to list. Submit runs submitEndQuotation, which checks these choices and
 * sends them as named parameters through EndSaveCallback.
 */
package com.veltafen.ui.crm.quotation;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.FormView;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价单结束界面
 */
public class EndQuotationActivity extends BaseFinishActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView submitText;
    /**
     * Win and discard are kept mutually exclusive by onClick: checking one unchecks the other.
     */
    private TextView winQuotationText;
    private CheckBox winQuotationCheckBox;
    private TextView wasteQuotationText;
    private CheckBox wasteQuotationCheckBox;
    /**
     * Discard-reason row, shown while discard is checked; valueText holds the chosen reason, which
     * submit sends as statusDesc.
     */
    private RelativeLayout dialogLayout;
    TextView valueText;
    /**
     * When checked, the linked opportunity is closed as well, with businessValueText supplying its
     * status.
     */
    private CheckBox opportunityCheckBox;
    LinearLayout endBusinessLayout;
    private LinearLayout businessStateLayout;
    TextView businessValueText;

    /**
     * Record id and table name from the launching intent; loadData and submitEndQuotation send
     * nothing while docId is empty.
     */
    private String docId;
    private String tableName;

    /**
     * Either "quotation" or "opportunity", set just before showSelectDialog to choose which option
     * list it builds.
     */
    String selectType; // 选中的类型
    /**
     * Options separated by &, read by showSelectDialog; when the relevant string is empty, the
     * dialog is not shown.
     */
    String quotationOptionsStr; // 选项字符串
    String opportunityOptionsStr; // 选项字符串

    /**
     * 选择对话框
     */
    private AlertDialog selectDialog;
    /**
     * Backing list for selectAdapter; once created it is cleared and refilled on each showing
     * rather than replaced, so the adapter keeps the same list object.
     */
    List<FormView.FormSelect> selectList;
    FormSelectAdapter selectAdapter;

    /**
     * Binds views by id; it is called after setContentView.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_tab_middle);
        submitText = (TextView) findViewById(R.id.tv_tab_right);
        winQuotationText = (TextView) findViewById(R.id.tv_win_quotation);
        winQuotationCheckBox = (CheckBox) findViewById(R.id.cb_win_quotation);
        wasteQuotationText = (TextView) findViewById(R.id.tv_waste_quotation);
        wasteQuotationCheckBox = (CheckBox) findViewById(R.id.cb_waste_quotation);
        dialogLayout = (RelativeLayout) findViewById(R.id.rl_dialog);
        valueText = (TextView) findViewById(R.id.tv_value);
        opportunityCheckBox = (CheckBox) findViewById(R.id.cb_opportunity);
        businessStateLayout = (LinearLayout) findViewById(R.id.ll_business_sate); // 关联商机状态
        businessValueText = (TextView) findViewById(R.id.tv_business_value);
        endBusinessLayout = (LinearLayout) findViewById(R.id.ll_end_business); // 结束商机
    }

    /**
     * The value is passed through unchanged, so a null value goes into the pattern slot as null.
     */
    private void addParam(String parameter, String value, List<ViewConfig> viewFields) {
        ViewConfig filed = new ViewConfig();
        filed.setIcon(parameter);
        filed.setPattern(value);
        viewFields.add(filed);
    }

    private void initListeners() {
        Intent intent = this.getIntent();
        // Reading the extras here matters, because onCreate calls loadData after this method and
        // loadData needs docId and tableName.
        docId = intent.getStringExtra("docid");
        tableName = intent.getStringExtra("tableName");

        backButton.setOnClickListener(this);
        titleText.setText(R.string.transfer);
        titleText.setVisibility(View.VISIBLE);

        submitText.setText(R.string.submit);
        submitText.setOnClickListener(this);

        wasteQuotationText.setOnClickListener(this);
        wasteQuotationCheckBox.setOnClickListener(this);
        winQuotationText.setOnClickListener(this);
        winQuotationCheckBox.setOnClickListener(this);
        dialogLayout.setOnClickListener(this);
        opportunityCheckBox.setOnClickListener(this);
        businessStateLayout.setOnClickListener(this);
    }

    /**
     * 加载报价单基本信息
     */
    private void loadData() {
        try {
            ActionDef action = new ActionDef();
            action.setName("3b1283c381754c2cb5141b72cc85266f");
            // 传递参数
            List<ViewConfig> fields = new ArrayList<ViewConfig>();

            // A request is built only when there is a record id, and it carries docid followed by
            // tableName.
            if (!TextUtils.isEmpty(docId)) {
                ViewConfig docid = new ViewConfig();
                docid.setIcon("docid");
                docid.setPattern(docId);
                fields.add(docid);

                action.setFields(fields);

                ViewConfig tableName = new ViewConfig();
                tableName.setIcon("tableName");
                tableName.setPattern(this.tableName);
                fields.add(tableName);

                action.setFields(fields);

                HttpConnector connector = new HttpConnector(action, this);

                // The shared EnvConfig is refilled from the env_info preferences before each
                // request, the same way as in submitEndQuotation.
                EnvConfig env = EnvConfig.getInstance();
                SharedPreferences pref = this.getSharedPreferences("env_info", MODE_PRIVATE);

                env.setDeviceId("as/agentServer/agentService.action");
                env.setServerUrl(pref.getString("serverUrl", ""));
                env.setChunnelCode(pref.getString("chunnelCode", ""));
                env.setSessionId(pref.getString("sessionId", ""));
                env.setJessionId(pref.getString("jessionId", ""));

                connector.startServerRequest(new EndLoadCallback(this),
                        new LoadingDialog(this, "数据加载中..."));
            }
        } catch (Exception e) {
            Log.e("QuotationDetailFragment", "getNetData:" + e.toString());
        }
    }

    /**
     * 提交结束报价单信息
     */
    private void submitEndQuotation() {
        try {
            if (!TextUtils.isEmpty(docId)) {
                ActionDef action = new ActionDef();
                // The action name depends on tableName, with one operation for "quotation" and
                // another for "opportunity".
                if ("quotation".equals(tableName)) {
                    action.setName("dc4c14e6597f470090ded58b5588e7a2");// 报价单
                } else if ("opportunity".equals(tableName)) {
                    action.setName("dcd2b8bb1c6b45f1a0cae4026c2c6f8f");// 商机
                }
                // 传递参数
                ArrayList<ViewConfig> viewFields = new ArrayList<ViewConfig>();

                addParam("docid", docId, viewFields);
                addParam("tableName", tableName, viewFields);

                // Either win or discard must be checked, otherwise a toast is shown and nothing is
                // sent. Win sends status 赢单 with an empty description; discard sends 废单 and
                // requires a reason in valueText.
                if (wasteQuotationCheckBox.isChecked() || winQuotationCheckBox.isChecked()) {
                    if (winQuotationCheckBox.isChecked()) {
                        addParam("status", "赢单", viewFields);
                        addParam("statusDesc", "", viewFields);
                    }
                    if (wasteQuotationCheckBox.isChecked()) {
                        addParam("status", "废单", viewFields);
                        if (TextUtils.isEmpty(valueText.getText())) {
                            Toast.makeText(this, "请选择废单类型", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        addParam("statusDesc", valueText.getText().toString(), viewFields);
                    }
                } else {
                    Toast.makeText(this, "选择类型为空!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // toRevise is sent as false from this screen.
                addParam("toRevise", "false", viewFields);

                // If the opportunity box is checked, a status must be chosen. The text 赢单 sends
                // status 赢单 with an empty description, and any other text X sends 废单 with X as the
                // description. If the box is unchecked, the request sends false and empty
                // opportunity fields.
                if (opportunityCheckBox.isChecked()) {
                    addParam("toCloseOpportunity", "true", viewFields);
                    if (!TextUtils.isEmpty(businessValueText.getText())) {
                        if ("赢单".equals(businessValueText.getText().toString())) {
                            addParam("opportunityStatus", "赢单", viewFields);
                            addParam("opportunityStatusDesc", "", viewFields);
                        } else {
                            addParam("opportunityStatus", "废单", viewFields);
                            addParam("opportunityStatusDesc", businessValueText.getText().toString(),
                                    viewFields);
                        }
                    } else {
                        Toast.makeText(this, "关联商机选择类型为空!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    addParam("toCloseOpportunity", "false", viewFields);
                    addParam("opportunityStatus", "", viewFields);
                    addParam("opportunityStatusDesc", "", viewFields);
                }

                action.setFields(viewFields);
                HttpConnector connector = new HttpConnector(action, this);

                EnvConfig env = EnvConfig.getInstance();
                SharedPreferences pref = this.getSharedPreferences("env_info", MODE_PRIVATE);

                env.setDeviceId("as/agentServer/agentService.action");
                env.setServerUrl(pref.getString("serverUrl", ""));
                env.setChunnelCode(pref.getString("chunnelCode", ""));
                env.setSessionId(pref.getString("sessionId", ""));
                env.setJessionId(pref.getString("jessionId", ""));

                // The save request starts with EndSaveCallback and a loading dialog.
                connector.startServerRequest(new EndSaveCallback(this), new LoadingDialog(
                        this, "数据加载中..."));
            }
        } catch (Exception e) {
            Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
        }
    }

    /**
     * 显示文本选择对话框
     */
    private void showSelectDialog() {
        // The list is cleared before the empty-options check, so an early return leaves it empty.
        if (selectList == null) {
            selectList = new ArrayList<FormView.FormSelect>();
        } else {
            selectList.clear();
        }
        FormView.FormSelect entry = null;
        if ("quotation".equals(selectType)) {
            if (TextUtils.isEmpty(quotationOptionsStr)) {
                return;
            }
            // Each &-separated option becomes an entry whose parameter and value are both the
            // option text; for example, "A&B" gives entries A and B.
            String[] options = quotationOptionsStr.split("&");
            for (String option : options) {
                entry = new FormView().new FormSelect();
                String parameter = option; // 参数
                entry.parameter = parameter;
                entry.value = option;
                selectList.add(entry);
            }
        } else if ("opportunity".equals(selectType)) {
            if (TextUtils.isEmpty(opportunityOptionsStr)) {
                return;
            }
            // The opportunity list starts with a fixed 赢单 entry ahead of the options, so "A&B"
            // gives 赢单, A and B.
            entry = new FormView().new FormSelect();
            entry.parameter = "赢单";
            entry.value = "赢单";
            selectList.add(entry);

            String[] options = opportunityOptionsStr.split("&");
            for (String option : options) {
                entry = new FormView().new FormSelect();
                String parameter = option; // 参数
                entry.parameter = parameter;
                entry.value = option;
                selectList.add(entry);
            }
        }

        // The adapter, list view and dialog are built only on the first showing; later showings
        // just refresh the adapter over the refilled list.
        if (selectAdapter == null) {
            selectAdapter = new FormSelectAdapter(EndQuotationActivity.this, selectList);
            // init dialog
            View view = View.inflate(EndQuotationActivity.this, R.layout.dialog_radiolist, null);
            ListView listView = (ListView) view.findViewById(R.id.lv_radio);
            listView.setAdapter(selectAdapter);

            // Item clicks and the confirm and cancel buttons are handled by listener objects that
            // are given this activity.
            listView.setOnItemClickListener(new EndItemClickListener(EndQuotationActivity.this));

            if (selectDialog == null) {
                selectDialog = new AlertDialog.Builder(EndQuotationActivity.this).setView(view).create();
                selectDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                        new EndDialogConfirmListener(EndQuotationActivity.this));
                selectDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                        new EndDialogCancelListener(EndQuotationActivity.this));
            }
        } else {
            selectAdapter.notifyDataSetChanged();
        }
        selectDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_tab_right: {
                submitEndQuotation();
                break;
            }
            // Checking win unchecks discard, hides the reason row and empties the reason;
            // unchecking win changes nothing else.
            case R.id.cb_win_quotation: {
                if (winQuotationCheckBox.isChecked()) {
                    wasteQuotationCheckBox.setChecked(false);
                    dialogLayout.setVisibility(View.GONE);
                    valueText.setText("");
                }
                break;
            }
            case R.id.cb_waste_quotation: {
                // Checking discard unchecks win and shows the reason row; unchecking it hides the
                // row and empties the reason.
                if (wasteQuotationCheckBox.isChecked()) {
                    winQuotationCheckBox.setChecked(false);
                    dialogLayout.setVisibility(View.VISIBLE);
                } else {
                    dialogLayout.setVisibility(View.GONE);
                    valueText.setText("");
                }
                break;
            }
            case R.id.rl_dialog: {
                // Both pickers share one dialog, so selectType is set first to make
                // showSelectDialog list the right options.
                selectType = "quotation";
                showSelectDialog();
                break;
            }
            case R.id.cb_opportunity: {
                // Unchecking hides the opportunity status row and empties its value, which submit
                // would otherwise require.
                if (opportunityCheckBox.isChecked()) {
                    businessStateLayout.setVisibility(View.VISIBLE);
                } else {
                    businessStateLayout.setVisibility(View.GONE);
                    businessValueText.setText("");
                }
                break;
            }
            case R.id.ll_business_sate: {
                selectType = "opportunity";
                showSelectDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound first, then the extras are read and listeners attached,
        // and only then is the record loaded using the docId read in initListeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_end_quotation);
        initViews();
        initListeners();
        loadData();
    }
}
