/*
 * Shows one quotation record, identified by the "docid" intent extra, as four swipeable pages
 * (details, orders, activities, sharing) under a title bar with back and menu icons. onCreate
 * binds the views, wires the title bar and builds the pages. A per-record action menu is built
 * from the detail fragment's authority string, cached in menuItems, and shared by updateMenuButton
 * and showMenuDialog. Menu actions go to the server through deleteRecord. Results from editing and
 * transfer screens come back through onActivityResult, which updates the detail fragment or closes
 * the screen.
 */
package com.veltafen.ui.crm.quotation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BroadcastFinishActivity;
import com.veltafen.ui.crm.BounceScrollView;
import com.veltafen.ui.crm.CrmListFragment;
import com.veltafen.ui.crm.CrmShareFragment;
import com.veltafen.ui.crm.OrderListFragment;
import com.veltafen.ui.crm.RotatingImageView;
import com.veltafen.ui.crm.ViewPagerIndicator;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationActivity extends BroadcastFinishActivity {
	private ImageView backButton, rightIcon;
	private TextView titleText, rightText;
	private BounceScrollView scrollView;
	private ViewPagerIndicator pagerIndicator;
	private RotatingImageView rotateImageView;
	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Pages are added in a fixed order that must match, index for index, the comma-separated tab
	 * titles given to the indicator.
	 */
	List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
	private QuotationDetailFragment quotationFragment;
	private OrderListFragment orderFragment;
	private CrmListFragment activityFragment;
	private CrmShareFragment shareFragment;
	/**
	 * Read from the launching intent. When it is empty, no pages are built and deleteRecord sends
	 * nothing.
	 */
	String docId = "";
	private QuotationClickListener clickListener = new QuotationClickListener(
			this);
	private int selectedIndex = -1;
	/**
	 * 添加查询项
	 */
	private void addParamItem(String name, String value,
			List<ViewConfig> params) {
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setName(name);
		viewConfig.setPattern(value);
		params.add(viewConfig);
	}

	// 菜单
	private View menuView;
	private View cancelView;
	PopupWindow menuPopup;
	/**
	 * Built lazily on first use and then reused. Null means it has not been built yet.
	 */
	List<Map<String, String>> menuItems;
	/**
	 * deleteRecord adds the "tableName" field only when this equals "0".
	 */
	String mode = "-1";

	/**
	 * Each entry carries only a "name" key, which is the key the menu's SimpleAdapter maps to the
	 * item text view.
	 */
	private void addMenuEntry(String menuName, List<Map<String, String>> menuItems) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", menuName);
		menuItems.add(map);
	}

	private void findViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightIcon = (ImageView) findViewById(R.id.iv_tab_right);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
		viewPager = (ViewPager) findViewById(R.id.id_vp);
		pagerIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
	}

	private void setupTitleBar() {
		titleText.setText(R.string.quotation);
		titleText.setVisibility(View.VISIBLE);

		rightText.setVisibility(View.GONE);

		backButton.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
	}

	/**
	 * Exceptions are logged and swallowed, so a failure leaves the pager empty instead of crashing
	 * the screen.
	 */
	private void initData() {
		try {
			Intent intent = getIntent();
			docId = intent.getStringExtra("docid");
			if (!TextUtils.isEmpty(docId)) {
				viewPager.setOffscreenPageLimit(1);
				// Four titles split on commas, in the same order as the fragments added below.
				String temp = "信息,订单,活动,共享";
				List<String> indicator = Arrays.asList(temp.split(","));
				quotationFragment = QuotationDetailFragment.newInstance(docId);
				fragments.add(quotationFragment);
				orderFragment = OrderListFragment.newInstance(docId,
						EnvConfig.MODULE_QUOTATION);
				fragments.add(orderFragment);
				activityFragment = CrmListFragment.newInstance(docId,
						EnvConfig.MODULE_QUOTATION);
				fragments.add(activityFragment);
				shareFragment = CrmShareFragment.newInstance(docId,
						"quotation");
				fragments.add(shareFragment);
				pagerAdapter = new QuotationPagerAdapter(this, getSupportFragmentManager());
				pagerIndicator.setTabItemTitles(indicator);
				viewPager.setAdapter(pagerAdapter);
				// Raises the limit to the page count (4), so every page stays in memory once
				// created instead of being rebuilt on swipe.
				viewPager.setOffscreenPageLimit(fragments.size());
				// Starts the indicator on the first page, the details page.
				pagerIndicator.bindViewPager(viewPager, scrollView, 0);
				scrollView.setRotatImageView(rotateImageView);
			}
		} catch (Exception e) {
			Log.e("OrderActivity", "initDatas====" + e.toString());
		}
	}

	/**
	 * Reads single digits at fixed positions of the authority string, and each length check guards
	 * its charAt. For example, "01012" adds the transfer entry (index 3 is '1'), then the three
	 * state-2 entries (index 4 is '2'), then delete (index 1 is '1'). An empty string yields an
	 * empty list. The detail fragment must already exist, so this relies on initData having run
	 * with a non-empty docId.
	 */
	private List<Map<String, String>> buildMenuItems() {
		List<Map<String, String>> menuItems = new ArrayList<Map<String, String>>();
		String quotationStateCode = quotationFragment.getAuthority();
		if (!TextUtils.isEmpty(quotationStateCode)) {// 报价单状态
			// 4位：是否允许移交
			if (quotationStateCode.length() > 3) {
				if ("1".equals(quotationStateCode.charAt(3) + "")) { // 允许
					addMenuEntry("移交", menuItems);
				}
			}
			// 5位：根据状态动态显示操作
			if (quotationStateCode.length() > 4) {
				if ("1".equals(quotationStateCode.charAt(4) + "")) {
					addMenuEntry("激活报价单", menuItems);
				} else if ("2".equals(quotationStateCode.charAt(4) + "")) {
					addMenuEntry("创建订单", menuItems);
					addMenuEntry("结束报价单", menuItems);
					addMenuEntry("修订", menuItems);
				} else if ("3".equals(quotationStateCode.charAt(4) + "")) {
					addMenuEntry("创建订单", menuItems);
				} else if ("4".equals(quotationStateCode.charAt(4) + "")) {
					addMenuEntry("修订", menuItems);
				}
			}
			// 2位：是否允许删除
			if (quotationStateCode.length() > 1) {
				if ("1".equals(quotationStateCode.charAt(1) + "")) { // 允许
					addMenuEntry("删除", menuItems);
				}
			}
		}
		return menuItems;
	}

	/**
	 * The view and the popup are each created only once and reused on later calls. Every call then
	 * dims the activity window to half opacity.
	 */
	final void showMenuDialog() {
		if (menuView == null) {
			menuView = View.inflate(this, R.layout.menu_dialog, null);
			ListView mListView = (ListView) menuView
					.findViewById(R.id.lv_menu);
			cancelView = menuView.findViewById(R.id.tv_cancel);
			if (menuItems == null)
				menuItems = buildMenuItems();
			SimpleAdapter adapter = new SimpleAdapter(this, menuItems,
					R.layout.item_dialog, new String[] { "name" },
					new int[] { R.id.tv_name });
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(new QuotationMenuItemClickListener(
					this));
		}

		if (menuPopup == null) {
			menuPopup = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
			cancelView.setOnClickListener(new QuotationPopupCloseListener(
					this));
			menuView.setFocusableInTouchMode(false);
			menuView.setOnKeyListener(new QuotationPopupKeyListener(this));
			menuPopup
					.setOnDismissListener(new QuotationPopupDismissListener(
							this));
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
		}

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.5f;
		getWindow().setAttributes(layoutParams);

		ColorDrawable drawable = new ColorDrawable(R.color.item_selected);
		menuPopup.setBackgroundDrawable(drawable);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
	}

	/**
	 * The tag becomes the request's action name. Before sending, the server URL, channel code and
	 * session ids are copied from the "env_info" preferences into the shared EnvConfig, with empty
	 * strings for missing keys. The reply goes to QuotationActionCallback while a loading dialog
	 * is shown.
	 */
	protected void deleteRecord(String tag) {
		try {
			ActionDef actionDef = new ActionDef();
			actionDef.setName(tag);
			ArrayList<ViewConfig> params = new ArrayList<ViewConfig>();
			if (!TextUtils.isEmpty(docId)) {
				addParamItem("docid", docId, params);
				if ("0".equals(mode)) {
					addParamItem("tableName", "quotation", params);
				}
				actionDef.setFields(params);
				HttpConnector httpConnector = new HttpConnector(actionDef, this);
				EnvConfig envConfig = EnvConfig.getInstance();
				SharedPreferences pref = getSharedPreferences("env_info",
						Context.MODE_PRIVATE);
				String remoteAction = "as/agentServer/agentService.action";
				envConfig.setDeviceId(remoteAction);
				String serverUrl = pref.getString("serverUrl", "");
				envConfig.setServerUrl(serverUrl);
				String chunnelCode = pref.getString("chunnelCode", "");
				envConfig.setChunnelCode(chunnelCode);
				String sessionId = pref.getString("sessionId", "");
				envConfig.setSessionId(sessionId);
				String jessionId = pref.getString("jessionId", "");
				envConfig.setJessionId(jessionId);
				httpConnector.startServerRequest(new QuotationActionCallback(this), new LoadingDialog(this,
						"数据加载中..."));
			}
		} catch (Exception e) {
			Log.e("QuotationActivity", "submitDelete:" + e.toString());
		}

	}

	/**
	 * Only the first call builds the menu, so later authority changes are not picked up. If it
	 * runs before the detail fragment has an authority, an empty list is cached and the menu icon
	 * stays hidden.
	 */
	public void updateMenuButton() {
		if (menuItems == null) {
			menuItems = buildMenuItems();
			if (menuItems.size() > 0) {
				rightIcon.setBackgroundResource(R.drawable.crm_affirm);
				rightIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Cancelled or failed results are ignored, so the cases below only handle results returned
		// with RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Base-data edit result. The product count defaults to 1 when absent, and it is applied
		// only together with non-empty base data.
		case 100:
			try {
				String baseData = result.getStringExtra("base");
				int productCount = result.getIntExtra("productCount",1);
				if (!TextUtils.isEmpty(baseData)) {
					quotationFragment.applyBaseData(baseData);
					quotationFragment.setProductCount(productCount);
				}
			} catch (Exception e) {
				Log.e("OrderActivity", "onActivityResult==" + e.toString());
			}
			break;
		case 101:
			try {
				String otherData = result.getStringExtra("other");
				if (!TextUtils.isEmpty(otherData)) {
					quotationFragment.applyOtherData(otherData);
				}
			} catch (Exception e) {
				Log.e("OrderActivity", "onActivityResult==" + e.toString());
			}
			break;
		case 102:
			try {
				String noteData = result.getStringExtra("note");
				if (!TextUtils.isEmpty(noteData)) {
					quotationFragment.applyNoteData(noteData);
				}
			} catch (Exception e) {
				Log.e("OrderActivity", "onActivityResult==" + e.toString());
			}
			break;
		// A transfer that reports "success" closes this screen, since the record is no longer
		// shown here.
		case 103:// 移交
			try {
				String result3 = result.getStringExtra("result");
				if ("success".equals(result3)) {
					Toast.makeText(this, "移交成功!", Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				Log.e("OrderActivity", "onActivityResult==" + e.toString());
			}
			break;
		// Ending the quotation with "success" likewise closes the screen. Any other value leaves
		// it open with no message.
		case 104:// 结束报价单
			try {
				String result4 = result.getStringExtra("result");
				if ("success".equals(result4)) {
					Toast.makeText(this, "结束报价单成功!", Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				Log.e("OrderActivity", "onActivityResult==" + e.toString());
			}
			break;
		}
	}

	/**
	 * requestWindowFeature must come before setContentView, otherwise Android throws. findViews
	 * must run before setupTitleBar and initData, which both use the bound fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quotation_read);
		findViews();
		setupTitleBar();
		initData();
	}
}
