/*
 * Shows a list of transfer targets loaded from the server and returns the chosen one to the caller
 * as JSON. onCreate binds views and sets up the title bar and the item click listener, then
 * loadData requests the list and TransferObjsResponseHandler receives the response. Confirming
 * requires selectedItem, which none of this class's own methods assign.
 */
package com.veltafen.ui.crm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.List;

public class TransferObjsActivity extends BaseFinishActivity implements View.OnClickListener {

	private TextView titleText,rightText;
	private ImageView backIcon;
	ListView listView;
	List<FormSelect> items;
	FormSelectAdapter adapter;
	/**
	 * Null until a choice is made, and the confirm button checks it before returning.
	 */
	FormSelect selectedItem;
	
	private Gson gson = new Gson();
	
	
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}
	
	private void setupViews() {
		backIcon.setOnClickListener(this);
		titleText.setText(R.string.transfer_obj);
		titleText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.ok);
		rightText.setOnClickListener(this);
		
		listView.setOnItemClickListener(new TransferObjsItemClickListener(this));
		
	}

	private void loadData() {
		try {
			ActionDef action = new ActionDef();
			action.setName("8819b9582b2548ecb535fe1580e005af");
		
			HttpConnector conn = new HttpConnector(action, this);
			EnvConfig envConfig = EnvConfig.getInstance();
			
			// Connection settings come from the env_info preferences instead of EnvConfig.load,
			// and a missing key sets an empty string.
			SharedPreferences data = getSharedPreferences("env_info", Context.MODE_PRIVATE);
			envConfig.setDeviceId("as/agentServer/agentService.action");
			envConfig.setServerUrl(data.getString("serverUrl", ""));
			envConfig.setChunnelCode(data.getString("chunnelCode", ""));
			envConfig.setSessionId(data.getString("sessionId", ""));
			envConfig.setJessionId(data.getString("jessionId", ""));
			
			conn.startServerRequest(new TransferObjsResponseHandler(this), new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			// A failure while building or starting the request is only logged, and the screen
			// stays open.
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
			
		case R.id.tv_tab_right:
		    // With nothing chosen, a toast is shown and the screen stays open.
		    if(selectedItem == null) {
		    	Toast.makeText(this, "请选择移交对象！", Toast.LENGTH_SHORT).show();
		    	break;
		    }
			Intent intent = new Intent();
			// The selected FormSelect is serialized whole under the entity key.
			intent.putExtra("entity", gson.toJson(selectedItem));
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_objname_list);
		bindViews();
		setupViews();
		
		//取数据
		loadData();
	}

}
