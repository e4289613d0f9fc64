/*
 * Shows the next processing steps, received as JSON, and sends the chosen step to the server. The
 * intent supplies the step list, the document id and an optional key, and both submitSteps and
 * getNetData add these to their requests. handleResult maps a parsed reply's type to the next
 * screen: a person list opens StepPersonActivity, a department reply opens organisation selection,
 * and success returns to the create menu. Organisations picked on that screen come back through
 * onActivityResult and are sent with getNetData.
 */
package com.veltafen.ui.create.work;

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

import com.veltafen.config.EnvConfig;
import com.veltafen.form.StepAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.OfficeWork.Step;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.create.CreateMenuActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectStepsActivity extends BaseFinishActivity{
	private ImageView backButton;
	private TextView titleView;
	private ListView listView;
	/**
	 * Optional key from the intent. Requests include it only when it is non-empty.
	 */
	private String key;
	/**
	 * Document id from the intent. getNetData sends nothing at all when it is empty.
	 */
	private String docId;
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	/**
	 * Steps shown in the list. selectedIndex indexes into this list.
	 */
	private List<Step> steps;
	private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleView = ((TextView) findViewById(R.id.tv_tab_middle));
        this.listView = ((ListView) findViewById(R.id.lv_list));
    }
	
	/**
	 * Reads the intent extras and fills the list. The StepListTypeToken makes Gson produce Step
	 * objects rather than generic maps, and row taps go to StepItemClickListener.
	 */
	private void initData() {
        this.backButton.setOnClickListener(new StepsFinishClickListener(this));
        this.titleView.setText("\u9009\u62e9\u4e0b\u4e00\u4e2a\u529e\u7406\u8282\u70b9");
        this.titleView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String listJson = intent.getStringExtra("list");
        this.docId = intent.getStringExtra("docid");
        this.key = intent.getStringExtra("key");
        this.steps = (List<Step>) this.gson.fromJson(listJson, new StepListTypeToken(this)
                .getType());
        StepAdapter adapter = new StepAdapter(this, this.steps);
        this.listView.setAdapter(adapter);
        this.listView
                .setOnItemClickListener(new StepItemClickListener(this));
    }
	
	/**
	 * Builds a submit request from the chosen step's info, the document id and the key (only if
	 * non-empty), then starts it with a loading dialog. StepsResultCallback handles the reply, and
	 * an exception thrown while starting is only logged.
	 */
	final void submitSteps() {     
        ActionDef def = new ActionDef();
        def.setName("e8006a7f764748c3bc81116747720365");
        List<ViewConfig> view = new ArrayList<ViewConfig>();

        Step temp = this.steps.get(selectedIndex);
        // Step info is sent as oid$opistemp$befellowUsers
        String stepInfo = temp.oid+"$"+temp.opistemp+"$"+temp.befellowUsers;
        ViewConfig stepIdView = new ViewConfig();
        stepIdView.setIcon("stepInfo");
        stepIdView.setPattern(stepInfo);
        view.add(stepIdView);

        ViewConfig docIdView = new ViewConfig();
        docIdView.setIcon("docid");
        docIdView.setPattern(this.docId);
        view.add(docIdView);

        ViewConfig keyView = new ViewConfig();
        keyView.setIcon("key");
        // An empty or null key leaves the key field out of the request instead of sending it
        // blank.
        if(!TextUtils.isEmpty(this.key)){
    	    keyView.setPattern(this.key);
    	    view.add(keyView);
    	}

        def.setFields(view);

        HttpConnector connect = new HttpConnector(def, this);

        // The EnvConfig returned by getInstance is updated from the env_info preferences before
        // each request, and any missing entry becomes an empty string.
        EnvConfig config = EnvConfig.getInstance();
        SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
        config.setDeviceId("as/agentServer/agentService.action");
        config.setServerUrl(preferences.getString("serverUrl", ""));
        config.setChunnelCode(preferences.getString("chunnelCode", ""));
        config.setSessionId(preferences.getString("sessionId", ""));
        config.setJessionId(preferences.getString("jessionId", ""));
        try {
            connect.startServerRequest(new StepsResultCallback(this), new LoadingDialog(this,"\u63d0\u4ea4\u6570\u636e\u4e2d..."));
        } catch (Exception e) {
            Log.e("SelectStepsActivity", "submitSteps:"+e.toString());
        }
    }
	/**
	 * Index of the chosen step in steps, starting at -1. Both submitSteps and getNetData read it,
	 * so it must point into steps before either runs.
	 */
	int selectedIndex = -1;
	/**
	 * Sends the document id, the chosen step's oid, the optional key and ops (the comma-joined
	 * organisation ids) to the server. The request is built only when docId and the step oid are
	 * both non-empty, and CreateWorkResultCallback2 receives the reply.
	 */
	protected void getNetData(String ops) {
        ActionDef def = new ActionDef();
        def.setName("50ad544983eb49c68badd71819f6a8df");
        List<ViewConfig> view = new ArrayList<ViewConfig>();

        ViewConfig docIdView = new ViewConfig();
        docIdView.setIcon("docid");
        if(!TextUtils.isEmpty(docId)){
			docIdView.setPattern(docId);
			view.add(docIdView);
			
			ViewConfig stepIdView = new ViewConfig();
	        stepIdView.setIcon("selectStepId");
	        // The step comes from selectedIndex rather than a parameter, so it is the step chosen
	        // earlier on this screen.
	        Step temp =  steps.get(selectedIndex);
		    String stepId = temp.oid;        
	        if(!TextUtils.isEmpty(stepId)){
	    	    stepIdView.setPattern(stepId);
	    	    view.add(stepIdView);
	    	    
	    	    ViewConfig keyView = new ViewConfig();
	            keyView.setIcon("key");
	            if(!TextUtils.isEmpty(key)){
	        	   keyView.setPattern(key);
	        	   view.add(keyView);
	        	}
		        // ops is added even when it is empty, so an empty organisation selection is still
		        // sent.
		        ViewConfig opsView = new ViewConfig();
		        opsView.setIcon("ops");
		    	opsView.setPattern(ops);
		        view.add(opsView);
					
		        def.setFields(view);
					
		        HttpConnector connect = new HttpConnector(def, this);
		        EnvConfig config = EnvConfig.getInstance();
		        SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
		        config.setDeviceId("as/agentServer/agentService.action");
		        config.setServerUrl(preferences.getString("serverUrl", ""));
		        config.setChunnelCode(preferences.getString("chunnelCode", ""));
		        config.setSessionId(preferences.getString("sessionId", ""));
		        config.setJessionId(preferences.getString("jessionId", ""));
		        try {
		            connect.startServerRequest(new CreateWorkResultCallback2(this), new LoadingDialog(this,"\u63d0\u4ea4\u6570\u636e\u4e2d..."));	
		        } catch (Exception e) {
					Log.e(SelectStepsActivity.class.getSimpleName(), "getNetData"+e.toString());
				}
	    	}
        }
    }
	
	/**
	 * Switches on the reply's type entry. A missing type becomes "" and matches no branch, so
	 * nothing happens. Any exception, including one from a null map, is caught and logged.
	 */
	protected void handleResult(Map<String, Object> map) {
        try {
			String type = "";
			type = map.get("type")==null?"":map.get("type").toString();
	        // For dept-person, the returned person list goes on as JSON together with docid, the
	        // chosen step's oid and key, so StepPersonActivity can submit the picked persons for
	        // the same document and step.
	        if ("dept-person".equals(type)) {
	            Intent intent = new Intent(this,
	                    StepPersonActivity.class);
	            List list = (List) map.get("list");
	            intent.putExtra("list", this.gson.toJson(list));
	            intent.putExtra("docid", docId);
	            intent.putExtra("selectStepId", steps.get(selectedIndex).oid);
	            intent.putExtra("key", key);
	            startActivity(intent);
	        } else if ("dept-all".equals(type)) {
	        	// For dept-all, organisation selection opens. Request code 100 sends its result to
	        	// onActivityResult.
	        	startActivityForResult(new Intent(this, SelectOrgActivity.class), 100);  
	        } else if ("success".equals(type)) {
	            Toast.makeText(this, "\u65b0\u5efa\u6210\u529f", Toast.LENGTH_SHORT).show();
	            Intent intent = new Intent(this,
	                    CreateMenuActivity.class);
	            startActivity(intent);
	            finish();
	        }
		} catch (Exception e) {
			Log.e("SelectStepsActivity", "handleResult:"+e.toString());
		}
        
    }
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	     // Only request code 100 with RESULT_OK is acted on. A cancelled selection or any other
	     // code does nothing.
	     switch (requestCode) {  
	     case 100:  
	       if (resultCode == RESULT_OK) { 
		         if(this.gson == null){  
		        	 this.gson = new com.google.gson.Gson();
		         }
	        	
		         String temp = data.getStringExtra("list");
		         List<OrgTree> selects = (List<OrgTree>) this.gson.fromJson(temp, new OrgTreeListTypeToken(this)
		                .getType());
		         // Join the selected organisation ids into a comma-separated list
		         String selectedIds = "";
		         // Each id gets a trailing comma. For example, organisations with oids a and b
		         // give "a,b,". An empty selection gives "", and getNetData still sends it.
		         for(int i=0; i<selects.size(); i++){
		        	 OrgTree select = selects.get(i);
		        	 if(TextUtils.isEmpty(selectedIds)){
		        		 selectedIds =select.getOid()+",";
		        	 }else{
		        		 selectedIds += select.getOid()+",";
		        	 }
		         }
		         getNetData(selectedIds);
	         }  
	       break;  
	     default:  
	       break;  
	     }  
	  }  
	
	/**
	 * The layout must be set before initViews looks up views, and initViews must run before
	 * initData uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_steps);
        initViews();
        initData();
	}

}
