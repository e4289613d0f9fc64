/*
 * Searches AMap for companies and government offices within 2000 metres of the coordinates passed
 * in, and returns the chosen one to the caller. searchPois builds a fresh query on each call and
 * starts an asynchronous search. onPoiSearched accepts only the reply to the current query and,
 * according to loadMode, replaces, appends to or refills poiList before updating the adapter and
 * ending the list's refresh. Confirming with an entry selected returns its title, snippet and
 * coordinates with RESULT_OK; without a selection a toast asks for one.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.form.SearchResultAdapter;
import com.veltafen.moa.R;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到地址搜索
 * 
 */
public class CheckSearchActivity extends BaseFinishActivity implements View.OnClickListener,
		com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
{
	private TextView backText;
	private TextView titleText;
	private TextView confirmText;
	private ImageView backIcon;
	
	XListView resultList;
	
	/**
	 * Centre of the search, 0 when the Intent carries no value.
	 */
	private double longitude;
	private double latitude;
	private com.amap.api.services.poisearch.PoiSearch.Query query;
	private List<com.amap.api.services.core.PoiItem> poiList;
	SearchResultAdapter poiAdapter;
	
	int pageNumber = 1;
	/**
	 * Page passed to the query; it starts at 0, as nothing here sets it.
	 */
	int pageIndex;
	private int pageSize = 30;
	private int loadMode;
	/**
	 * -1 means no row is chosen, and the confirm button checks this before reading poiList.
	 */
	int selectedIndex=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_search);
		initViews();
		setupViews();
	}

	private void initViews()
	{
		backText = (TextView) findViewById(R.id.tv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		confirmText = (TextView) findViewById(R.id.tv_tab_right);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		resultList = (XListView) findViewById(R.id.lv_list);
	}

	private void setupViews()
	{
		readIntent();
		backText.setVisibility(View.VISIBLE);
		backIcon.setVisibility(View.GONE);
		confirmText.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		backText.setText("取消");
		titleText.setText("选择周边地址");
		confirmText.setText("确定");
		resultList.setXListViewListener(listListener);
		backText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		resultList.setOnItemClickListener(new CheckSearchItemClickListener(this));
		searchPois(0);
	}
	/**
	 * 读取参数
	 */
	private void readIntent()
	{
		Intent intent=getIntent();
		longitude=intent.getDoubleExtra("longitude", 0);
		latitude=intent.getDoubleExtra("latitude", 0);
		poiList=new ArrayList<com.amap.api.services.core.PoiItem>();
	}

	/**
	 * 搜索地址
	 */
	final void searchPois(int mode)
	{
		// Mode 0 is the first load, 1 appends the next page and 2 clears and reloads;
		// onPoiSearched reads it when the reply arrives.
		this.loadMode=mode;
		String QuryString = "";
		// 第一个参数表示搜索字符串，
		// 第二个参数表示poi搜索类型，可以为多个类型，用|分割
		String type = "公司企业|政府机构";
		// An empty keyword with a type filter, so results depend only on type and area.
		query = new com.amap.api.services.poisearch.PoiSearch.Query(QuryString, type, "");
		com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(this, query);
		com.amap.api.services.core.LatLonPoint location = new com.amap.api.services.core.LatLonPoint(latitude,
				longitude);
		// 设置周边搜索的中心点以及区域
		com.amap.api.services.poisearch.PoiSearch.SearchBound bound = new com.amap.api.services.poisearch.PoiSearch.SearchBound(location, 2000, true);
		// The bound is a 2000 m radius around the centre, with results ordered by distance.
		poiSearch.setBound(bound);
		query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
		query.setPageNum(pageIndex);// 设置查询页码
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}
	@Override
	public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int resultCode)
	{
			
	}

	@Override
	public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int resultCode)
	{
	
		// 1000 is the AMap search success code; any other code shows a failure toast.
		if (resultCode == 1000)
		{
			if (result != null && result.getQuery() != null)
			{
				// Each searchPois call replaces query, so a reply to an earlier search fails this
				// check and is dropped.
				if (result.getQuery().equals(query))
				{
					if (loadMode == 0)
					{
						// The first load takes the result's list as poiList.
						poiList = result.getPois();
					}
					else if(loadMode==1)
					{
						List<com.amap.api.services.core.PoiItem> temPoiList = result.getPois();
						poiList.addAll(temPoiList);
					}
					else
					{
						// A header refresh empties the list in place and refills it.
						poiList.clear();
						List<com.amap.api.services.core.PoiItem> temPoiList = result.getPois();
						poiList.addAll(temPoiList);
					}
					// The adapter is created on the first accepted reply and only notified after
					// that.
					if (poiAdapter == null)
					{
						poiAdapter = new SearchResultAdapter(this, poiList);
						resultList.setAdapter(poiAdapter);
					}
					else
					{
						poiAdapter.notifyDataSetChanged();
					}
					// Only the refresh matching the mode is stopped; mode 0 stops neither.
					if (loadMode == 1)
					{
						resultList.stopFooterRefresh();
					}
					else if(loadMode==2)
					{
						resultList.stopHeaderRefresh();
					}
				}
			}
			else
			{
				// A null result, or one without a query, shows a no-results toast.
				ToastUtils.showCenterToast(this,"没有搜索到结果!");
			}
		}
		else
		{
			ToastUtils.showCenterToast(this,"搜索失败");
		}
	}
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_tab_right:
			Intent intent=new Intent();
			if(selectedIndex!=-1)
			{
				com.amap.api.services.core.PoiItem poiItem = poiList.get(selectedIndex);
				double poiLatitude = poiItem.getLatLonPoint().getLatitude();
				double poiLongitude = poiItem.getLatLonPoint().getLongitude();
				// The position text is the title followed by the snippet in parentheses, so title
				// A and snippet B give "A(B)".
				intent.putExtra("searchPosition",
						poiItem.getTitle() + "(" + poiItem.getSnippet() + ")");
				intent.putExtra("poiLatitude", poiLatitude);
				intent.putExtra("poiLongitude", poiLongitude);
				setResult(RESULT_OK, intent);
				finish();
			}
			else
			{
				ToastUtils.showCenterToast(this,"请选择地址!");
			}
			break;
		}
	}
	
	private XListViewListener listListener=new CheckSearchLoadListener(this);
}
