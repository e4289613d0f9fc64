/*
 * Shows the extra-info panel of a CRM activity, with an online-SMS row and an email row, in one of
 * two modes chosen by whether the "map" intent extra is present. Without it (create mode) two
 * radio rows are built, a server request is started, and Save returns the chosen msgId/mailId as
 * JSON in the "other" result extra. With it (edit mode) eight read-only rows show the entity's
 * fields; Edit starts the request again, loadDefaultValues rebuilds the rows from name/value maps,
 * and Submit writes the choices into entityMap and posts it. forms, entityMap, otherData and
 * formAdapter are shared by every step, and rows are addressed by fixed index.
 */
package com.veltafen.ui.crm.activities;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.veltafen.form.FormAdapter5;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesOtherActivity extends BaseFinishActivity implements
        View.OnClickListener {

    Gson gson;
    private TextView backText;
    private ImageView backImage;
    private TextView titleText;
    private ImageView rightImage;
    private TextView rightText;
    private List<CRM.Form> forms;
    private ListView listView;
    private FormAdapter5 formAdapter;
    /**
     * Existing activity's fields parsed from the "map" extra; null means create mode, and every
     * mode-dependent branch below tests it.
     */
    Map<String, String> entityMap;
    /**
     * Second character of the entity's "authority" value; only "1" enables the Edit action.
     */
    private String authorityFlag;
    /**
     * Last customer returned for request code 110.
     */
    private CRM.Customer customer;
    /**
     * msgId/mailId pair: read from the "other" extra as defaults in create mode, rebuilt from rows
     * 0 and 1 on Save.
     */
    private Map<String, String> otherData;

    public ActivitiesOtherActivity() {
        forms = new ArrayList<CRM.Form>();
        gson = new Gson();
        customer = null;
    }

    /**
     * 获取表单列表数据
     */
    private List<CRM.Form> buildForms() {
        // Rows are appended, not replaced, so a second call without forms.clear() would duplicate
        // them; loadDefaultValues clears before rebuilding.
        if (entityMap == null) {
            buildNewForms();
        } else {
            buildEditForms();
        }

        return forms;
    }

    /**
     * Order is fixed: row 0 is SMS and row 1 is email, which bindAdapter and the Save branch of
     * onClick read by position.
     */
    private void buildNewForms() {
        addForm("在线短信", "radio", "");
        addForm("电子邮件", "radio", "");
    }

    /**
     * Eight read-only rows; bindFormValues fills indexes 0 to 7 and Submit reads 6 (SMS) and 7
     * (email), so reordering or inserting rows shifts those lookups.
     */
    private void buildEditForms() {
        addForm("创建人", "text-normal", "");
        addForm("创建时间", "text-normal", "");
        addForm("上次修改人", "text-normal", "");
        addForm("上次修改时间", "text-normal", "");
        addForm("前一负责人", "text-normal", "");
        addForm("上次移交时间", "text-normal", "");
        addForm("在线短信", "text-normal", "");
        addForm("电子邮件", "text-normal", "");
    }

    /**
     * An empty value leaves the Form's own default; every call in this class passes "", so
     * form.value is only set later by fillFormValues.
     */
    private void addForm(String pTitle, String pType, String value) {
        // Form is an inner class of CRM, so it needs a CRM instance to be created.
        CRM.Form cusForm = new CRM().new Form();
        cusForm.name = pTitle;
        cusForm.type = pType;
        if (!TextUtils.isEmpty(value)) {
            cusForm.value = value;
        }

        forms.add(cusForm);
    }

    /**
     * Must run after bindViews, since it configures the header views it found.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        String ortherJson = intent.getStringExtra("other");

        // otherData stays null when the extra is missing, and bindAdapter then sets no default
        // values.
        if (!TextUtils.isEmpty(ortherJson)) {
            otherData = gson.fromJson(ortherJson,
                    new OtherActivitiesMapTypeToken(this).getType());
        }

        String entity = intent.getStringExtra("map");
        if (!TextUtils.isEmpty(entity)) {
            // A missing or empty extra leaves entityMap null, which selects create mode below.
            entityMap = gson.fromJson(entity, new OtherActivitiesMapToken(this).getType());
        }

        titleText.setText(R.string.other_info);

        titleText.setVisibility(View.VISIBLE);

        // 先加载表格
        if (entityMap == null) { // 创建
            // Create mode: Cancel on the left, Save on the right, and the back icon hidden.
            backText.setText(R.string.cancel);
            backText.setVisibility(View.VISIBLE);
            backText.setOnClickListener(this);
            backImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            rightText.setText(R.string.save);
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(this);
            buildForms();
            // The adapter is not bound in this branch; only the edit branch calls bindAdapter
            // directly.
            requestOtherInfo();
        } else {
            // Takes the second character, e.g. "01" gives "1"; a missing or one-character value
            // throws, and onCreate's catch logs it with the screen only partly set up.
            authorityFlag = entityMap.get("authority").substring(1, 2);
            // Without "1" the right header text gets neither the Edit label nor a listener here.
            if ("1".equals(authorityFlag)) {
                rightText.setText(R.string.edit);
                rightText.setOnClickListener(this);
            }
            backImage.setOnClickListener(this);
            buildForms();
            // 绑定表格
            bindAdapter();
        }
    }

    /**
     * Creates the adapter once and seeds its values; later calls only refresh the list. Any
     * exception is logged rather than thrown.
     */
    protected void bindAdapter() {

        try {
            if (formAdapter == null) {
                formAdapter = new FormAdapter5(this, forms);
                if (entityMap == null) {
                    if (otherData != null) {
                        // Defaults are positional, msgId into row 0 and mailId into row 1, with
                        // the other slots left null; forms must hold at least two rows.
                        String[] formDefaultValues = new String[forms.size()];
                        formDefaultValues[0] = otherData.get("msgId");
                        formDefaultValues[1] = otherData.get("mailId");

                        formAdapter.setValues(formDefaultValues);
                    }
                } else {
                    // Edit mode seeds the eight rows from entityMap.
                    bindFormValues();
                }

                listView.setAdapter(formAdapter);
            } else {
                formAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("CreateListActivity", "bindAdapter:" + e.toString());
        }

    }

    /**
     * Needs forms to hold at least eight rows and formAdapter to exist; keys go to rows in
     * buildEditForms order, and a missing key leaves that slot null.
     */
    private void bindFormValues() {
        String[] formValues = new String[forms.size()];
        formValues[0] = entityMap.get("creatorName");
        formValues[1] = entityMap.get("createTime");
        formValues[2] = entityMap.get("lastmodierName");
        formValues[3] = entityMap.get("lastmodifyTime");
        formValues[4] = entityMap.get("preownerName");// 前一负责人名称
        formValues[5] = entityMap.get("assignTime");
        formValues[6] = entityMap.get("msg");
        formValues[7] = entityMap.get("mail");

        formAdapter.setValues(formValues);
    }

    /**
     * The reply goes to OtherActivitiesListCallback while a loading dialog is shown; any exception
     * is only logged.
     */
    private void requestOtherInfo() {
        try {
            ActionDef ad = new ActionDef();
            ad.setName("8e972981754e4c11a58ea3701084e2de");

            HttpConnector hc = new HttpConnector(ad, this);

            // Copies connection settings from the env_info preferences into the shared EnvConfig
            // instance before the request starts; missing entries become "".
            EnvConfig config = EnvConfig.getInstance();
            SharedPreferences sp = getSharedPreferences("env_info",
                    Context.MODE_PRIVATE);
            config.setDeviceId("as/agentServer/agentService.action");
            config.setServerUrl(sp.getString("serverUrl", ""));
            config.setChunnelCode(sp.getString("chunnelCode", ""));
            config.setSessionId(sp.getString("sessionId", ""));
            config.setJessionId(sp.getString("jessionId", ""));
            hc.startServerRequest(new OtherActivitiesListCallback(this),
                    new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
        }

    }

    private void bindViews() {
        backText = (TextView) this.findViewById(R.id.tv_back);
        backImage = (ImageView) this.findViewById(R.id.iv_back);
        titleText = (TextView) this.findViewById(R.id.tv_tab_middle);
        rightImage = (ImageView) this.findViewById(R.id.iv_tab_right);
        rightText = (TextView) this.findViewById(R.id.tv_tab_right);
        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; each request code carries a different extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A picked customer arrives as "entity" JSON; objname goes into the selected row
                // and name into the row after it, e.g. selected row 3 fills rows 3 and 4, so the
                // selected row must not be the last.
                case 110: {
                    String entity2JsonString = data.getStringExtra("entity");
                    if (!TextUtils.isEmpty(entity2JsonString)) {
                        customer = gson.fromJson(entity2JsonString, CRM.Customer.class);
                        String[] formValues = formAdapter.getValues();
                        int selectedIndex = formAdapter.getSelectedPosition();
                        if (formValues != null && selectedIndex != -1) {
                            formValues[selectedIndex] = customer.objname;
                            formValues[selectedIndex + 1] = customer.name;

                            formAdapter.setValues(formValues);
                            formAdapter.notifyDataSetChanged();
                        }

                    }
                    break;
                }
                // Only the first org-tree node of the returned "list" is used, and its oid
                // replaces the selected row's value.
                case 101: {
                    String entityJsonString = data.getStringExtra("list");
                    if (!TextUtils.isEmpty(entityJsonString)) {
                        List<Contacts.OrgTree> entityList = gson.fromJson(entityJsonString,
                                new OrgTreeListType(this).getType());
                        Contacts.OrgTree ot = entityList.get(0);

                        int selectedIndex = formAdapter.getSelectedPosition();
                        String[] formValues = formAdapter.getValues();
                        formValues[selectedIndex] = ot.getOid();

                        formAdapter.setValues(formValues);
                        formAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }

        // super still runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.tv_tab_right: {
                // Create mode Save: rows 0 and 1 become msgId and mailId in the "other" result and
                // the screen closes; if the adapter returns null values nothing happens and the
                // screen stays open.
                if (entityMap == null) {
                    String[] formData = formAdapter.getValues();
                    Intent intent = new Intent();
                    if (formData != null) {
                        otherData = new HashMap<String, String>();
                        otherData.put("msgId", formData[0]);
                        otherData.put("mailId", formData[1]);
                        intent.putExtra("other", gson.toJson(otherData,
                                new OtherFormMapType(this)
                        .getType()));

                        setResult(RESULT_OK, intent);
                        Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    // The mode is read from the right label's text: the first tap turns "编辑"
                    // (edit) into "提交" (submit) and starts requestOtherInfo again, the next tap
                    // submits.
                    if ("编辑".equals(rightText.getText())) {
                        rightText.setText(R.string.submit);
                        requestOtherInfo();
                    } else if ("提交".equals(rightText.getText())) {
                        String[] formData = formAdapter.getValues();
                        // A chosen SMS or email value has the form "label=id", e.g. "Team=8"
                        // stores msg "Team" and msgId "8"; a value without "=" leaves entityMap
                        // unchanged for that row.
                        if (!TextUtils.isEmpty(formData[6])
                                && formData[6].contains("=")) {
                            String[] arrVals6 = formData[6].split("=");
                            entityMap.put("msgId", arrVals6[1]);
                            entityMap.put("msg", arrVals6[0]);
                        }

                        if (!TextUtils.isEmpty(formData[7])
                                && formData[7].contains("=")) {
                            String[] arrVals7 = formData[7].split("=");
                            entityMap.put("mailId", arrVals7[1]);
                            entityMap.put("mail", arrVals7[0]);
                        }

                        submitOtherInfo();
                    }
                }
                break;
            }
            // Both back controls only close the screen, with no result set.
            case R.id.iv_back:
            case R.id.tv_back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up views; setup failures are logged
        // instead of crashing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_base);
        try {
            bindViews();
            initFromIntent();
        } catch (Exception e) {
            Log.e("ActivitiesOtherActivity", "onCreate" + e.toString());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void submitOtherInfo() {
        try {
            ActionDef ad = new ActionDef();
            ad.setName("5f06e438441b4aeea60987ad71de459e");

            List<ViewConfig> fields = new ArrayList<ViewConfig>();

            // The server key is "docid" while the map key is "docId".
            addParam("docid", entityMap.get("docId"), fields);
            addParam("topic", entityMap.get("topic"), fields);
            addParam("type", entityMap.get("type"), fields);

            addParam("ownerId", entityMap.get("ownerId"), fields);
            addParam("priority", entityMap.get("priority"), fields);

            // 活动开始时间
            String startTime = entityMap.get("startTime");
            // startTime must match "yyyy-MM-dd HH:mm"; it is resent as a date string plus hour and
            // minute numbers, e.g. 09:05 gives startHour "9" and startMinute "5".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startDate = sdf.parse(startTime);
            Calendar cd = Calendar.getInstance();
            cd.setTime(startDate);

            sdf = new SimpleDateFormat("yyyy-MM-dd");
            addParam("startDate", sdf.format(startDate), fields);
            addParam("startHour", cd.get(Calendar.HOUR_OF_DAY) + "", fields);
            addParam("startMinute", cd.get(Calendar.MINUTE) + "", fields);

            addParam("parentDisplay", entityMap.get("parentDisplay"), fields);
            addParam("status", entityMap.get("status"), fields);

            addParam("parentId", entityMap.get("parentId"), fields);
            addParam("customerId", entityMap.get("customerId"), fields);
            addParam("contentRead", entityMap.get("contentRead"), fields);
            addParam("msgId", entityMap.get("msgId"), fields);
            addParam("mailId", entityMap.get("mailId"), fields);

            ad.setFields(fields);

            HttpConnector hc = new HttpConnector(ad, this);

            EnvConfig config = EnvConfig.getInstance();

            SharedPreferences sp = getSharedPreferences("env_info",
                    Context.MODE_PRIVATE);
            config.setDeviceId("as/agentServer/agentService.action");
            config.setServerUrl(sp.getString("serverUrl", ""));
            config.setChunnelCode(sp.getString("chunnelCode", ""));
            config.setSessionId(sp.getString("sessionId", ""));
            config.setJessionId(sp.getString("jessionId", ""));
            // The reply goes to OtherActivitiesFinishCallback.
            hc.startServerRequest(
                    new OtherActivitiesFinishCallback(this),
                    new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
        }
    }

    /**
     * Null or empty values are sent as "". Except for topic and contentRead, which are sent as
     * typed, a value containing "=" sends only its second "="-separated part, e.g. "Sales=17"
     * sends "17".
     */
    private void addParam(String icon, String value, List<ViewConfig> fields) {

        ViewConfig vc = new ViewConfig();
        vc.setIcon(icon);
        if (TextUtils.isEmpty(value)) {
            vc.setPattern("");
        } else {
            // A value like "Team=" splits into one element, so reading index 1 throws and
            // submitOtherInfo's catch stops the submit; "=8" sends "8".
            if (value.contains("=") && !CRM.isTypedText(icon)) {
                String[] customerValues = value.split("=");
                vc.setPattern(customerValues[1]);
            } else {
                vc.setPattern(value);
            }

        }
        fields.add(vc);

    }

    /**
     * Applies name/value maps to the rows: create mode updates the existing rows by name; edit
     * mode rebuilds all eight rows with radio SMS and email rows, fills them, then reapplies the
     * entity values by index. Exceptions are logged.
     */
    final void loadDefaultValues(List<Map<String, String>> formList) {
        try {
            if (entityMap == null) { // 创建
                fillFormValues(formList);
            } else {
                // 重建表格并绑定明细
                forms.clear();
                // Clearing first keeps the list at eight rows, so bindFormValues' indexes still
                // match.
                buildCreateForms();

                fillFormValues(formList);
                bindFormValues();
            }
        } catch (Exception ex) {
            Log.e("ActivitiesOtherActivity", "loadDefaultValue==="
                    + ex.toString());
        }
    }

    /**
     * Same rows and order as buildEditForms, but SMS and email are radio rows so they can be
     * chosen.
     */
    private void buildCreateForms() {
        addForm("创建人", "text-normal", "");
        addForm("创建时间", "text-normal", "");
        addForm("上次修改人", "text-normal", "");
        addForm("上次修改时间", "text-normal", "");
        addForm("前一负责人", "text-normal", "");
        addForm("上次移交时间", "text-normal", "");
        addForm("在线短信", "radio", "");
        addForm("电子邮件", "radio", "");
    }

    /**
     * For each map, the first row whose name equals its "name" gets its "value" (null becomes "");
     * unmatched names are ignored, and a later map with the same name overwrites an earlier one.
     */
    private void fillFormValues(List<Map<String, String>> formList) {
        for (Map<String, String> m : formList) {
            String formName = m.get("name") == null ? "" : m.get("name");
            for (CRM.Form form : forms) {
                if (form != null && formName.equals(form.name)) {
                    form.value = m.get("value") == null ? "" : m.get("value");
                    break;
                }
            }
        }
    }
}
