/*
 * Shows one business record and keeps it as three editable FormValue lists (base, other, note).
 * onCreateView binds the text views, onActivityCreated reads the docid argument and calls
 * loadNetData, and the reply arrives through BusinessDetailDataCallback, which sets dataMap and
 * calls fillViews then prepareFormValues. The detail buttons pass all three lists as JSON, plus
 * docId, authority and productCount, to an editor activity started on the host activity. After an
 * edit, the on...DataLoaded methods take the returned JSON, replace one list and refresh its
 * views.
 */
package com.veltafen.ui.crm.business;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessDetailFragment extends Fragment
        implements View.OnClickListener{
    private TextView topicView;
    private TextView customerView;
    private TextView contactsView;
    private TextView stageView;
    private TextView stateView;
    private TextView sourceView;
    private TextView originalClueView;
    private TextView creatorView;
    private TextView createTimeView;
    private TextView lastModifyTimeView;
    private TextView contentView;
    /**
     * The three detail TextViews act as buttons; onClick tells them apart by view id.
     */
    private TextView baseButton;
    private TextView otherButton;
    private TextView noteButton;

    /**
     * Set from the "docid" argument; loadNetData sends no request while it is empty.
     */
    private String docId = "";
    /**
     * Incremented once per product entry in prepareFormValues and passed to every editor as
     * "productCount".
     */
    private int productCount = 0;
    private Gson gson = new Gson();
    /**
     * Base list layout from prepareFormValues: eight fixed entries at indexes 0 to 7, then one
     * entry per product, then the sum last.
     */
    private List<FormValue> baseValues;
    private List<FormValue> otherValues;
    private List<FormValue> noteValues;
    /**
     * Package-private so BusinessDetailDataCallback can assign it; null until the detail reply has
     * been parsed.
     */
    Map<String, String> dataMap;

    /**
     * Builds the fragment with the record id in its arguments; onActivityCreated reads it back, so
     * the fragment must be created here.
     */
    public static BusinessDetailFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("docid", id);
        BusinessDetailFragment frag = new BusinessDetailFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing map key becomes "" rather than null in
     * the list.
     */
    private void addFormValue(String name, String value, List<FormValue> formValues) {
        // FormValue is an inner class of CRM, so it needs an enclosing CRM instance.
        FormValue formValue = new CRM().new FormValue();
        formValue.displayName = TextUtils.isEmpty(name) ? "" : name;
        formValue.value = TextUtils.isEmpty(value) ? "" : value;
        formValues.add(formValue);
    }

    /**
     * Sends one request whose only field pairs "docid" with docId; the shared EnvConfig is
     * refreshed from the "env_info" preferences first, with a missing key giving "". Any exception
     * is logged and nothing is sent.
     */
    private void loadNetData(){
        try {
            ActionDef actionDef = new ActionDef();
            actionDef.setName("26ba67d75ada45e885132c8d20e536b3");
            List<ViewConfig> configs = new ArrayList<>();
            if(!TextUtils.isEmpty(docId)){
                ViewConfig config = new ViewConfig();
                config.setIcon("docid");
                config.setPattern(docId);
                configs.add(config);
                actionDef.setFields(configs);
                HttpConnector connector = new HttpConnector(actionDef, getActivity());
                EnvConfig envConfig = EnvConfig.getInstance();
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("env_info",
                        Context.MODE_PRIVATE);
                envConfig.setDeviceId("as/agentServer/agentService.action");
                envConfig.setServerUrl(sharedPreferences.getString("serverUrl", ""));
                envConfig.setChunnelCode(sharedPreferences.getString("chunnelCode", ""));
                envConfig.setSessionId(sharedPreferences.getString("sessionId", ""));
                envConfig.setJessionId(sharedPreferences.getString("jessionId", ""));
                LoadingDialog dialog = new LoadingDialog(getActivity(),"数据加载中...");
                // Answers arrive in BusinessDetailDataCallback while the loading dialog is shown.
                connector.startServerRequest(new BusinessDetailDataCallback(this), dialog);
            }
        }catch (Exception e){
            Log.e("QuotationDetailFragment", "getNetData:" + e.toString());
        }
    }

    /**
     * Requires a non-null dataMap; a key that is missing or empty shows as "". Any exception, such
     * as views not yet bound, is only logged.
     */
    protected void fillViews(){
        try {
            topicView.setText(TextUtils.isEmpty(dataMap.get("topic")) ? "" : dataMap.get("topic"));
            customerView.setText(TextUtils.isEmpty(dataMap.get("customerName")) ? "" : dataMap.get("customerName"));
            contactsView.setText(TextUtils.isEmpty(dataMap.get("contactManName")) ? "" : dataMap.get("contactManName"));
            stageView.setText(TextUtils.isEmpty(dataMap.get("phase")) ? "" : dataMap.get("phase"));
            stateView.setText(TextUtils.isEmpty(dataMap.get("status")) ? "" : dataMap.get("status"));
            sourceView.setText(TextUtils.isEmpty(dataMap.get("source")) ? "" : dataMap.get("source"));
            originalClueView.setText(TextUtils.isEmpty(dataMap.get("leadName")) ? "" : dataMap.get("leadName"));
            creatorView.setText(TextUtils.isEmpty(dataMap.get("creatorName")) ? "" : dataMap.get("creatorName"));
            createTimeView.setText(TextUtils.isEmpty(dataMap.get("createTime")) ? "" : dataMap.get("createTime"));
            lastModifyTimeView.setText(TextUtils.isEmpty(dataMap.get("lastmodifyTime")) ? "" : dataMap.get("lastmodifyTime"));
            contentView.setText(TextUtils.isEmpty(dataMap.get("note")) ? "" : dataMap.get("note"));
        }catch (Exception e){
            Log.e("OrderDetailFragment", "handData=="+e.toString());
        }
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    /**
     * Reads dataMap directly, so it needs the detail reply to have been parsed first.
     */
    public String getAuthority(){
        return dataMap.get("authority");
    }

    /**
     * Takes the base list returned as JSON and shows displayName of entries 0 to 4 in the header
     * views. A list with fewer than five entries throws, which is caught and logged after
     * baseValues has already been replaced and the earlier views set.
     */
    public void onBaseDataLoaded(String result){
        try {
            List<FormValue> roomInfo = gson.fromJson(result,
                    new DetailBaseValuesToken(this).getType());
            if(roomInfo!=null){
                baseValues = roomInfo;
                topicView.setText(baseValues.get(0).displayName);
                customerView.setText(baseValues.get(1).displayName);
                contactsView.setText(baseValues.get(2).displayName);
                stageView.setText(baseValues.get(3).displayName);
                stateView.setText(baseValues.get(4).displayName);
            }
        }catch (Exception e){
            Log.e("OrderDetailFragment", "setBaseData==="+e.toString());
        }
    }

    /**
     * Rebuilds the three lists from dataMap; for each pair the first key gives displayName and the
     * second gives value, such as customer name with customer id.
     */
    protected void prepareFormValues(){
        baseValues = new ArrayList<>();
        addFormValue(dataMap.get("topic"), dataMap.get("topic"), baseValues);
        addFormValue(dataMap.get("customerName"), dataMap.get("customerId"), baseValues);
        addFormValue(dataMap.get("contactManName"), dataMap.get("contactManId"), baseValues);
        addFormValue(dataMap.get("phase"), dataMap.get("phase"), baseValues);
        addFormValue(dataMap.get("status"), dataMap.get("status"), baseValues);
        addFormValue(dataMap.get("probability"), dataMap.get("probability"), baseValues);
        addFormValue(dataMap.get("ownerName"), dataMap.get("ownerId"), baseValues);
        addFormValue(dataMap.get("desc"), dataMap.get("desc"), baseValues);
        // Example: "A,1&x$B,2" splits on "$" into "A,1&x" and "B,2", each "&" becomes "#c#" and
        // commas are removed, giving "A1#c#x" and "B2"; productCount rises by 2 and the sum lands
        // at index 10.
        if (!TextUtils.isEmpty(dataMap.get("productList"))) {
            String productList = dataMap.get("productList");
            // "$" is escaped because split takes a regex; trailing empty pieces are dropped, so a
            // final "$" adds no product.
            String[] productInfos = productList.split("\\$");
            for (String productInfo : productInfos) {
                productInfo = productInfo.replaceAll("&", "#c#");
                productCount++;
                addFormValue(productInfo.replaceAll(",", ""), productInfo.replaceAll(",", ""), baseValues);
            }
        }
        addFormValue(dataMap.get("sum"), dataMap.get("sum"), baseValues);
        otherValues = new ArrayList<>();
        addFormValue(dataMap.get("source"), dataMap.get("source"), otherValues);
        addFormValue(dataMap.get("leadName"), dataMap.get("leadId"), otherValues);
        addFormValue(dataMap.get("creatorName"), dataMap.get("creatorId"), otherValues);
        addFormValue(dataMap.get("createTime"), dataMap.get("createTime"), otherValues);
        addFormValue(dataMap.get("lastmodierName"), dataMap.get("lastmodierName"), otherValues);
        addFormValue(dataMap.get("lastmodifyTime"), dataMap.get("lastmodifyTime"), otherValues);
        addFormValue(dataMap.get("preownerName"), dataMap.get("preOwnerId"), otherValues);
        addFormValue(dataMap.get("assignTime"), dataMap.get("assignTime"), otherValues);
        noteValues = new ArrayList<>();
        addFormValue(dataMap.get("note"), dataMap.get("note"), noteValues);
    }

    /**
     * Same as onBaseDataLoaded for the other list: entries 0 to 4 fill five views and a shorter
     * list throws inside the catch.
     */
    public void onOtherDataLoaded(String result){
        try {
            List<FormValue> roomInfo = gson.fromJson(result, new DetailOtherValuesToken(this).getType());
            if(roomInfo!=null){
                otherValues = roomInfo;
                sourceView.setText(TextUtils.isEmpty(otherValues.get(0).displayName) ? "" : otherValues.get(0).displayName);
                originalClueView.setText(TextUtils.isEmpty(otherValues.get(1).displayName) ? "" : otherValues.get(1).displayName);
                creatorView.setText(TextUtils.isEmpty(otherValues.get(2).displayName) ? "" : otherValues.get(2).displayName);
                createTimeView.setText(TextUtils.isEmpty(otherValues.get(3).displayName) ? "" : otherValues.get(3).displayName);
                lastModifyTimeView.setText(TextUtils.isEmpty(otherValues.get(4).displayName) ? "" : otherValues.get(4).displayName);
            }
        }catch (Exception e){
            Log.e("OrderDetailFragment", "setBaseData==="+e.toString());
        }
    }

    /**
     * Replaces the note list and shows entry 0 in the content view; an empty list throws and is
     * logged.
     */
    public void onNoteDataLoaded(String result){
        try {
            List<FormValue> roomInfo = gson.fromJson(result, new DetailNoteValuesToken(this).getType());
            if(roomInfo!=null){
                noteValues = roomInfo;
                contentView.setText(TextUtils.isEmpty(noteValues.get(0).displayName) ? "" : noteValues.get(0).displayName);
            }
        }catch (Exception e){
            Log.e("OrderDetailFragment", "setBaseData==="+e.toString());
        }
    }

    /**
     * Runs after onCreateView, so the view fields are already bound when the texts and listeners
     * are set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        docId = getArguments().getString("docid");
        baseButton.setText(R.string.detail);
        otherButton.setText(R.string.detail);
        noteButton.setText(R.string.detail);

        baseButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        noteButton.setOnClickListener(this);

        loadNetData();
    }

    /**
     * Each button opens only when its own list is non-empty, which first happens after
     * prepareFormValues. The request codes 100, 101 and 102 go through the host activity, so
     * results reach the activity rather than this fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_base:
                if(baseValues!=null && baseValues.size()>0){
                    Intent intent1 = new Intent(getActivity(), BusinessBaseActivity.class);
                    intent1.putExtra("base", gson.toJson(baseValues));
                    intent1.putExtra("other", gson.toJson(otherValues));
                    intent1.putExtra("note", gson.toJson(noteValues));
                    intent1.putExtra("docid", dataMap.get("docId"));
                    intent1.putExtra("authority", dataMap.get("authority"));
                    intent1.putExtra("productCount", productCount);
                    getActivity().startActivityForResult(intent1, 100);
                }
                break;
            case R.id.tv_other:
                if(otherValues!=null && otherValues.size()>0){
                    Intent intent2 = new Intent(getActivity(), BusinessOtherActivity.class);
                    intent2.putExtra("base", gson.toJson(baseValues));
                    intent2.putExtra("other", gson.toJson(otherValues));
                    intent2.putExtra("note", gson.toJson(noteValues));
                    intent2.putExtra("docid", dataMap.get("docId"));
                    intent2.putExtra("authority", dataMap.get("authority"));
                    intent2.putExtra("productCount", productCount);
                    getActivity().startActivityForResult(intent2, 101);
                }
                break;
            case R.id.tv_note:
                if(noteValues!=null && noteValues.size()>0){
                    Intent intent3 = new Intent(getActivity(), BusinessNoteActivity.class);
                    intent3.putExtra("base", gson.toJson(baseValues));
                    intent3.putExtra("other", gson.toJson(otherValues));
                    intent3.putExtra("note", gson.toJson(noteValues));
                    intent3.putExtra("docid", dataMap.get("docId"));
                    intent3.putExtra("authority", dataMap.get("authority"));
                    intent3.putExtra("productCount", productCount);
                    getActivity().startActivityForResult(intent3, 102);
                }
                break;
        }
    }

    /**
     * Only inflates and looks up the views; data arrives later through loadNetData and its
     * callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_business_detail, container, false);
        topicView = (TextView) view.findViewById(R.id.tv_subject);
        customerView = (TextView) view.findViewById(R.id.tv_crm_customer);
        contactsView = (TextView) view.findViewById(R.id.tv_contacts);
        stageView = (TextView) view.findViewById(R.id.tv_stage);
        stateView = (TextView) view.findViewById(R.id.tv_state);
        sourceView = (TextView) view.findViewById(R.id.tv_source);
        originalClueView = (TextView) view.findViewById(R.id.tv_original_clue);
        creatorView = (TextView) view.findViewById(R.id.tv_creater);
        createTimeView = (TextView) view.findViewById(R.id.tv_creat_time);
        lastModifyTimeView = (TextView) view.findViewById(R.id.tv_last_modify_time);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        baseButton = (TextView) view.findViewById(R.id.tv_base);
        otherButton = (TextView) view.findViewById(R.id.tv_other);
        noteButton = (TextView) view.findViewById(R.id.tv_note);

        return view;
    }
}
