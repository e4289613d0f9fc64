/*
 * Shows one customer on a tabbed screen: seven fragments, one per title in tabTitles, all created
 * with the docid from the launching intent. They are paged in a ViewPager that is bound to an
 * indicator and a bounce scroll view. The title bar's right button, handled by
 * ReadActivityClickListener, reads an authority string from the detail fragment, turns it into
 * menu entries and shows them in a popup while the window is dimmed. Results from child screens
 * refresh the detail or opportunity tab, or close the screen after a successful transfer.
 */
package com.veltafen.ui.crm.customer;

import android.content.Intent;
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

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BroadcastFinishActivity;
import com.veltafen.ui.crm.BounceScrollView;
import com.veltafen.ui.crm.ContactManListFragment;
import com.veltafen.ui.crm.CrmListFragment;
import com.veltafen.ui.crm.CrmListFragment2;
import com.veltafen.ui.crm.CrmShareFragment;
import com.veltafen.ui.crm.OpportunityListFragment;
import com.veltafen.ui.crm.OrderListFragment;
import com.veltafen.ui.crm.RotatingImageView;
import com.veltafen.ui.crm.ViewPagerIndicator;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户详情
 */
public class CustomerReadActivity extends BroadcastFinishActivity{

	/* 固定数据部分 布局 */
	private BounceScrollView scrollView;
	private RotatingImageView rotateImageView;
    /* 滚动条部分布局 */
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;

    private FragmentPagerAdapter pagerAdapter;

    private ImageView backButton;
    private TextView titleText;
    private ImageView rightButton;
    private TextView rightText;

    private View menuView;
    private View cancelView;
    List<Map<String, String>> menuItems;
    PopupWindow actionPopup;
    /**
     * The order matches tabTitles: index 0 is the detail fragment and index 2 the opportunity
     * list, which onActivityResult and the click listener rely on.
     */
    List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
    private List<String> tabTitles = Arrays.asList("客户", "联系人", "商机", "报价单",
	    "订单", "活动", "共享");
    /**
     * docId starts empty, so initFragments reads the intent only while it is still empty. docState
     * is the authority string of per-position flag characters that buildMenuItems reads.
     */
    String docId = "", docState;

    /**
     * Built in the field initializer so both title-bar buttons share one listener.
     */
    private ReadActivityClickListener clickListener = new ReadActivityClickListener(
    		this);

    public void onPageSelected(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The no-title feature is requested before setContentView, as Android requires.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_customer_read);
	initViews();
	initFragments();

