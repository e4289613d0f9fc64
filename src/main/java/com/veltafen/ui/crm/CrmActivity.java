/*
 * Hosts the CRM screen. It has a view pager with one CrmListFragment3 per record type, a tab
 * indicator inside a BounceScrollView, and header buttons that share one CrmHeaderClickListener. A
 * popup list offers the same seven type names and routes taps to CrmMenuClickListener.
 * getCrmModulePermission sends a permission request for a type key and lets CrmPermissionHandler
 * act on the reply. onCreate runs initViews before initPager because the pager, indicator and
 * scroll view are looked up there.
 */
package com.veltafen.ui.crm;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BroadcastFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmActivity extends BroadcastFinishActivity {
	ImageView addIconView;
	private BounceScrollView scrollView;
	private ViewPager viewPager;
	private ViewPagerIndicator indicator;
	private ImageView backButton;
	private ImageView homeButton;
	private TextView titleView;
	private ImageView addButton;
	/**
	 * One fragment per type key, added in typeKeys order by initPager.
	 */
	List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
	/**
	 * typeKeys and typeNames are parallel lists: the key and the name at the same index describe
	 * the same type, so index 1 pairs "customer" with its display name.
	 */
	private List<String> typeKeys = Arrays.asList("lead", "customer",
			"contactMan", "opportunity", "quotation", "order", "activity");
	private List<String> typeNames = Arrays.asList("线索", "客户", "联系人", "商机",
			"报价单", "订单", "活动");
	private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
	/**
	 * Created once in initViews. onTouchEvent dismisses it while it is showing.
	 */
	PopupWindow popupWindow;
	private CrmHeaderClickListener navClickListener = new CrmHeaderClickListener(this);
	private List<Map<String, String>> popItems;
	private RotatingImageView rotateImageView;

	public void getCrmModulePermission(String typeKey) {
		ActionDef actionDef = new ActionDef();
		actionDef.setName("9b6c2ff99472404ba623fd992249053d");
		addParam(actionDef, "type", typeKey);

		HttpConnector httpRequest = new HttpConnector(actionDef, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		// Only the device id is set here, so the request uses whatever server URL and session
		// EnvConfig already holds.
		envConfig.setDeviceId("as/agentServer/agentService.action");

		// The type key goes to the handler so it knows which type was queried.
		CrmPermissionHandler resultListener = new CrmPermissionHandler(this,
				typeKey);
		httpRequest.startServerRequest(resultListener, new LoadingDialog(this,
				"数据加载中..."));
	}

	private void initPager() {
		// onCreate later replaces this limit of 1 with the fragment count, which keeps all seven
		// pages alive.
		viewPager.setOffscreenPageLimit(1);
		for (String typeKey : typeKeys) {
			CrmListFragment3 fragment = CrmListFragment3.newInstance(typeKey);
			fragments.add(fragment);
		}
		pagerAdapter = new CrmPagerAdapter(this, this.getSupportFragmentManager());
	}

	private void initViews() {
		scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
		viewPager = (ViewPager) findViewById(R.id.id_vp);
		indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
		backButton = (ImageView) findViewById(R.id.iv_back);
		homeButton = (ImageView) findViewById(R.id.iv_home);
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
		addIconView = (ImageView) findViewById(R.id.iv_tab_right_2);
		addButton = (ImageView) findViewById(R.id.iv_tab_right_1);

		titleView.setText("CRM");
		if (popupWindow == null) {
			initPopup();
		}

		backButton.setOnClickListener(this.navClickListener);
		homeButton.setOnClickListener(this.navClickListener);
		addButton.setOnClickListener(this.navClickListener);
		addIconView.setOnClickListener(this.navClickListener);
	}

	private void initPopup() {
		View contentView = getLayoutInflater().inflate(R.layout.list_pop_todo,
				null);
		ListView popLv = (ListView) contentView.findViewById(R.id.lv_pop);
		popItems = new ArrayList<Map<String, String>>();
		// One row per type name in typeNames order, each map keyed "text" to match the adapter's
		// from-array.
		addPopItem(popItems, typeNames.get(0));
		addPopItem(popItems, typeNames.get(1));
		addPopItem(popItems, typeNames.get(2));
		addPopItem(popItems, typeNames.get(3));
		addPopItem(popItems, typeNames.get(4));
		addPopItem(popItems, typeNames.get(5));
		addPopItem(popItems, typeNames.get(6));
		SimpleAdapter adapter = new SimpleAdapter(this, popItems,
				R.layout.item_pop_todo, new String[] { "text" },
				new int[] { R.id.tv_pop });
		popLv.setAdapter(adapter);
		popLv.setOnItemClickListener(new CrmMenuClickListener(this));

		// The width is converted from 105 dp to pixels for the device, and the height wraps the
		// list.
		popupWindow = new PopupWindow(contentView, ViewUtils.dpToPx(this, 105),
				LayoutParams.WRAP_CONTENT, true);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			addIconView.setImageResource(R.drawable.crm_add_normal);
		}

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new CrmPopupDismissListener(this));
	}

	public void addParam(ActionDef actionDef, String key, String value) {
		ViewConfig vc = new ViewConfig();
		vc.setIcon(key);
        // Null and the literal text "null" both become an empty value, so addParam(def, "type",
        // null) sends type with an empty pattern.
        if (value == null || value.equals("null")) {
            value = "";
        }
		vc.setPattern(value);
		actionDef.addField(vc);
	}

	public void addPopItem(List<Map<String, String>> items, String title) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("text", title);
		items.add(map);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android throws if it is called
		// after.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crm);
		initViews();
		initPager();

		indicator.setTabItemTitles(typeNames);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(fragments.size());
		indicator.bindViewPager(viewPager, scrollView, 0);
		scrollView.setRotatImageView(rotateImageView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes an open popup before normal handling.
		if ((popupWindow != null) && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
