/*
 * Collects a new quotation from three sub-screens and sends it to the server. Tapping the main,
 * other or note row starts QuotationBaseActivity, QuotationOtherActivity or QuotationNoteActivity
 * with request code 100, 101 or 102, and passes along any list already held as JSON.
 * onActivityResult decodes each returned JSON string with gson into baseList, otherList or
 * noteList, then copies display names into the summary text views. Tapping save runs
 * submitQuotation, which turns those lists into named ViewConfig parameters by fixed position and
 * starts an HttpConnector request. The main list must be filled before saving; the other two fall
 * back to empty values.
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
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建报价单 1.页面初始化 2.主题，客户名称（至少一项不为空） 3.产品，采购数量 4.按钮事件
 */
public class CreateQuotationActivity extends BaseFinishActivity implements View.OnClickListener {
    /**
     * Title-bar views: the back image closes the screen, and the right-hand text is relabelled as
     * save and triggers submitQuotation.
     */
    private ImageView backButton;
    private TextView titleText;
    private TextView saveText;

    /**
     * 主要信息
     */
    private TextView baseText;
    /**
     * Summary views for the main list; onActivityResult fills them from the displayName of
     * baseList entries 0 to 4.
     */
    private TextView subjectText;
    private TextView opportunityNameText;
    private TextView customerText;
    private TextView contactsText;
    private TextView ownerNameText;

    /**
     * 其他信息
     */
    private TextView otherText;
    /**
     * Summary views for the other list, filled from the displayName of otherList entries 0 to 4;
     * entries 5 and 6 are sent on submit but not shown here.
     */
    private TextView paymentText;
    private TextView transportText;
    private TextView promptText;
    private TextView shipAddressText;
    private TextView releasedDateText;

    /**
     * 备注
     */
    private TextView noteText;
    /**
     * Shows the displayName of the first note entry.
     */
    private TextView contentText;

    /**
     * gson
     */
    private com.google.gson.Gson gson;
    /**
     * Each list stays null until its sub-screen returns RESULT_OK with a non-empty JSON string;
     * submitQuotation then reads it by fixed index.
     */
    private List<CRM.FormValue> baseList;
    private List<CRM.FormValue> otherList;
    private List<CRM.FormValue> noteList;
    /**
     * Number of product entries in baseList, taken from the main sub-screen's result, with 1 when
     * that result carries no count.
     */
    private int productCount; // 产品数量
    /**
     * Index of the first product in baseList, so products occupy productStartIndex to
     * productStartIndex + productCount - 1; with the default 8 and a count of 3, that is entries
     * 8, 9 and 10.
     */
    private int productStartIndex; // 产品首位置

    /**
     * Sets the one-product, start-at-8 layout that submitQuotation assumes until a main-info
     * result arrives, and creates the single Gson used both to encode lists for the sub-screens
     * and to decode their results.
     */
    public CreateQuotationActivity() {
        super();
        gson = new com.google.gson.Gson();
        productCount = 1;
        productStartIndex = 8;
    }

    /**
     * Binds every view by id; it must run after setContentView, because findViewById searches the
     * inflated layout.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_tab_middle);
        saveText = (TextView) findViewById(R.id.tv_tab_right);

        baseText = (TextView) findViewById(R.id.tv_base);
        subjectText = (TextView) findViewById(R.id.tv_subject);
        opportunityNameText = (TextView) findViewById(R.id.tv_opportunityName);
        customerText = (TextView) findViewById(R.id.tv_customer);
        contactsText = (TextView) findViewById(R.id.tv_contacts);
        ownerNameText = (TextView) findViewById(R.id.tv_ownerName);

        otherText = (TextView) findViewById(R.id.tv_other);
        paymentText = (TextView) findViewById(R.id.tv_payment);
        transportText = (TextView) findViewById(R.id.tv_transport);
        promptText = (TextView) findViewById(R.id.tv_prompt);
        shipAddressText = (TextView) findViewById(R.id.tv_ship_address);
        releasedDateText = (TextView) findViewById(R.id.tv_released_date);

        noteText = (TextView) findViewById(R.id.tv_note);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Appends one request parameter, with the name in the icon slot and the value in the pattern
     * slot. A null or empty value is sent as an empty string, so ("tax", null) yields icon "tax"
     * and pattern "".
     */
    private void addParam(String parameter, String value, List<ViewConfig> viewFields) {
        ViewConfig filed = new ViewConfig();
        filed.setIcon(parameter);
        if (TextUtils.isEmpty(value)) {
            filed.setPattern("");
        } else {
            filed.setPattern(value);
        }
        viewFields.add(filed);
    }

