/*
 * Shows a quotation's basic information as a row-based form and lets the user fill it in for a new
 * quotation or edit and submit an existing one. onCreate binds the views, then initData reads the
 * intent extras (JSON value lists, authority, docid, productCount) and picks the mode. A null
 * authority means a new quotation. initData then builds the matching rows into forms and hands
 * them to a FormAdapter9. Picker screens return through onActivityResult, which writes the chosen
 * records into the adapter's values at or around the focused row. The right tab either returns the
 * values to the caller (new) or switches to edit rows and then posts them to the server
 * (existing).
 */
package com.veltafen.ui.crm.quotation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormAdapter9;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价单基本信息
 */
public class QuotationBaseActivity extends BaseFinishActivity implements View.OnClickListener {
    private TextView titleText;
    private ListView listView;
    private TextView backText;
    private TextView rightTab;
    private ImageView backImage;
    /**
     * Values decoded from the "base" extra. These stay null when that extra is empty, and
     * bindAdapter and submitData treat null as a new quotation with no saved values.
     */
    List<CRM.FormValue> baseValues;
    private List<CRM.FormValue> otherValues;
    private List<CRM.FormValue> noteValues;
    /**
     * Null for a new quotation. Otherwise initData cuts it down to its second character, and "1"
     * enables the edit tab.
     */
    private String authority;
    private String docId;
    /**
     * The row definitions shown by the adapter. This list is cleared and refilled in place rather
     * than replaced, so the object given to FormAdapter9 at creation is the one that changes.
     */
    private List<CRM.Form> forms = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Number of product rows. Each of these rows adds one entry between the fixed header rows and
     * the four totals rows.
     */
    private int productCount = 0;
    /**
     * Index of the first product row in the edit layout: seven fixed rows (0 to 6) and the product
     * button at 7 come before it.
     */
    int productStart = 8;
    FormAdapter9 adapter;

    /** 添加表单项 */
    private void addForm(String name, String type, String value) {
        // Form is an inner class of CRM, so an outer CRM instance is needed to create it.
        CRM.Form item = new CRM().new Form();
        item.name = name;
        item.type = type;
        // An empty value leaves item.value at whatever the Form declares by default instead of
        // storing "".
        if (!TextUtils.isEmpty(value)){
            item.value = value;
        }
        forms.add(item);
    }

    /** 添加表单参数 */
    private void addParam(String fieldName, String value, List<ViewConfig> params) {
        // The field name travels in the icon slot and its value in the pattern slot of each
        // ViewConfig sent with the action.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setIcon(fieldName);
        // Null and empty values are both sent as "", so every field is always present in the
        // request.
        if(TextUtils.isEmpty(value)){
            viewConfig.setPattern("");
        }else {
            // Except for name, desc, prompt, shipToAddressRead and noteRead, only the text after
            // the first "=" is sent, e.g. "id=42" sends "42" and "a=b=c" sends "b". A value ending
            // in "=" splits to one element, so index 1 throws, and submitData's catch logs it and
            // sends nothing.
            if(value.contains("=") && !CRM.isTypedText(fieldName)){
                viewConfig.setPattern(value.split("=")[1]);
            }else {
                viewConfig.setPattern(value);
            }
        }
        params.add(viewConfig);
    }

    /** 检查输入是否完整 */
    private boolean checkRequired(List<CRM.FormValue> list){
        boolean pass = true;
        // Rows 0 (subject) and 2 (customer name) are the ones checked; passing needs only one of
        // them non-empty. A list with fewer than three entries throws here.
        if (TextUtils.isEmpty(list.get(0).value) && TextUtils.isEmpty(list.get(2).value)) {
            pass = false;
            Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
        }
        return pass;
    }

