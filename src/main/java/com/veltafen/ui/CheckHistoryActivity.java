/*
 * Lists past check-ins in a pull-to-refresh list loaded from the server. setupViews creates an
 * empty checkList, attaches the list listeners and sends an ActionDef with no fields through
 * loadRecords with type 0. loadRecords loads EnvConfig, sends the request and passes the type to
 * CheckHistoryCallback, which handles the reply.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CheckModel;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.config.EnvConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到历史
 * 
 */
public class CheckHistoryActivity extends BaseFinishActivity
{
	XListView listView;
	List<CheckModel> checkList;
	private ImageView backIcon;
	private ImageView homeIcon;
	private TextView titleText;
	CheckHistoryAdapter historyAdapter;
	
	String keyword="";
	/**
	 * Same action name that setupViews uses for the first load.
	 */
	String functionId="f6e920f05ce7446fb6a8e3a05678a236";
	private XListViewListener loadListener=new CheckHistoryLoadListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_history);
		initViews();
		setupViews();
	}


	private void initViews()
	{
		backIcon=(ImageView) findViewById(R.id.iv_back);
		homeIcon=(ImageView) findViewById(R.id.iv_home);
		titleText=(TextView) findViewById(R.id.tv_tab_middle);
		listView=(XListView) findViewById(R.id.lv_list);
	}

	private void setupViews()
	{
		initList();
		homeIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("签到历史");
		listView.setXListViewListener(loadListener);
		ActionDef actionDef = new ActionDef();
		actionDef.setName("f6e920f05ce7446fb6a8e3a05678a236");
		loadRecords(actionDef,0);
		backIcon.setOnClickListener(new CheckHistoryBackListener(this));
		homeIcon.setOnClickListener(new CheckHistoryHomeListener(this));
		listView.setOnItemClickListener(new CheckHistoryItemClickListener(this));
	}
	/**
	 * 读取记录
	 */
	final void loadRecords(ActionDef actionDef,int type)
	{
		HttpConnector connector = new HttpConnector(actionDef, this);
		// The configuration is reloaded on every call, before the device id is set for this
		// request.
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try
		{
			// The type travels with the callback, and setupViews passes 0 for the first load; a
			// failure to start the request is only logged.
			connector.startServerRequest(new CheckHistoryCallback(this, type), new LoadingDialog(this, "数据加载中..."));
		}
		catch (Exception e)
		{
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	
	}
	
	public void initList()
	{
		// Replaces any previous records with an empty list.
		checkList=new ArrayList<CheckModel>();
	}
	/**
	 * 增加请求参数
	 * 
	 * @param key
	 * @param value
	 */
	public void addParam(ActionDef actionDef, String key, String value)
	{
		ViewConfig obj = new ViewConfig();
		obj.setIcon(key);
		// Both null and the literal text "null" become an empty value.
		if (value == null || value.equals("null"))
			value = "";
		obj.setPattern(value);
		actionDef.addField(obj);
	}
}
