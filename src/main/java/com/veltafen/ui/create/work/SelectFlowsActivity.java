/*
 * Lists the workflows the user can start, fetched from the server on create and grouped by type.
 * showFlows flattens the groups into one list in which each type's header entry, a map holding
 * only "name", comes before that type's flows. Types appear in the order they are first seen. The
 * list goes to FlowSelectAdapter, and the cancel button and item taps use the listener classes
 * bound in bindListeners.
 */
package com.veltafen.ui.create.work;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FlowSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 流程选择
 */
public class SelectFlowsActivity extends BaseFinishActivity{
	/**
	 * Created on the first showFlows call and appended to on every call after that.
	 */
	List<Map<String, String>> flows;
	private Button cancelButton;
	private ListView listView;
	
	private void bindListeners() {
		cancelButton.setOnClickListener(new FinishOnClickListener(this));
		listView.setOnItemClickListener(new FlowItemClickListener(this));
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_new_cancel);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	private void loadFlows() {

		ActionDef actionDef = new ActionDef();
		actionDef.setName("4000acd472e54748b53312bb0393fe15");// ID
	
		HttpConnector http = new HttpConnector(actionDef, this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences share = getSharedPreferences("env_info",
				MODE_PRIVATE);
		// The shared config is refreshed from the "env_info" preferences before the request.
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(share.getString("serverUrl", ""));
		config.setChunnelCode(share.getString("chunnelCode", ""));
		config.setSessionId(share.getString("sessionId", ""));
		config.setJessionId(share.getString("jessionId", ""));
		try {
			http.startServerRequest(new FlowsResultCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("CreateWorkActivity", "getNetData" + e.toString());
		}

	}
	
	protected void showFlows(List<Map<String, String>> datas) {
		try {
			if (datas != null) {
				// A LinkedHashMap keeps the types in the order they are first seen.
				Map<String, List<Map<String, String>>> group = new LinkedHashMap<String, List<Map<String, String>>>();
				for (int i = 0; i < datas.size(); i++) {
					Map<String, String> d = datas.get(i);
					String type = d.get("type");
					// A missing or blank type goes under "无类型".
					if (null == type || type.trim().length() < 1) {
						type = "无类型";
					}
					if (!group.containsKey(type)) {
						group.put(type, new ArrayList<Map<String, String>>());
					}
					group.get(type).add(d);
				}

				if (flows == null) {
					flows = new ArrayList<Map<String, String>>();
				}
				Set<String> keySet = group.keySet();
				for (String key : keySet) {
					List<Map<String, String>> list = group.get(key);
					// For flows typed A, B, A, the result is [A header, flow 1, flow 3, B header,
					// flow 2].
					Map<String, String> e = new HashMap<String, String>();
					e.put("name", key);
					flows.add(e);
					for (Map<String, String> m : list) {
						flows.add(m);
					}
				}
				FlowSelectAdapter adapter = new FlowSelectAdapter(this, flows);
				listView.setAdapter(adapter);
			}

		} catch (Exception e) {
			Toast.makeText(this, "数据出错", Toast.LENGTH_SHORT).show();
			Log.e("CreateWorkActivity", "handleData:" + e.toString());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_flows);
		// Views are bound before listeners are attached and before the request whose reply fills
		// listView.
		initViews();
		bindListeners();
		loadFlows();
	}

}