    /**
     * Sets the title-bar text and registers this activity as the click listener for back, save and
     * the three section rows; initViews must already have bound these views.
     */
    private void initListeners() {
        backButton.setOnClickListener(this);

        titleText.setText(R.string.quotation);
        titleText.setVisibility(View.VISIBLE);

        saveText.setText(R.string.save);
        saveText.setOnClickListener(this);

        baseText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        noteText.setOnClickListener(this);
    }

    /**
     * 提交创建报价信息
     */
    @SuppressLint("SimpleDateFormat")
    private void submitQuotation() {
        try {
            // The action name selects the server operation; fields are attached only after every
            // parameter has been collected.
            ActionDef action = new ActionDef();
            action.setName("15d18485acad4b7d8895f67aae12e6e3");

            // 传递参数
            ArrayList<ViewConfig> viewFields = new ArrayList<ViewConfig>();

            /**
             * 主要信息
             */
            if (baseList != null) {
                // Entries 0 to 6 of baseList map to fixed fields. A list shorter than the highest
                // index read throws; the catch below logs it, and no request is sent.
                addParam("name", baseList.get(0).value, viewFields);
                addParam("opportunityId", baseList.get(1).value, viewFields);
                addParam("customerId", baseList.get(2).value, viewFields);
                addParam("contactManId", baseList.get(3).value, viewFields);
                addParam("ownerId", baseList.get(4).value, viewFields);
                addParam("status", baseList.get(5).value, viewFields);
                addParam("desc", baseList.get(6).value, viewFields);
                // The four totals are read from the end of the list, so they sit after the
                // products whatever the product count. With two products at 8 and 9 in a list of
                // 14, sum is at 10, freight at 11, tax at 12 and sumTotal at 13.
                addParam("freight", baseList.get(baseList.size() - 3).value, viewFields);
                addParam("tax", baseList.get(baseList.size() - 2).value, viewFields);
                addParam("sumTotal", baseList.get(baseList.size() - 1).value, viewFields);
                addParam("sum", baseList.get(baseList.size() - 4).value, viewFields);

                // 产品为String
                StringBuffer sb = new StringBuffer();
                // Joins non-empty product values with $, the first one without a prefix, after
                // turning each #c# into &; for example, values "A#c#2" and "B" give "A&2$B".
                for (int i = 0; i < productCount; i++) {
                    CRM.FormValue pro = baseList.get(productStartIndex + i);
                    if (!TextUtils.isEmpty(pro.value)) {
                        String productStr = pro.value.replaceAll("#c#", "&");
                        if (i == 0) {
                            sb.append(productStr);
                        } else {
                            sb.append("$" + productStr);
                        }
                    }
                }
                addParam("strProduct", sb.toString(), viewFields);

                /**
                 * 其他信息
                 */
                if (otherList == null) {
                    // With no result from the other screen, all seven keys are still sent with
                    // empty values, so the request carries the same field names either way.
                    addParam("paymentMethod", "", viewFields);
                    addParam("shippingMethod", "", viewFields);
                    addParam("prompt", "", viewFields);
                    addParam("shipToAddressRead", "", viewFields);
                    addParam("requestTime", "", viewFields);
                    addParam("startTime", "", viewFields);
                    addParam("endTime", "", viewFields);
                } else {
                    // Entries 0 to 6 of otherList map in order to these keys.
                    addParam("paymentMethod", otherList.get(0).value, viewFields);
                    addParam("shippingMethod", otherList.get(1).value, viewFields);
                    addParam("prompt", otherList.get(2).value, viewFields);
                    addParam("shipToAddressRead", otherList.get(3).value, viewFields);
                    addParam("requestTime", otherList.get(4).value, viewFields);
                    addParam("startTime", otherList.get(5).value, viewFields);
                    addParam("endTime", otherList.get(6).value, viewFields);
                }

                /**
                 * 备注
                 */
                if (noteList == null) {
                    // The note content is sent empty when the note screen has never returned a
                    // result.
                    addParam("noteRead", "", viewFields);
                } else {
                    addParam("noteRead", noteList.get(0).value, viewFields);
                }
            } else { // 提示为空
                // Without a main-info result nothing is sent, and the user is told that the
                // subject or the customer must be filled.
                Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            action.setFields(viewFields);
            HttpConnector connector = new HttpConnector(action, this);

            // Refills the shared EnvConfig instance from the env_info preferences before the
            // request; any absent key becomes an empty string.
            EnvConfig env = EnvConfig.getInstance();
            SharedPreferences pref = this.getSharedPreferences("env_info", MODE_PRIVATE);

            env.setDeviceId("as/agentServer/agentService.action");
            env.setServerUrl(pref.getString("serverUrl", ""));
            env.setChunnelCode(pref.getString("chunnelCode", ""));
            env.setSessionId(pref.getString("sessionId", ""));
            env.setJessionId(pref.getString("jessionId", ""));

            // Starts the request with CreateQuotationCallback bound to this activity, and shows a
            // loading dialog while it runs.
            connector.startServerRequest(new CreateQuotationCallback(this),
                    new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            // Any failure while building or starting the request is only logged.
            Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
        }
    }

    /**
     * 每一个startActivityForResult对应一个结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so the lists and summary texts held before
        // stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: { // 主要信息
                    try {
                        String val = data.getStringExtra("base");
                        // The count is read before the JSON check, so a result with an empty base
                        // string still updates it; a missing extra gives 1.
                        productCount = data.getIntExtra("productCount", 1);
                        if (!TextUtils.isEmpty(val)) {
                            // Decodes into the list type returned by
                            // CreateFormValuesType.getType(). If gson throws, the assignment is
                            // skipped and the previous list remains.
                            baseList = (List) gson.fromJson(val, new CreateFormValuesType(
                                    CreateQuotationActivity.this).getType());

                            // A null or empty display name is shown as empty text.
                            subjectText.setText(TextUtils.isEmpty(baseList.get(0).displayName) ? "" : baseList
                                    .get(0).displayName);
                            opportunityNameText.setText(TextUtils.isEmpty(baseList.get(1).displayName) ? ""
                                    : baseList.get(1).displayName);
                            customerText.setText(TextUtils.isEmpty(baseList.get(2).displayName) ? "" : baseList
                                    .get(2).displayName);
                            contactsText.setText(TextUtils.isEmpty(baseList.get(3).displayName) ? "" : baseList
                                    .get(3).displayName);
                            ownerNameText.setText(TextUtils.isEmpty(baseList.get(4).displayName) ? "" : baseList
                                    .get(4).displayName);
                        }
                    } catch (Exception e) {
                        Log.e("CreateOrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
                case 101: { // 其他信息
                    try {
                        String val = data.getStringExtra("other");
                        if (!TextUtils.isEmpty(val)) {
                            // Same flow as request code 100, applied to the other list and without
                            // a product count.
                            otherList = (List) gson.fromJson(val, new CreateFormListType(
                                    CreateQuotationActivity.this).getType());

                            paymentText.setText(TextUtils
                                    .isEmpty(otherList.get(0).displayName) ? "" : otherList.get(0).displayName);
                            transportText.setText(TextUtils
                                    .isEmpty(otherList.get(1).displayName) ? "" : otherList.get(1).displayName);
                            promptText.setText(TextUtils
                                    .isEmpty(otherList.get(2).displayName) ? "" : otherList.get(2).displayName);
                            shipAddressText
                                    .setText(TextUtils.isEmpty(otherList.get(3).displayName) ? ""
                                            : otherList.get(3).displayName);
                            releasedDateText.setText(TextUtils.isEmpty(otherList.get(4).displayName) ? ""
                                    : otherList.get(4).displayName);
                        }
                    } catch (Exception e) {
                        Log.e("CreateOrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
                case 102: { // 备注
                    try {
                        String val = data.getStringExtra("note");
                        if (!TextUtils.isEmpty(val)) {
                            // Only the first note entry is displayed.
                            noteList = (List) gson.fromJson(val, new CreateValuesType(
                                    CreateQuotationActivity.this).getType());

                            contentText.setText(TextUtils
                                    .isEmpty(noteList.get(0).displayName) ? "" : noteList.get(0).displayName);
                        }
                    } catch (Exception e) {
                        Log.e("CreateOrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_tab_right: {
                submitQuotation();
                break;
            }
            case R.id.tv_base: {
                // Sends the current main list when one exists, and adds the product count only
                // when it is greater than 1, so a count of 1 adds no extra.
                Intent intent = new Intent(CreateQuotationActivity.this, QuotationBaseActivity.class);
                if (baseList != null) {
                    intent.putExtra("base", gson.toJson(baseList));
                }
                if (productCount > 1) {
                    intent.putExtra("productCount", productCount);
                }
                // Request code 100 routes the result to the main-info branch of onActivityResult.
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.tv_other: {
                // The other and note screens receive their current list when present; request
                // codes 101 and 102 match their branches in onActivityResult.
                Intent intent = new Intent(CreateQuotationActivity.this, QuotationOtherActivity.class);
                if (otherList != null) {
                    intent.putExtra("other", gson.toJson(otherList));
                }
                startActivityForResult(intent, 101);
                break;
            }
            case R.id.tv_note: {
                Intent intent = new Intent(CreateQuotationActivity.this, QuotationNoteActivity.class);
                if (noteList != null) {
                    intent.putExtra("note", gson.toJson(noteList));
                }
                startActivityForResult(intent, 102);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews binds views, and views must be bound before
        // initListeners attaches listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_create);
        initViews();
        initListeners();
    }
}
