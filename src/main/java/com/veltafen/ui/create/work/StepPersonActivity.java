/*
 * Lets the user tick the persons who will handle the chosen step and submits them. The intent
 * supplies the person list as JSON, the document id, the step id and an optional key. Row taps
 * toggle each person's checked flag through StepPersonItemClickListener. The complete button joins
 * the checked ids into selectedIds and calls getNetData, and StepPersonSubmitCallback reports the
 * outcome.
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

import com.veltafen.config.EnvConfig;
import com.veltafen.form.StepPersonAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeWork.StepPerson;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class StepPersonActivity extends BaseFinishActivity implements View.OnClickListener {
	private ListView listView;
	private ImageView backButton;
	private TextView titleView;
	private TextView completeButton;
	private String docId;
	private String stepId;
	/**
	 * Comma-joined ids of the checked persons, rebuilt on every tap of the complete button. It
	 * stays null when nobody is checked.
	 */
	private String selectedIds;
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	/**
	 * StepPersonItemClickListener flips checked flags directly in this list, and the adapter is
	 * built from it, so rows and entries share the same positions.
	 */
	List<StepPerson> persons;
	StepPersonAdapter adapter = null;
	private String key;
	private void initViews() {
        this.listView = ((ListView) findViewById(R.id.lv_list));
        this.backButton = ((ImageView) findViewById(R.id.iv_back));
        this.titleView = ((TextView) findViewById(R.id.tv_tab_middle));
        this.completeButton = ((TextView) findViewById(R.id.tv_tab_right));
    }
	
	/**
	 * Wires the back and complete buttons to this activity's onClick, reads the intent extras and
	 * deserializes the person list with StepPersonListTypeToken.
	 */
	private void initData() {
        this.backButton.setOnClickListener(this);
        this.titleView.setText("\u9009\u62e9\u5177\u4f53\u529e\u7406\u4eba");
        this.titleView.setVisibility(View.VISIBLE);
        this.completeButton.setText("\u5b8c\u6210");
        this.completeButton.setOnClickListener(this);
        Intent intent = getIntent();
        String listJson = intent.getStringExtra("list");
        this.docId = intent.getStringExtra("docid");
        this.stepId = intent.getStringExtra("selectStepId");
        this.key = intent.getStringExtra("key");
        this.persons = (List<StepPerson>) this.gson.fromJson(listJson, new StepPersonListTypeToken(this)
                .getType());      
        // The adapter is created only once. If initData runs again, the existing adapter is kept.
        if(adapter==null){
			adapter =new StepPersonAdapter(this,persons);
		}
        this.listView.setAdapter(adapter);
        this.listView
                .setOnItemClickListener(new StepPersonItemClickListener(this));
    }
	
	/**
	 * Builds the submit request for the picked persons. Nothing is sent unless docId and stepId
	 * are both non-empty. The key is included only when non-empty, and ops carries selectedIds
	 * exactly as built in onClick.
	 */
	protected void getNetData() {
        ActionDef def = new ActionDef();
        def.setName("50ad544983eb49c68badd71819f6a8df");
        List<ViewConfig> view = new ArrayList<ViewConfig>();

        ViewConfig docId = new ViewConfig();
        docId.setIcon("docid");
        if(!TextUtils.isEmpty(this.docId)){
			docId.setPattern(this.docId);
			view.add(docId);
			
			ViewConfig stepIdView = new ViewConfig();
	        stepIdView.setIcon("selectStepId");
	        
	        if(!TextUtils.isEmpty(this.stepId)){
	    	    stepIdView.setPattern(this.stepId);
	    	    view.add(stepIdView);
	    	    
	    	    ViewConfig keyView = new ViewConfig();
	            keyView.setIcon("key");
	            if(!TextUtils.isEmpty(key)){
	        	   keyView.setPattern(key);
	        	   view.add(keyView);
	        	}
		        ViewConfig opsView = new ViewConfig();
		        opsView.setIcon("ops");
		    	opsView.setPattern(selectedIds);
		        view.add(opsView);
					
		        def.setFields(view);
					
		        HttpConnector connect = new HttpConnector(def, this);
		        EnvConfig config = EnvConfig.getInstance();
		        // EnvConfig is updated from the env_info preferences before the request, and any
		        // missing entry becomes an empty string.
		        SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
		        config.setDeviceId("as/agentServer/agentService.action");
		        config.setServerUrl(preferences.getString("serverUrl", ""));
		        config.setChunnelCode(preferences.getString("chunnelCode", ""));
		        config.setSessionId(preferences.getString("sessionId", ""));
		        config.setJessionId(preferences.getString("jessionId", ""));
		        try {
		            // StepPersonSubmitCallback receives the reply. An exception while starting the
		            // request is only logged.
		            connect.startServerRequest(new StepPersonSubmitCallback(this), new LoadingDialog(this,"\u6570\u636e\u52a0\u8f7d\u4e2d..."));	
		        } catch (Exception e) {
					Log.e(StepPersonActivity.class.getSimpleName(), "getNetData"+e.toString());
				}
	    	}
        }
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
            finish();
			break;
		case R.id.tv_tab_right:
			// Collect the ids of the checked persons as a comma-separated list
			selectedIds = null;
			// Each id gets a trailing comma. For example, checked persons with oids p1 and p3 give
			// "p1,p3,".
			for (StepPerson p : persons) {
				if (p.checked) {
					selectedIds =selectedIds == null?  p.oid+",":selectedIds+p.oid+",";
				}
			}
			getNetData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * setContentView must come first so initViews can find the views that initData then
	 * configures.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_person);
        initViews();
        initData();
	}
}
