/*
 * Shows one check-in record fetched from the server by the id passed in the Intent. setupViews
 * reads the id, builds a Volley request queue and an ImageLoader backed by an in-memory
 * LruImageCache, sets up the header and photo grid, then calls loadDetail. loadDetail sends an
 * ActionDef with the selectId field, and CheckDetailCallback handles the reply. refreshAdapter
 * rebuilds the grid adapter, and getWeekday turns a yyyy-MM-dd date into a Chinese weekday name.
 */
package com.veltafen.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CheckDetailModel;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.config.EnvConfig;
import com.veltafen.util.LruImageCache;
import com.veltafen.ui.view.LoadingDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到详情
 * 
 */
public class CheckDetailActivity extends BaseFinishActivity
{
	private ImageView homeIcon;
	private ImageView backIcon;
	private TextView titleText;
	
	TextView notesText;
	NetworkImageView mapImage;
	TextView dateText;
	TextView locationText;
	private GridView photoGrid;
	
	private CheckDetailPicAdapter detailAdapter;
	
	String checkDate,checkTime,checkPlace,checkNotes;
	
	/**
	 * Starts empty in readIntent.
	 */
	List<CheckDetailModel>detailList;
	private String selectId;
	private RequestQueue requestQueue;
	ImageLoader imageLoader;
	com.google.gson.Gson jsonHelper=new com.google.gson.Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_detail);
		initViews();
		setupViews();
	}


	private void initViews()
	{
		homeIcon=(ImageView) findViewById(R.id.iv_home);
		backIcon=(ImageView) findViewById(R.id.iv_back);
		titleText=(TextView) findViewById(R.id.tv_tab_middle);
		notesText=(TextView) findViewById(R.id.tv_notes);
		dateText=(TextView) findViewById(R.id.tv_date);
		locationText=(TextView) findViewById(R.id.tv_location);
		photoGrid=(GridView) findViewById(R.id.gv);
		mapImage=(NetworkImageView) findViewById(R.id.iv_map);
	}
	

	private void setupViews()
	{
		readIntent();
		int memClass = ((ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Use 1/8th of the available memory for this memory cache.
		int cacheSize = 1024 * 1024 * memClass / 8;
		// With a memory class of 64, cacheSize is 1024 * 1024 * 64 / 8 = 8388608.
		requestQueue=Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new LruImageCache(cacheSize));
		homeIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("签到详情");
		// Notes are display-only, so the field takes no focus.
		notesText.setFocusable(false);
		notesText.setFocusableInTouchMode(false);
		detailAdapter=new CheckDetailPicAdapter(this);
		photoGrid.setAdapter(detailAdapter);
		backIcon.setOnClickListener(new CheckDetailBackListener(this));
		homeIcon.setOnClickListener(new CheckDetailHomeListener(this));
		// Any exception while starting the request is printed, and the screen keeps its empty
		// views.
		try
		{
			loadDetail();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void readIntent()
	{
		selectId=getIntent().getStringExtra("selectId");
		detailList=new ArrayList<CheckDetailModel>();
	}


	/**
	 * 读取签到详情
	 */
	private void loadDetail()
	{
		ActionDef actionDef=new ActionDef();
		actionDef.setName("4f184a35e0444cfbaafe71bdf3891bef");
		addParam(actionDef, "selectId", selectId);
		HttpConnector connect=new HttpConnector(actionDef,this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		connect.startServerRequest(new CheckDetailCallback(this),new LoadingDialog(this,"数据加载中..."));
	}
	
	/**
	 * 日期换为星期
	 * 
	 * @param strtime
	 * @return
	 */
	public String getWeekday(String strtime)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String[] weekday = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		int weekdayIndex = 0;
		try
		{
			calendar.setTime(sdf.parse(strtime));
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the decrement below maps it
			// onto the array: a Monday gives 2, index 1, "星期一".
			weekdayIndex = calendar.get(Calendar.DAY_OF_WEEK);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		weekdayIndex--;
		return weekday[weekdayIndex];
	}
	/**
	 * 更新界面
	 */
	public void refreshAdapter()
	{
		// A new adapter is set instead of notifying the old one, so the grid rebuilds all cells
		// from current data.
		detailAdapter=new CheckDetailPicAdapter(this);
		photoGrid.setAdapter(detailAdapter);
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
		// Both null and the literal text "null" are sent as an empty value.
		if (value == null || value.equals("null"))
			value = "";
		obj.setPattern(value);
		actionDef.addField(obj);
	}
}
