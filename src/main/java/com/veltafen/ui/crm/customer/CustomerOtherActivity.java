/*
 * Shows and edits a customer's extra attributes as a form list, in one of three modes held in
 * leadStatus. onCreate sets the mode and parses the form definitions, values and customer record
 * from JSON intent extras. With an actionId it asks the server for the data; without one it builds
 * a FormAdapter14 straight from the extras. The right title-bar label drives the flow: in add mode
 * it returns the adapter's values to the caller, in read mode it rebuilds the form fields, reloads
 * them and switches to update mode, and in update mode it merges the form values with the stored
 * customer record and submits them. onActivityResult writes a picked lead back into the focused
 * row.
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

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormAdapter14;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CrmCustomerValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class CustomerOtherActivity extends BaseFinishActivity implements
        View.OnClickListener {

    private TextView backText;
    private ImageView backButton;
    private TextView titleText;
    private ImageView rightButton;
    private TextView rightText;
    /**
     * Form rows; onActivityResult also uses it to turn the adapter's focused position into a
     * visible child view.
     */
    ListView listView;
    /**
     * 0 add
     * 1 read
     * 2 update
     */
    int leadStatus = 0;
    /**
     * Created in onCreate only when no actionId is given; it holds the values the user edits in
     * the rows.
     */
    FormAdapter14 adapter;
    /**
     * Extra values keyed by field, such as the "lead" entry read back in onActivityResult; each
     * parse replaces the whole map.
     */
    Map<String, CrmMoreValueModel> moreValues;
    private CrmCustomerValue customerValue;
    /**
     * Form definitions; createFormFields clears and refills this same list, so it must already be
     * non-null when that runs.
     */
    List<Form> formList;
    /**
     * One string per form position; fillRequestParams reads positions 0 to 4 and 11 to 14 from the
     * adapter's values.
     */
    String[] otherValues;
    private Gson gson = new Gson();
    private String actionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_other);
        // Views are looked up before readIntentExtras runs, because that method sets up the title
        // bar through these fields.
        initViews();
        readIntentExtras();
        // With an action id the data comes from the server, and this method returns before any
        // adapter is created.
        if (!TextUtils.isEmpty(actionId)) {
            ActionDef action = new ActionDef();
            action.setName(actionId);
            requestOtherInfo(action);
            return;
        }

        // Otherwise the form is built entirely from the extras; formList, otherValues and
        // moreValues stay null if their extras were absent.
        adapter = new FormAdapter14(this, formList, leadStatus, moreValues);
        adapter.setValues(otherValues);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_tab_middle);
        rightButton = (ImageView) findViewById(R.id.iv_tab_right);
        rightText = (TextView) findViewById(R.id.tv_tab_right);
        listView = (ListView) findViewById(R.id.lv_list);
    }

    private void requestOtherInfo(ActionDef actionDef) {
        HttpConnector httpConnector = new HttpConnector(actionDef, this);
        // The environment config is reloaded before each request; the connector is then given the
        // load listener and a loading dialog.
        EnvConfig.getInstance().load(this);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");

        try {
            // 加入listener
            httpConnector.startServerRequest(new CustomerOtherFormLoadListener(
                    CustomerOtherActivity.this), new LoadingDialog(this, "数据加载中..."));

        } catch (Exception e) {
            // A failure to start the request is only logged, and the screen stays as it was.
            Log.e("TodoActivity", "getNetTodo" + e.toString());
        }
    }

    /**
     * The mode defaults to 0 (add) when the extra is missing.
     */
    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            leadStatus = intent.getIntExtra("leadStatus", 0);
            String isModify = intent.getStringExtra("isModify");

            // A missing title shows as empty text rather than null.
            titleText.setText(TextUtils.isEmpty(title) ? "" : title);
            titleText.setVisibility(View.VISIBLE);
            // Add mode swaps the back arrow for a cancel label and shows a save label on the
            // right; any mode other than 0 or 1 keeps the layout's default header.
            if (leadStatus == 0) {
                backText.setText(R.string.cancel);
                backText.setVisibility(View.VISIBLE);
                backText.setOnClickListener(this);
                backButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                rightText.setText(R.string.save);
                rightText.setVisibility(View.VISIBLE);
                rightText.setOnClickListener(this);
            } else if (leadStatus == 1) {
                // Read mode offers edit only when isModify is exactly "1", and only then does the
                // label get a click listener.
                backButton.setOnClickListener(this);
                rightButton.setVisibility(View.GONE);
                rightText.setText(R.string.edit);
                if ("1".equals(isModify)) {
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setOnClickListener(this);
                } else {
                    rightText.setVisibility(View.GONE);
                }


            }

            // Every data extra is optional JSON; a null extra leaves the matching field untouched.
            String formListString = intent.getStringExtra("list");
            String others = intent.getStringExtra("other");
            String customer = intent.getStringExtra("customer");
            // actionId is read before any parsing, so it is still set if a malformed JSON extra
            // aborts the fields parsed after it.
            actionId = intent.getStringExtra("actionId");
            String values = intent.getStringExtra("moreValue");
            if (formListString != null) {
                formList = gson.fromJson(formListString,
                        new CustomerOtherFormListToken(this).getType());
            }

            if (others != null) {
                otherValues = gson.fromJson(others,
                        new CustomerOtherStringArrayToken(this).getType());
            }

            if (customer != null) {
                customerValue = gson.fromJson(customer,
                        new CustomerOtherValueToken(this).getType());
            }

            if (values != null) {
                moreValues = gson.fromJson(values,
                        new CustomerOtherMoreValueMapToken(this).getType());
            }

        } catch (Exception e) {
            // Any exception, including a JSON syntax error, stops parsing at that point and is
            // only logged.
            Log.e("CreateListActivity", "initViews:" + e.toString());
        }
    }

    /**
     * Same setup as requestOtherInfo, but with the save listener, so the response goes to the
     * submission handler.
     */
    private void submitOtherInfo(ActionDef actionDef) {
        HttpConnector httpConnector = new HttpConnector(actionDef, this);
        EnvConfig.getInstance().load(this);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");

        try {
            // 加入listener
            httpConnector.startServerRequest(new CustomerOtherSaveListener(
                    CustomerOtherActivity.this), new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("TodoActivity", "getNetTodo" + e.toString());
        }
    }

    /**
     * 基本表单控件
     */
    private List<Form> createFormFields() {
        // Rebuilds the fixed 16-row layout in place. Positions 0 to 15 line up with the indices
        // fillRequestParams reads; for example, row 11 is the business registration number, sent
        // as industryCode.
        formList.clear();
        addFormItem("行业", "radio", "", formList, 0);
        addFormItem("单位性质", "radio", "", formList, 1);
        addFormItem("人员规模", "radio", "", formList, 2);
        addFormItem("年营业额", "radio", "", formList, 3);
        addFormItem("来源", "radio", "", formList, 4);
        // Rows 5 to 10 use type text-1 and row 15 uses href-1; fillRequestParams sends none of
        // these positions.
        addFormItem("创建人", "text-1", "", formList, 5);

        addFormItem("创建时间", "text-1", "", formList, 6);
        addFormItem("上次修改人", "text-1", "", formList, 7);
        addFormItem("上次修改时间", "text-1", "", formList, 8);
        addFormItem("前一负责人", "text-1", "", formList, 9);
        addFormItem("上次移交时间", "text-1", "", formList, 10);

        addFormItem("工商编号", "edit", "", formList, 11);
        addFormItem("开户行", "edit", "", formList, 12);
        addFormItem("账号", "edit", "", formList, 13);
        addFormItem("增值税号", "edit", "", formList, 14);
        addFormItem("线索", "href-1", "", formList, 15);

        return formList;
    }

    public void loadOtherInfo() {
        // The fields are rebuilt before the request is started.
        createFormFields();
        ActionDef actionDef = new ActionDef();
        actionDef.setName("ed033931b626470ebfc5acd563c91341");
        requestOtherInfo(actionDef);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // Both back controls close the screen without setting a result.
        case R.id.iv_back:
            finish();
            break;
        case R.id.tv_back:
            finish();
            break;
        case R.id.tv_tab_right:
            // Add mode serializes the adapter's values and extra values as JSON under the same
            // extra names readIntentExtras parses, and returns them with RESULT_OK.
            if (leadStatus == 0) {
                Intent intent = new Intent();
                intent.putExtra("other", gson.toJson(adapter.getValues()));
                intent.putExtra("moreValue", gson.toJson(adapter.getMoreValues()));
                setResult(RESULT_OK, intent);
                finish();
            } else if (leadStatus == 1) {
                // 获取其他值以生成表单
                loadOtherInfo();
                rightText.setText("保存");
                // The mode changes after the reload is started, so the next tap on the same label
                // submits instead of reloading.
                leadStatus = 2;
            } else {
                // Update mode builds the full customer record plus the edited attributes and sends
                // it with the save listener.
                ActionDef actionDef = new ActionDef();
                actionDef.setName("c1d3060d09204b74a3c60915284e7f3c");
                fillRequestParams(actionDef);
                submitOtherInfo(actionDef);
            }

            break;
        default:
            break;
        }
    }

    /**
     * Needs customerValue from the customer extra and an adapter value array of at least 15
     * entries. The core fields come from the stored record; the attribute fields come from the
     * current form values.
     */
    public void fillRequestParams(ActionDef actionDef) {
        // 自定义控件的值
        String[] newOtherValues = adapter.getValues();

        addParam(actionDef, "docid", customerValue.getDocid());
        addParam(actionDef, "customerName", customerValue.getCustomerName());
        addParam(actionDef, "type", customerValue.getType());
        addParam(actionDef, "mainSort", customerValue.getMainSort());
        addParam(actionDef, "subSort", customerValue.getSubSort());
        addParam(actionDef, "ownerId", customerValue.getOwnerId());
        addParam(actionDef, "importance", customerValue.getImportance());
        addParam(actionDef, "phase", customerValue.getPhase());
        addParam(actionDef, "status", customerValue.getStatus());

        addParam(actionDef, "contactTime", customerValue.getContactTime());
        addParam(actionDef, "contactName", customerValue.getContactName());
        addParam(actionDef, "sex", customerValue.getSex());
        addParam(actionDef, "department", customerValue.getDepartment());
        addParam(actionDef, "jobTitle", customerValue.getJobTitle());
        addParam(actionDef, "mobile", customerValue.getMobile());

        addParam(actionDef, "email", customerValue.getEmail());
        addParam(actionDef, "phone", customerValue.getPhone());
        addParam(actionDef, "fax", customerValue.getFax());
        addParam(actionDef, "country", customerValue.getCountry());
        addParam(actionDef, "province", customerValue.getProvince());
        addParam(actionDef, "city", customerValue.getCity());
        addParam(actionDef, "street", customerValue.getStreet());
        addParam(actionDef, "postalcode", customerValue.getPostalcode());
        addParam(actionDef, "website", customerValue.getWebsite());
        addParam(actionDef, "desc", customerValue.getDesc());



        // Indices match the createFormFields positions: 0 industry, 1 category, 2 employee count,
        // 3 revenue, 4 source, and 11 to 14 registration number, bank, account and VAT number.
        addParam(actionDef, "industry", newOtherValues[0]);
        addParam(actionDef, "category", newOtherValues[1]);
        addParam(actionDef, "employeeNum", newOtherValues[2]);
        addParam(actionDef, "annualRevenue", newOtherValues[3]);
        addParam(actionDef, "source", newOtherValues[4]);
        addParam(actionDef, "industryCode", newOtherValues[11]);
        addParam(actionDef, "bank", newOtherValues[12]);
        addParam(actionDef, "account", newOtherValues[13]);
        addParam(actionDef, "vatNum", newOtherValues[14]);
        addParam(actionDef, "note", customerValue.getNote());

    }

    /**
     * Adds one request field; icon carries the parameter name and pattern carries its value.
     */
    public void addParam(ActionDef actionDef, String icon, String pattern) {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setIcon(icon);
        // A null value or the literal text "null" becomes an empty string, so a fax of null is
        // sent as an empty field.
        pattern = pattern == null || pattern.equals("null") ? "" : pattern;
        viewConfig.setPattern(pattern);
        actionDef.addField(viewConfig);
    }

    /**
     * Appends one row definition. The position is stored on the row rather than taken from the
     * list index, so callers must keep the two in step.
     */
    public void addFormItem(String label, String type, String value,
            List<Form> row1, int position) {
        // Form is an inner class of CRM, so a CRM instance is needed to create one.
        Form form = new CRM().new Form();
        form.name = label;
        form.type = type;
        form.value = value;
        form.position = position;
        row1.add(form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
        case 201:
            // Only a successful result with data is applied; breaking here still reaches the super
            // call below.
            if (data == null || resultCode != RESULT_OK) break;
            String others = data.getStringExtra("moreValue");
            if (others != null) {
                moreValues = gson.fromJson(others, new CustomerOtherMoreValueMapTypeToken(this).getType());
                if (moreValues != null) {
                    // The picked lead comes back under the "lead" key of the returned map.
                    CrmMoreValueModel clueValue = moreValues.get("lead");
                    
                    // A row can be updated in place only while it is on screen, because ListView
                    // keeps child views just for the visible rows.
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    int focusedPosition = adapter.getFocusedPosition();
                    if (focusedPosition < firstVisiblePosition || focusedPosition > lastVisiblePosition) 
                        break;
                    
                    // The child index is relative to the first visible row: with rows 10 to 18
                    // visible and row 15 focused, child 5 is used.
                    View lv = listView.getChildAt(focusedPosition - firstVisiblePosition);
                    if (lv instanceof LinearLayout) {
                        View view = lv.findViewById(R.id.tv_value);
                        if (view instanceof TextView) {
                            ((TextView) view).setText(clueValue.getName()+"");
                        }
                        // 更新adapter的线索值
                        String[] values = adapter.getValues();
                        // Concatenating with an empty string turns the id into text, so a null id
                        // is stored as "null"; the adapter then holds the new value alongside the
                        // updated map.
                        values[focusedPosition] = clueValue.getId() + "";
                        adapter.setValues(values);
                        adapter.setMoreValues(moreValues);
                    }
                }
            }
            break;

        default:
            break;
        }
        // The superclass is called for every request code after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