	viewPagerIndicator.setTabItemTitles(tabTitles);
	viewPager.setAdapter(pagerAdapter);
	// This replaces the limit of 1 set in initFragments; with seven fragments the limit is 7, so
	// every tab stays loaded.
	viewPager.setOffscreenPageLimit(fragments.size());
	viewPagerIndicator.bindViewPager(viewPager, scrollView, 0);
	scrollView.setRotatImageView(rotateImageView);
    }

    /**
     * 请求网络数据
     */
    void sendRequest(ActionDef actionDef, int index) {
	// index is handed to the response listener together with this activity.
	HttpConnector httpConnector = new HttpConnector(actionDef, this);
	EnvConfig.getInstance().load(this);
	EnvConfig.getInstance().setDeviceId(
		"as/agentServer/agentService.action");

	try {
	    // 加入listener
	    httpConnector.startServerRequest(new CustomerReadActionListener(
	    		CustomerReadActivity.this, index), new LoadingDialog(this, "数据加载中..."));

	} catch (Exception e) {
	    // A failure to start the request is only logged.
	    Log.e("TodoActivity", "getNetTodo" + e.toString());
	}
    }

    /**
     * 添加菜单项
     */
    private void addMenuItem(String flag, List<Map<String, String>> menuItems) {
	// Each entry holds only the "name" key, which matches the SimpleAdapter mapping from "name" to
	// tv_name.
	Map<String, String> menuItem = new HashMap<String, String>();
	menuItem.put("name", flag);
	menuItems.add(menuItem);
    }

    private void initFragments() {
	if ("".equals(docId))
	    docId = getIntent().getStringExtra("docid");
	viewPager.setOffscreenPageLimit(1);
	// Each title maps to its fragment type; any title not matched earlier, here the share tab,
	// gets CrmShareFragment with the literal module name "customer".
	for (String tabItem : tabTitles) {
	    if (tabItem.equals("客户")) {
		CustomerDetailFragment detailFragment = CustomerDetailFragment
			.newInstance(docId);
		fragments.add(detailFragment);
	    } else if (tabItem.equals("联系人")) {
		ContactManListFragment fragment = ContactManListFragment
			.newInstance(docId, EnvConfig.MODULE_CUSTOMER);
		fragments.add(fragment);
	    } else if (tabItem.equals("商机")) {
		OpportunityListFragment fragment = OpportunityListFragment
			.newInstance(docId, EnvConfig.MODULE_CUSTOMER);
		fragments.add(fragment);
	    } else if (tabItem.equals("报价单")) {
		CrmListFragment2 fragment = CrmListFragment2.newInstance(docId,
			EnvConfig.MODULE_CUSTOMER);
		fragments.add(fragment);
	    } else if (tabItem.equals("订单")) {
		OrderListFragment fragment = OrderListFragment.newInstance(
			docId, EnvConfig.MODULE_CUSTOMER);
		fragments.add(fragment);
	    } else if (tabItem.equals("活动")) {
		CrmListFragment fragment = CrmListFragment.newInstance(docId,
			EnvConfig.MODULE_CUSTOMER);
		fragments.add(fragment);
	    } else {
		CrmShareFragment fragment = CrmShareFragment.newInstance(docId,
			"customer");
		fragments.add(fragment);
	    }
	}
	// The adapter is created after the fragment list is filled.
	pagerAdapter = new CustomerReadPagerAdapter(this,
			this.getSupportFragmentManager());
    }

    private void initViews() {
	scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
	viewPager = (ViewPager) findViewById(R.id.id_vp);
	viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);

	backButton = (ImageView) findViewById(R.id.iv_back);
	titleText = (TextView) findViewById(R.id.tv_tab_middle);
	rightButton = (ImageView) findViewById(R.id.iv_tab_right);
	rightText = (TextView) findViewById(R.id.tv_tab_right);
	titleText.setText("客户");
	titleText.setVisibility(View.VISIBLE);
	rightButton.setBackgroundResource(R.drawable.crm_affirm);
	rightButton.setVisibility(View.VISIBLE);
	rightText.setVisibility(View.GONE);
	backButton.setOnClickListener(clickListener);
	rightButton.setOnClickListener(clickListener);
    }

    /**
     * show Popup Menu View
     */
    final void showPopupMenu() {
	// The menu view and its list adapter are created on the first call only and reused afterwards.
	if (menuView == null) {
	    menuView = View.inflate(this, R.layout.menu_dialog, null);
	    ListView listView = (ListView) menuView.findViewById(R.id.lv_menu);
	    cancelView = menuView.findViewById(R.id.tv_cancel);
	    listView.setAdapter(new SimpleAdapter(this, menuItems,
		    R.layout.item_dialog, new String[] { "name" },
		    new int[] { R.id.tv_name }));
	    // 设置监听
	    listView.setOnItemClickListener(new CustomerReadMenuClickListener(
	    		this));
	}
	// 点击标题栏右上按钮时，显示.
	if (actionPopup == null) {
	    // 设置宽度
	    actionPopup = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT,
		    WindowManager.LayoutParams.WRAP_CONTENT, true);
	    // The popup is created once, made focusable so it receives key events, and set to restore
	    // the window alpha when dismissed.
	    cancelView
		    .setOnClickListener(new CustomerReadDismissListener(this));
	    menuView.setFocusableInTouchMode(false);
	    // Key events on the content view go to PopupKeyListener, which closes the popup on Back.
	    menuView.setOnKeyListener(new PopupKeyListener(this));

	    actionPopup.setOnDismissListener(new PopupDismissListener(this));
	    // If the popup is showing, dismiss it.
	    if (actionPopup.isShowing())
		actionPopup.dismiss();
	}

	// Dims the whole activity window to half opacity while the popup is up; PopupDismissListener
	// sets it back to 1.
	WindowManager.LayoutParams lp = getWindow().getAttributes();
	lp.alpha = 0.5f;
	getWindow().setAttributes(lp);

	// 设置菜单栏的背景颜色
	ColorDrawable color = new ColorDrawable(R.color.item_selected);
	// This method only prepares the popup; the caller shows it with showAtLocation.
	actionPopup.setBackgroundDrawable(color);
	actionPopup.setFocusable(true);
	actionPopup.setOutsideTouchable(true);
    }

    /**
     * Reads single-character flags from docState, each behind a length check: "1" at position 3
     * adds transfer, position 4 adds activate for "1" or deactivate for "2", and "1" at position 1
     * adds delete. For "01011" the menu is transfer, activate customer, delete; for "01" it is
     * only delete; an empty or null state gives an empty list.
     */
    final List<Map<String, String>> buildMenuItems() {
	List<Map<String, String>> menuItems = new ArrayList<Map<String, String>>();
	if (!TextUtils.isEmpty(docState)) {
	    // 可移交
	    if (docState.length() > 3 && "1".equals(docState.charAt(3) + ""))
		addMenuItem("移交", menuItems);

	    // 激活/停用
	    if (docState.length() > 4) {
		if ("1".equals(docState.charAt(4) + ""))
		    addMenuItem("激活客户", menuItems);
		else if ("2".equals(docState.charAt(4) + ""))
		    addMenuItem("停用客户", menuItems);
	    }
	    // 可删除
	    if (docState.length() > 1 && "1".equals(docState.charAt(1) + ""))
		addMenuItem("删除", menuItems);
	}
	return menuItems;
    }

    /**
     * Null or the literal "null" is sent as an empty string.
     */
    public void addParam(ActionDef actionDef, String icon, String pattern) {
	ViewConfig viewConfig = new ViewConfig();
	viewConfig.setIcon(icon);
	pattern = pattern == null || pattern.equals("null") ? "" : pattern;
	viewConfig.setPattern(pattern);
	actionDef.addField(viewConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Codes 10 and 20 refresh the detail and opportunity tabs by calling their onResume directly.
	switch (requestCode) {
	case 10:
	    if (resultCode == RESULT_OK)
		this.fragments.get(0).onResume();
	    break;
	case 20:
	    if (resultCode == RESULT_OK)
		this.fragments.get(2).onResume();
	    break;
	case 50:
	    // A transfer is judged only by the "result" extra; resultCode is not checked.
	    if (data != null) {
		String result = data.getStringExtra("result");
		if ("success".equals(result)) {
		    ToastUtils.showCenterToast(this, "移交成功!");
		    finish();
		}
	    }
	    break;
	default:
	    break;
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the live list itself, so changes made by callers affect this activity's fragments.
     */
    public List<android.support.v4.app.Fragment> getFragments() {
	return fragments;
    }

}