    private void initViews() {
        backText = findViewById(R.id.tv_back);
        backImage = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_tab_middle);
        rightTab = findViewById(R.id.tv_tab_right);
        listView = findViewById(R.id.lv_list);
    }

    private void initData() {
        titleText.setText(R.string.basic_info);
        titleText.setVisibility(View.VISIBLE);

        // Each JSON extra is decoded only when present and non-empty, so the field it feeds can
        // stay null.
        Intent intent = getIntent();
        String baseJson = intent.getStringExtra("base");
        if(!TextUtils.isEmpty( baseJson)){
            baseValues = gson.fromJson(baseJson, new BaseFormValuesType(this).getType());
        }
        String otherJson = intent.getStringExtra("other");
        if(!TextUtils.isEmpty( otherJson)){
            otherValues = gson.fromJson(otherJson, new BaseFormListType(this).getType());
        }
        String noteJson = intent.getStringExtra("note");
        if(!TextUtils.isEmpty(noteJson)){
            noteValues = gson.fromJson(noteJson, new BaseValuesType(this).getType());
        }
        authority = intent.getStringExtra("authority");
        docId = intent.getStringExtra("docid");
        // A new quotation defaults to one product row and gets cancel and save actions. An
        // existing one defaults to none and shows only the back arrow.
        if(authority == null) { // 新建
            productCount = intent.getIntExtra("productCount", 1);
            backText.setText(R.string.cancel);
            backText.setVisibility(View.VISIBLE);
            backText.setOnClickListener(this);
            backImage.setVisibility(View.GONE);
            rightTab.setText(R.string.save);
            rightTab.setOnClickListener(this);
        }else {
            productCount = intent.getIntExtra("productCount", 0);
            // Needs at least two characters, otherwise substring throws; for example "01" becomes
            // "1" and turns on the edit action, while "00" leaves the tab inactive.
            authority = authority.substring(1, 2);
            if ("1".equals(authority)) {
                rightTab.setText(R.string.edit);
                rightTab.setOnClickListener(this);
            }
            backImage.setOnClickListener(this);
        }
        // Rows must be built before bindAdapter, because the adapter is created over the forms
        // list.
        buildForms();
        bindAdapter();
    }

    /**
     * Mode is decided only by whether authority is null. buildEditForms is also called directly
     * from onClick when an existing quotation switches into editing.
     */
    private List<CRM.Form> buildForms(){
        if(authority == null) { // 新建
            buildEditForms();
        }else {
            buildViewForms();
        }
        return forms;
    }

    /**
     * The read-only layout has no product button row, so its product rows start at index 7 instead
     * of productStart.
     */
    private void buildViewForms(){
        addForm("主题", "text", "");
        addForm("对应商机", "text-editstyle", "");
        addForm("客户名称", "text-editstyle", "");
        addForm("联系人", "text-editstyle", "");
        addForm("负责人", "text", "");
        addForm("状态", "text", "");
        addForm("描述", "text", "");
        // One product row per counted product, placed before the four totals rows.
        for (int i = 0; i < productCount; i++) {
            addForm("产品明细", "product-text", "");
        }
        addForm("合计金额", "text", "");
        addForm("运费金额", "text", "");
        addForm("税金", "text", "");
        addForm("总计金额", "text", "");
    }

    /**
     * Layout for a new quotation and for editing an existing one. Rows 0 to 6 are fixed, row 7 is
     * the product button, products follow from productStart, and four totals rows close the list.
     */
    private void buildEditForms(){
        addForm("主题", "edit", "");
        // Only a new quotation gets clearable link rows and a person picker for the owner. Editing
        // an existing one keeps the linked records and owner as they were.
        if(authority == null) { // 新建
            addForm("对应商机", "text-delect", "");
            addForm("客户名称", "text-delect", "");
            addForm("联系人", "text-delect", "");
            addForm("负责人", "dept-person", "");
        }else {
            addForm("对应商机", "text-editstyle", "");
            addForm("客户名称", "text-editstyle", "");
            addForm("联系人", "text-editstyle", "");
            addForm("负责人", "text", "");
        }
        addForm("状态", "text", "");
        addForm("描述", "textarea", "");
        addForm("产品操作", "button", "");
        for (int i = 0; i < productCount; i++) {
            addForm("产品明细", "product", "");
        }
        addForm("合计金额", "text", "");
        // Freight and tax are the only numeric-entry rows; the sum and grand total rows are
        // display text.
        addForm("运费金额", "numtext", "");
        addForm("税金", "numtext", "");
        addForm("总计金额", "text", "");
    }

    @SuppressLint("SimpleDateFormat")
    private void submitData() {
        try{
            ActionDef actionDef = new ActionDef();
            actionDef.setName("c662061a3a3b4eb3acb4faa54930f401");
            ArrayList<ViewConfig> params = new ArrayList<>();
            // No saved values means there is nothing to update, so the user sees the
            // required-field message and no request is made.
            if(baseValues == null){
                Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
                return;
            }else {
                // A missing docid ends the method quietly without a request, since every field
                // here updates an existing document.
                if(!TextUtils.isEmpty(docId)){
                    addParam("docid", docId, params);
                    addParam("name", baseValues.get(0).value, params);
                    addParam("opportunityId", baseValues.get(1).value, params);
                    addParam("customerId", baseValues.get(2).value, params);
                    addParam("contactManId", baseValues.get(3).value, params);
                    addParam("ownerId", baseValues.get(4).value, params);
                    addParam("status", baseValues.get(5).value, params);
                    addParam("desc", baseValues.get(6).value, params);
                    // The totals are read by offset from the end so they follow any product count.
                    // For example, with 14 values: sum is 9, freight 10, tax 11, sumTotal 12.
                    addParam("freight", baseValues.get(baseValues.size() - 4).value, params);// 运费金额
                    addParam("tax", baseValues.get(baseValues.size() - 3).value, params);// 税金
                    addParam("sumTotal", baseValues.get(baseValues.size() - 2).value, params);// 总计金额
                    addParam("sum", baseValues.get(baseValues.size() - 5).value, params);//合计金额
                    StringBuffer bufferProduct = new StringBuffer();
                    // Product values have each "#c#" turned into "&" and are joined with "$". For
                    // example "a#c#b", "", "c" gives "a&b$c". The separator depends only on i, so
                    // an empty first product with "x" second gives "$x".
                    for (int i = 0; i < productCount; i++) {
                        CRM.FormValue formValue = baseValues.get(productStart + i);
                        if (!TextUtils.isEmpty(formValue.value)) {
                            String temp = formValue.value.replaceAll("#c#", "&");
                            if (i == 0) {
                                bufferProduct.append(temp);
                            } else {
                                bufferProduct.append("$" + temp);
                            }
                        }
                    }
                    addParam("strProduct", bufferProduct.toString(), params);// 产品明细

                    // Without the "other" extra, every other-info field is still sent, as an empty
                    // string. With it, the list must hold at least eleven entries, in the order
                    // used below.
                    if (otherValues == null) {
                        addParam("paymentMethod", "", params);
                        addParam("shippingMethod", "", params);
                        addParam("prompt", "", params);
                        addParam("shipToAddressRead", "", params);
                        addParam("requestTime", "", params);
                        addParam("startTime", "", params);
                        addParam("endTime", "", params);
                        addParam("customerSignerId", "", params);
                        addParam("signerId", "", params);
                        addParam("customerSignTime", "", params);
                        addParam("signTime", "", params);
                    } else {
                        addParam("paymentMethod", otherValues.get(0).value, params);
                        addParam("shippingMethod", otherValues.get(1).value, params);
                        addParam("prompt", otherValues.get(2).value, params);
                        addParam("shipToAddressRead", otherValues.get(3).value, params);
                        addParam("requestTime", otherValues.get(4).value, params);
                        addParam("startTime", otherValues.get(5).value, params);
                        addParam("endTime", otherValues.get(6).value, params);
                        addParam("customerSignerId", otherValues.get(7).value, params);
                        addParam("signerId", otherValues.get(8).value, params);
                        addParam("customerSignTime", otherValues.get(9).value, params);
                        addParam("signTime", otherValues.get(10).value, params);
                    }
                    // Only the first note entry is sent.
                    if (noteValues == null) {
                        addParam("noteRead", "", params);
                    } else {
                        addParam("noteRead", noteValues.get(0).value, params);
                    }
                }else {
                    return;
                }
            }
            actionDef.setFields(params);
            HttpConnector client = new HttpConnector(actionDef, this);
            // EnvConfig is a shared instance, so its connection settings are refreshed from the
            // "env_info" preferences just before the request. Any missing key becomes "".
            EnvConfig envConfig = EnvConfig.getInstance();
            SharedPreferences environment = getSharedPreferences("env_info", MODE_PRIVATE);
            envConfig.setDeviceId("as/agentServer/agentService.action");
            envConfig.setServerUrl(environment.getString("serverUrl", ""));
            envConfig.setChunnelCode(environment.getString("chunnelCode", ""));
            envConfig.setSessionId(environment.getString("sessionId", ""));
            envConfig.setJessionId(environment.getString("jessionId", ""));

            // The request runs with a loading dialog, and its outcome is handled by
            // BaseRemoveCallback.
            client.startServerRequest(new BaseRemoveCallback(this), new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("ActivitiesBaseActivity","getNetData:" + e.toString());
        }
    }

    /**
     * The first call creates the adapter. Later calls come after onClick has rebuilt forms for
     * editing and only refresh it.
     */
    protected void bindAdapter() {
        try {
            if (adapter == null) {
                adapter = new FormAdapter9(this, forms);
                // Existing values are shown as given, along with the product count the adapter
                // uses for its product rows.
                if(baseValues != null) {// 编辑
                    adapter.setValues(baseValues);
                    adapter.setSumCount(productCount);
                }else {// 新建
                    // A new quotation starts with the status row (position 5 in the layout) set to
                    // the draft text for both display and value.
                    CRM.FormValue value6 = adapter.getValues().get(5);
                    value6.displayName = "草稿";
                    value6.value = "草稿";
                }
                listView.setAdapter(adapter);
            } else {
                // Switching an existing quotation to the edit layout adds the product button row
                // at index 7. A blank value is inserted there so the saved values after it line up
                // with their rows again.
                if(authority != null && baseValues != null) {
                    baseValues.add(7, new CRM().new FormValue());
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("QuotationBaseActivity","bindAdapter:" + e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing. super is still called for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    // A person pick from the org tree: only the first selected node is used, and
                    // its name and oid go into the focused row.
                    String list = data.getStringExtra("list");
                    if (!TextUtils.isEmpty(list)) {
                        List<Contacts.OrgTree> orgTrees = gson.fromJson(list, new BaseOrgTreeListType(this).getType());
                        if (orgTrees.size() > 0) {
                            Contacts.OrgTree orgTree = orgTrees.get(0);
                            int index = adapter.getFocusedPosition();
                            List<CRM.FormValue> values = adapter.getValues();
                            CRM.FormValue formValue = values.get(index);
                            formValue.displayName = orgTree.getName();
                            formValue.value = orgTree.getOid();
                            adapter.setValues(values);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 102: {
                    // The focused row gets the picked record's objname and oid, and the next two
                    // rows both get the customer's name and customerId.
                    String entityJson = data.getStringExtra("entity");
                    if (!TextUtils.isEmpty(entityJson)) {
                        int index = adapter.getFocusedPosition();
                        CRM.Customer customer = gson.fromJson(entityJson, CRM.Customer.class);
                        List<CRM.FormValue> values = adapter.getValues();
                        CRM.FormValue formValue = values.get(index);
                        formValue.displayName = customer.objname;
                        formValue.value = customer.oid;

                        formValue = values.get(index + 1);
                        formValue.displayName = customer.name;
                        formValue.value = customer.customerId;

                        formValue = values.get(index + 2);
                        formValue.displayName = customer.name;
                        formValue.value = customer.customerId;

                        adapter.setValues(values);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 103: {
                    String entityJson = data.getStringExtra("entity");
                    if (!TextUtils.isEmpty(entityJson)) {
                        int index = adapter.getFocusedPosition();
                        CRM.Customer customer = gson.fromJson(entityJson, CRM.Customer.class);
                        List<CRM.FormValue> values = adapter.getValues();
                        // The picked record goes into the focused row. When that row was empty or
                        // held a different oid, the rows just before and after it and the last
                        // value are cleared first, so choosing the same record again keeps them.
                        CRM.FormValue formValue = values.get(index);
                        // a changed selection clears the dependent fields
                        if(TextUtils.isEmpty(formValue.value) || !formValue.value.equals(customer.oid)){
                            CRM.FormValue cleared = values.get(index - 1);
                            cleared.displayName = "";
                            cleared.value = "";

                            cleared = values.get(index + 1);
                            cleared.displayName = "";
                            cleared.value = "";

                            cleared = values.get(values.size() - 1);
                            cleared.displayName = "";
                            cleared.value = "";
                        }
                        formValue.displayName = customer.objname;
                        formValue.value = customer.oid;
                        adapter.setValues(values);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 104: {
                    String entityJson = data.getStringExtra("entity");
                    if (!TextUtils.isEmpty(entityJson)) {
                        // Fills two rows: the row before the focused one gets the customer, and
                        // the focused row gets the picked record.
                        int index = adapter.getFocusedPosition();
                        CRM.Customer customer = gson.fromJson(entityJson, CRM.Customer.class);
                        List<CRM.FormValue> values = adapter.getValues();
                        CRM.FormValue formValue = values.get(index - 1);
                        formValue.displayName = customer.name;
                        formValue.value = customer.customerId;

                        formValue = values.get(index);
                        formValue.displayName = customer.objname;
                        formValue.value = customer.oid;
                        adapter.setValues(values);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 105: {
                    String entityJson = data.getStringExtra("entity");
                    if (!TextUtils.isEmpty(entityJson)) {
                        int index = adapter.getFocusedPosition();
                        CRM.Customer customer = gson.fromJson(entityJson, CRM.Customer.class);
                        List<CRM.FormValue> values = adapter.getValues();
                        // Rows 1 to 3 (opportunity, customer, contact) are overwritten only when
                        // the picked record carries that id, so ids it lacks leave the earlier
                        // choices in place.
                        CRM.FormValue formValue = values.get(index);
                        formValue.displayName = customer.objname;
                        formValue.value = customer.oid;

                        if(!TextUtils.isEmpty(customer.opportunityId)) {
                            formValue = values.get(1);
                            formValue.displayName = customer.opportunity;
                            formValue.value = customer.opportunityId;
                        }

                        if(!TextUtils.isEmpty(customer.customerId)){
                            formValue = values.get(2);
                            formValue.displayName = customer.name;
                            formValue.value = customer.customerId;
                        }

                        if(!TextUtils.isEmpty(customer.contactId)) {
                            formValue = values.get(3);
                            formValue.displayName = customer.contact;
                            formValue.value = customer.contactId;
                        }
                        adapter.setValues(values);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_back:
        case R.id.iv_back:
            finish();
            break;
        case R.id.tv_tab_right:
            // A new quotation is not posted here. Its values and the adapter's current product
            // count go back to the calling screen as JSON, and that screen is expected to read the
            // same "base" and "productCount" extras.
            if(authority == null) { // 新建
                List<CRM.FormValue> list = adapter.getValues();
                if(list != null){
                    Intent intent = new Intent();
                    if(checkRequired(list)) {
                        intent.putExtra("base", gson.toJson(list));
                        intent.putExtra("productCount", adapter.getSumCount());
                        setResult(RESULT_OK, intent);
                        Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }else {
               // The tab's mode is read from its displayed text, so R.string.edit and
               // R.string.submit must resolve to exactly 编辑 and 提交 for these branches to run.
               if("编辑".equals(rightTab.getText())) {
                    rightTab.setText(R.string.submit);
                    // Clearing before rebuilding keeps the view rows from staying in front of the
                    // new edit rows.
                    forms.clear();
                    buildEditForms();
                    bindAdapter();
               }else if("提交".equals(rightTab.getText())) {
                    List<CRM.FormValue> list = adapter.getValues();
                    if(list != null && checkRequired(list)){
                        // The product count is refreshed from the adapter because rows may have
                        // been added or removed while editing, and submitData reads exactly this
                        // many product values.
                        productCount = adapter.getSumCount();
                        submitData();
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_base);
        // Views must be bound before initData, which sets their text and click listeners.
        initViews();
        initData();
    }
}
