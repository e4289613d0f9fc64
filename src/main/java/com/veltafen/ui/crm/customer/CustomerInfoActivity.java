/*
 * Shows a customer record as a list form driven by FormAdapter13, and its behaviour depends on the
 * integer leadStatus from the launching intent. In mode 0 it edits values and returns them to the
 * caller, in mode 1 it is a read-only view, and in mode 2 it is an editor that saves to the
 * server. onCreate binds the title-bar views and reads JSON extras into formFields, infoValues,
 * moreValues and customerValue. It then either sends a request named by the actionId extra or
 * builds the adapter straight from those extras. The right tab button moves the mode forward, and
 * person picks arriving on request code 101 are written into the focused row.
 */
package com.veltafen.ui.crm.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.FormAdapter13;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts;
import com.veltafen.model.CrmCustomerValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.config.EnvConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ToastUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerInfoActivity extends BaseFinishActivity implements View.OnClickListener {
    private TextView tvBack;
    private ImageView ivBack;
    private TextView tvTabMiddle;
    private ImageView ivTabRight;
    private TextView tvTabRight;
    ListView listView;
    List<CRM.Form> formFields;
    FormAdapter13 adapter;
    private Gson gson = new Gson();

    /**
     * Field values indexed by form position, read from the "info" extra; index 0 is the customer
     * name that is checked before a save in mode 2.
     */
    String [] infoValues;
    /**
     * Extra selection data keyed by id string, read from the "moreValue" extra and handed to the
     * adapter.
     */
    Map<String, CrmMoreValueModel> moreValues;
    /**
     * Customer record from the "customer" extra; it supplies the docid and the fields that are not
     * on the form, so it must be set before populateAction runs.
     */
    private CrmCustomerValue customerValue;
    private String actionId;
    /**
     * Screen mode: 0 returns the edited values to the caller, 1 is a view with an optional edit
     * button, and 2 is set after edit is pressed so that the right button saves.
     */
    int leadStatus = 0;
    private void bindViews() {
        tvBack = findViewById(R.id.tv_back);
        ivBack = findViewById(R.id.iv_back);
        tvTabMiddle = findViewById(R.id.tv_tab_middle);
        ivTabRight = findViewById(R.id.iv_tab_right);
        tvTabRight = findViewById(R.id.tv_tab_right);
        listView = findViewById(R.id.lv_list);
    }

    /**
     * Starts the request for actionDef with a loading dialog, and the reply goes to
     * CustomerInfoResponseListener; a failure to start is only logged, so the screen stays as it
     * is.
     */
    private void sendAction(ActionDef actionDef) {
        HttpConnector conn = new HttpConnector(actionDef, this);
        // EnvConfig is a shared singleton, so it is loaded and its device id value is set before
        // each request starts.
        EnvConfig.getInstance().load(this);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        try {
            conn.startServerRequest(new CustomerInfoResponseListener(this), new LoadingDialog(this, "数据加载中..."));
        } catch (Exception ex) {
            Log.e("TodoActivity", "getNetTodo" + ex.toString());
        }

    }

    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            // The default of 0 means an intent without leadStatus opens in the return-values mode.
            leadStatus = intent.getIntExtra("leadStatus", 0);
            String isModify = intent.getStringExtra("isModify");
            tvTabMiddle.setText(TextUtils.isEmpty(title) ? "" : title);
            tvTabMiddle.setVisibility(View.VISIBLE);
            // In mode 0 a text cancel button replaces the back icon, and the right button returns
            // the values instead of sending them.
            if (leadStatus == 0) {
                tvBack.setText(R.string.cancel);
                tvBack.setVisibility(View.VISIBLE);
                tvBack.setOnClickListener(this);
                ivBack.setVisibility(View.GONE);
                ivTabRight.setVisibility(View.GONE);
                tvTabRight.setText(R.string.save);
                tvTabRight.setOnClickListener(this);

            } else if (leadStatus == 1) {
                // Mode 1 keeps the back icon, and editing is offered only when isModify is exactly
                // the string "1"; any other leadStatus leaves the title-bar buttons as laid out.
                ivBack.setOnClickListener(this);
                ivTabRight.setVisibility(View.GONE);
                tvTabRight.setText(R.string.edit);
                if ("1".equals(isModify)) {
                    tvTabRight.setVisibility(View.VISIBLE);
                    tvTabRight.setOnClickListener(this);
                } else {
                    tvTabRight.setVisibility(View.GONE);
                }
            }

            // Each JSON extra is parsed only when present, so an absent extra leaves the matching
            // field null.
            String list = intent.getStringExtra("list");
            String info = intent.getStringExtra("info");
            String moreValue = intent.getStringExtra("moreValue");
            String customer = intent.getStringExtra("customer");
            actionId = intent.getStringExtra("actionId");
            if (list != null) {
                //转换成list
                formFields = gson.fromJson(list, new FormListTypeToken(this).getType());
            }
            if (info != null) {
                infoValues = gson.fromJson(info, new CustomerInfoStringArrayType(this).getType());
            }
            if (moreValue != null) {
                moreValues = gson.fromJson(moreValue, new CustomerInfoMoreValueMapType(this).getType());
            }
            if (customer != null) {
                customerValue = gson.fromJson(customer, new CustomerInfoCustomerValueType(this).getType());
            }



        } catch (Exception ex) {
            // All parsing shares one try, so an exception on one extra leaves every later extra
            // unread and its field null.
            Log.e("CreateListActivity", "initViews:" + ex.toString());
        }
    }

    /**
     * Same steps as sendAction, but the reply goes to CustomerInfoSaveListener.
     */
    private void sendSaveAction(ActionDef actionDef) {
        HttpConnector conn = new HttpConnector(actionDef, this);
        EnvConfig.getInstance().load(this);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        try {
            conn.startServerRequest(new CustomerInfoSaveListener(this), new LoadingDialog(this, "数据加载中..."));
        } catch (Exception ex) {
            Log.e("TodoActivity", "getNetTodo" + ex.toString());
        }

    }


    /**
     * Refills formFields in place with 26 fixed rows at positions 0 to 25, which are the indexes
     * populateAction reads from the adapter values; the divider rows at 9 and 18 are never sent.
     * formFields must already be non-null, which is the case only when the "list" extra was
     * supplied.
     */
    private List<CRM.Form> buildFormFields() {
        formFields.clear();

        //构建数据对象，用于分组标题、部分对象有默认值
        addFormField("客户名称", "edit", "", formFields, 0);
        addFormField("关系类型", "radio", "", formFields, 1);
        addFormField("客户大类", "radio", "", formFields, 2);
        addFormField("客户小类", "radio", "", formFields, 3);
        addFormField("负责人", "text-1", "", formFields, 4);
        addFormField("重要度", "radio", "", formFields, 5);
        addFormField("阶段", "radio", "", formFields, 6);
        // Status is the only row with a preset value.
        addFormField("状态", "text-1", "活动", formFields, 7);
        addFormField("下次联系时间", "date", "", formFields, 8);
        addFormField("主要联系人", "divider", "", formFields, 9);

        addFormField("姓名", "edit", "", formFields, 10);
        addFormField("性别", "radio", "", formFields, 11);
        addFormField("部门", "edit", "", formFields, 12);
        addFormField("职务", "edit", "", formFields, 13);
        addFormField("手机", "edit", "", formFields, 14);
        addFormField("电子邮件", "edit", "", formFields, 15);
        addFormField("电话", "edit", "", formFields, 16);
        addFormField("传真", "edit", "", formFields, 17);
        addFormField("地址", "divider", "", formFields, 18);

        addFormField("国家", "radio", "", formFields, 19);
        addFormField("省/直辖市", "radio", "", formFields, 20);
        addFormField("市/县", "radio", "", formFields, 21);
        addFormField("街道", "edit", "", formFields, 22);
        addFormField("邮政编码", "edit", "", formFields, 23);
        addFormField("网址", "edit", "", formFields, 24);
        addFormField("描述", "textarea", "", formFields, 25);


        return formFields;
    }



    /**
     * Rebuilds the template rows before the fixed-name request is sent, so formFields already
     * holds the fresh rows when the request starts.
     */
    public void requestFormTemplate() {
        ActionDef act = new ActionDef();
        act.setName("c19b650a6c7c4bd2ba6f63f2fd2460e3");
        buildFormFields();
        sendAction(act);

    }
    public void populateAction(ActionDef actionDef) {
        // Maps adapter values by position to server field ids, so values needs at least 26
        // entries; for example, values[10] is the contact name because row 10 is the 姓名 row in
        // buildFormFields.
        String[] values = adapter.getValues();
        addActionField(actionDef, "docid", customerValue.getDocid());
        addActionField(actionDef, "customerName", values[0]);
        addActionField(actionDef, "type", values[1]);
        addActionField(actionDef, "mainSort", values[2]);
        addActionField(actionDef, "subSort", values[3]);
        addActionField(actionDef, "ownerId", values[4]);
        addActionField(actionDef, "importance", values[5]);
        addActionField(actionDef, "phase", values[6]);
        addActionField(actionDef, "status", values[7]);
        addActionField(actionDef, "contactTime", values[8]);
        addActionField(actionDef, "contactName", values[10]);
        addActionField(actionDef, "sex", values[11]);
        addActionField(actionDef, "department", values[12]);
        addActionField(actionDef, "jobTitle", values[13]);
        addActionField(actionDef, "mobile", values[14]);
        addActionField(actionDef, "email", values[15]);
        addActionField(actionDef, "phone", values[16]);
        addActionField(actionDef, "fax", values[17]);
        addActionField(actionDef, "country", values[19]);
        addActionField(actionDef, "province", values[20]);
        addActionField(actionDef, "city", values[21]);
        addActionField(actionDef, "street", values[22]);
        addActionField(actionDef, "postalcode", values[23]);
        addActionField(actionDef, "website", values[24]);
        addActionField(actionDef, "desc", values[25]);

        // Fields that are not on the form are copied from customerValue, so the save carries them
        // unchanged.
        addActionField(actionDef, "industry", customerValue.getIndustry());
        addActionField(actionDef, "category", customerValue.getCategory());
        addActionField(actionDef, "employeeNum", customerValue.getEmployeeNum());
        addActionField(actionDef, "annualRevenue", customerValue.getAnnualRevenue());
        addActionField(actionDef, "industryCode", customerValue.getIndustryCode());
        addActionField(actionDef, "bank", customerValue.getBank());
        addActionField(actionDef, "vatNum", customerValue.getVatNum());
        addActionField(actionDef, "account", customerValue.getAccount());
        addActionField(actionDef, "source", customerValue.getSource());
        addActionField(actionDef, "note", customerValue.getNote());

    }

    /**
     * Each field becomes a ViewConfig with the field id in icon and the value in pattern; null or
     * the literal text "null" is sent as "", so a missing fax becomes an empty string.
     */
    public void addActionField(ActionDef actionDef, String id, String data) {
        ViewConfig v = new ViewConfig();
        v.setIcon(id);
        v.setPattern((data == null || data.equals("null")) ? "" : data);
        actionDef.addField(v);
    }

    /**
     * The inner Form class needs an enclosing CRM instance to be created; position is stored as
     * given, so callers keep it equal to the row's list index.
     */
    public void addFormField(String name, String type, String value, List<CRM.Form> fields, int position) {
        CRM.Form form = new CRM().new Form();
        form.name = name;
        form.type = type;
        form.value = value;
        form.position = position;
        fields.add(form);
    }




    // 响应返回值事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only request code 101 is handled, and every code still reaches the superclass
        // afterwards.
        switch (requestCode) {
            case 101:
                if (data != null && resultCode == RESULT_OK) {
                    String str = data.getStringExtra("list");
                    //转换成list
                    List<Contacts.OrgTree> pinList = gson.fromJson(str, new CustomerInfoOrgTreeListType(this).getType());
                    //获取选中人员名字
                    String name = "";
                    String value = "";
                    // Names and oids are joined with commas in pick order: picks (A, oid 7) and
                    // (B, oid 9) give a name of "A,B" and a value of "7,9", while an empty list
                    // leaves both strings empty.
                    for (int i = 0; i < pinList.size(); i++) {
                        Contacts.OrgTree tree = pinList.get(i);
                        if (TextUtils.isEmpty(name)) {
                            name = tree.getName();
                        } else {
                            name += ("," + tree.getName());
                        }
                        if (TextUtils.isEmpty(value)) {
                            value = tree.getOid();
                        } else {
                            value += ("," + tree.getOid());
                        }
                    }
                    //设置姓名
                    int visibleFirstPosi = listView.getFirstVisiblePosition();  // 首个可见Item位置
                    int visibleLastPosi = listView.getLastVisiblePosition();    // 最后Item位置
                    // The focused row is updated only while it is on screen, because listView
                    // holds children only for visible rows. The child index is relative, so first
                    // visible 3 and focus 5 gives child 2, and a row that is scrolled away keeps
                    // its old value.
                    int focusPos = adapter.getFocusPosition();
                    if(focusPos>=visibleFirstPosi&&focusPos<=visibleLastPosi){
                        View view = listView.getChildAt(focusPos - visibleFirstPosi); //直接获取可视List的Item
                        if (view instanceof LinearLayout){
                            View policyName = view.findViewById(R.id.tv_value); //找个该Item中的某个控件
                            if (policyName instanceof TextView) {
                                ((TextView) policyName).setText(name);
                            }
                            CrmMoreValueModel moreValueModel = new CrmMoreValueModel();
                            moreValueModel.setId(value);
                            moreValueModel.setName(name);
                            // Adds an entry to the adapter's map keyed by the whole joined id
                            // string.
                            Map<String, CrmMoreValueModel> moreValues = adapter.getMoreValues();
                            if (moreValues == null) {
                                moreValues = new HashMap<>();
                            }
                            moreValues.put(value, moreValueModel);

                            adapter.setMoreValues(moreValues);
                            String[] values = adapter.getValues();
                            // values[focusPos] holds the joined oids rather than the names, so a
                            // later save sends ids for this row.
                            values[focusPos] = value;
                            adapter.setValues(values);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_tab_right:
                // Mode 0 hands the adapter values and map back as JSON, under the same extra names
                // that readIntentExtras reads.
                if (leadStatus == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("info", gson.toJson(adapter.getValues()));
                    intent.putExtra("moreValue", gson.toJson(adapter.getMoreValues()));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (leadStatus == 1){
                    // Leaves view mode by rebuilding and requesting the template, so the next
                    // press of this button saves.
                    requestFormTemplate();
                    tvTabRight.setText("保存");
                    leadStatus = 2;
                } else {
                    // The save is blocked with a toast when index 0 of infoValues is empty, while
                    // populateAction itself reads the adapter values.
                    if (TextUtils.isEmpty(infoValues[0])) {
                        ToastUtils.showCenterToast(this, "客户名称不能不为空！");
                        break;
                    }
                    ActionDef actionDef = new ActionDef();
                    actionDef.setName("c1d3060d09204b74a3c60915284e7f3c");
                    populateAction(actionDef);
                    sendSaveAction(actionDef);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_list);
        bindViews();
        readIntentExtras();
        // With an actionId the form is loaded by the request; without one, the adapter is built at
        // once from the extras and set to read-only.
        if (!TextUtils.isEmpty(actionId)) {
            ActionDef actionDef = new ActionDef();
            actionDef.setName(actionId);
            sendAction(actionDef);
        } else {
            adapter = new FormAdapter13(this, formFields, leadStatus, moreValues);
            adapter.setValues(infoValues);
            adapter.setMoreValues(moreValues);
            adapter.setEditable(false);
            listView.setAdapter(adapter);
        }
    }
}
