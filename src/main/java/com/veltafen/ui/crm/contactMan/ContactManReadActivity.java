/*
 * Shows one contact, identified by the "docid" extra, across six tabs: the contact's details,
 * opportunities, quotes, orders, activities and sharing. Each tab is a fragment in a ViewPager,
 * tied to an indicator inside a bounce scroll view. The header's right icon routes through
 * ReadMenuClickListener to an action menu; buildMenuItems fills that menu from the permissions
 * digit string, and showMenu prepares the popup and dims the window. requestAction sends an
 * ActionDef with a ReadActionCallback that carries a view id, and onActivityResult either
 * refreshes a tab or closes the screen after a transfer.
 */
package com.veltafen.ui.crm.contactMan;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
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
import com.veltafen.ui.crm.ViewPagerIndicator;
import com.veltafen.ui.crm.CrmListFragment;
import com.veltafen.ui.crm.OpportunityListFragment;
import com.veltafen.ui.crm.OrderListFragment;
import com.veltafen.ui.crm.CrmListFragment2;
import com.veltafen.ui.crm.RotatingImageView;
import com.veltafen.ui.crm.CrmShareFragment;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactManReadActivity extends BroadcastFinishActivity {

	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	private BounceScrollView scrollView;
	private ViewPagerIndicator indicator;

	/**
	 * Created on the first showMenu call and reused after that.
	 */
	PopupWindow popupWindow;
	private RotatingImageView rotateImage;

	private View menuView;

	private View cancelView;

	/**
	 * Bound to the menu adapter on the first showMenu call; assigning a new list to this field
	 * afterwards does not reach that adapter.
	 */
	List<Map<String, String>> menuItems;

	/**
	 * Read digit by digit in buildMenuItems: position 1 controls delete, position 3 transfer, and
	 * position 4 activate or deactivate.
	 */
	String permissions;

	private ImageView backIcon;
	private ImageView rightIcon;
	private TextView titleText;
	private TextView rightText;

	/**
	 * Filled in the same order as tabTitles, so index 0 is the contact-details tab and index 2 the
	 * quotes tab, as onActivityResult assumes.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * initFragments matches on these exact texts; any title it doesn't match, here "共享", gets the
	 * share fragment.
	 */
	private List<String> tabTitles = Arrays.asList(new String[] { "联系人",
			"商机", "报价单", "订单", "活动", "共享" });

	String docId = "";

	private ReadMenuClickListener clickListener = new ReadMenuClickListener(
			this);

	// =======================================
	// Overriding methods
	// =======================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact_man_read);
		// Order matters: the views are found first, then initFragments creates the fragments and
		// pagerAdapter, and only then are the pager and indicator bound.
		initViews();
		initFragments();
		indicator.setTabItemTitles(tabTitles);
		viewPager.setAdapter(pagerAdapter);
		// Keeps all six pages alive, overriding the limit of 1 set in initFragments.
		viewPager.setOffscreenPageLimit(fragments.size());
		indicator.bindViewPager(viewPager, scrollView, 0);
		scrollView.setRotatImageView(rotateImage);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 10 and 20 refresh the details tab and the quotes tab by calling their onResume
		// directly.
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				fragments.get(0).onResume();
			}
			break;

		case 20:
			if (resultCode == RESULT_OK) {
				fragments.get(2).onResume();
			}
			break;
		case 50:
			// Code 50 ignores resultCode and only checks for a "result" extra of "success", then
			// shows a transfer-success toast and closes.
			if (data != null && "success".equals(data.getStringExtra("result"))) {
				ToastUtils.showCenterToast(ContactManReadActivity.this, "移交成功!");
				finish();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// =======================================
	// Methods and Callback
	// =======================================
	void requestAction(ActionDef action, int viewId) {
		// Loads EnvConfig and sets its device id to the service path; viewId is passed on to
		// ReadActionCallback. A failure to start is only logged.
		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new ReadActionCallback(this, viewId),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	private void addMenuItem(String menu, List<Map<String, String>> tempList) {
		// Each menu row is a map with a single "name" key, which the menu's SimpleAdapter binds to
		// tv_name.
		Map<String, String> item1 = new HashMap<String, String>();
		item1.put("name", menu);
		tempList.add(item1);
	}

	private void initFragments() {

		// The intent's docid is read only while docId is still empty.
		if ("".equals(docId)) {
			docId = getIntent().getStringExtra("docid");
		}
		viewPager.setOffscreenPageLimit(1);
		for (String title : tabTitles) {
			if (title.equals("联系人")) {
				ContactDetailFragment fragment = ContactDetailFragment
						.newInstance(docId);
				fragments.add(fragment);
			} else if (title.equals("商机")) {
				OpportunityListFragment fragment = OpportunityListFragment
						.newInstance(docId, EnvConfig.MODULE_CONTACT_MAN);
				fragments.add(fragment);
			} else if (title.equals("报价单")) {

				CrmListFragment2 fragment = CrmListFragment2.newInstance(docId,
						EnvConfig.MODULE_CONTACT_MAN);
				fragments.add(fragment);

			} else if (title.equals("订单")) {
				OrderListFragment fragment = OrderListFragment.newInstance(
						docId, EnvConfig.MODULE_CONTACT_MAN);
				fragments.add(fragment);
			} else if (title.equals("活动")) {
				CrmListFragment fragment = CrmListFragment.newInstance(docId,
						EnvConfig.MODULE_CONTACT_MAN);
				fragments.add(fragment);
			} else {
				CrmShareFragment crmShareFragment = CrmShareFragment
						.newInstance(docId, "contactMan");
				fragments.add(crmShareFragment);
			}
		}
		// Created only after the fragments list has been filled.
		pagerAdapter = new ReadPagerAdapter(this, getSupportFragmentManager());
	}

	private void initViews() {
		scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
		viewPager = (ViewPager) findViewById(R.id.id_vp);
		indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);

		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightIcon = (ImageView) findViewById(R.id.iv_tab_right);
		rightText = (TextView) findViewById(R.id.tv_tab_right);

		titleText.setText("联系人");
		titleText.setVisibility(View.VISIBLE);

		rightIcon.setBackgroundResource(R.drawable.crm_affirm);
		rightIcon.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);

		backIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);

	}

	/**
	 * 初始化操作菜单弹窗并调暗背景
	 */
	final void showMenu() {

		// The menu view, its adapter and the item listener are built only once.
		if (menuView == null) {
			menuView = View.inflate(this, R.layout.menu_dialog, null);
			ListView menuListView = (ListView) menuView
					.findViewById(R.id.lv_menu);
			cancelView = menuView.findViewById(R.id.tv_cancel);
			SimpleAdapter menuAdapter = new SimpleAdapter(this, menuItems,
					R.layout.item_dialog, new String[] { "name" },
					new int[] { R.id.tv_name });
			menuListView.setAdapter(menuAdapter);
			menuListView.setOnItemClickListener(new ReadItemClickListener(this));

		}

		// The popup is created once; after that its cancel, key and dismiss listeners stay
		// attached.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
			cancelView.setOnClickListener(new ReadDismissClickListener(this));
			menuView.setFocusableInTouchMode(false);
			menuView.setOnKeyListener(new ReadKeyListener(this));
			popupWindow
					.setOnDismissListener(new ReadPopupDismissListener(this));
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

		// Dims the activity window to half opacity and sets the popup's background and touch
		// flags; no show call is made here.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		ColorDrawable dw = new ColorDrawable(R.color.item_selected);
		// 设置popwindow的背景
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * 根据联系人的权限创建动态的menu内容
	 */
	final List<Map<String, String>> buildMenuItems() {
		// Builds the menu as transfer, then activate or deactivate, then delete. For example,
		// "01011" gives 移交 (position 3 is 1), 激活联系人 (position 4 is 1) and 删除 (position 1 is 1). An
		// empty or null string gives no items, and a string too short for a position skips that
		// check.
		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();

		if (!TextUtils.isEmpty(permissions)) {

			if (permissions.length() > 3
					&& "1".equals(permissions.charAt(3) + "")) {
				// 第4位为1：可移交
				addMenuItem("移交", tempList);
			}
			if (permissions.length() > 4) {
				if ("1".equals(permissions.charAt(4) + "")) {
					// 第5位为1：可激活
					addMenuItem("激活联系人", tempList);
				} else if ("2".equals(permissions.charAt(4) + "")) {
					// 第5位为2：可停用
					addMenuItem("停用联系人", tempList);
				}
			}
			if (permissions.length() > 1
					&& "1".equals(permissions.charAt(1) + "")) {
				// 第2位为1：可删除
				addMenuItem("删除", tempList);
			}
		}
		return tempList;
	}

	/**
	 * Null or the literal text "null" is sent as an empty pattern.
	 */
	public void addParam(ActionDef action, String icon, String pattern) {
		ViewConfig config = new ViewConfig();
		config.setIcon(icon);
		config.setPattern((pattern == null || pattern.equals("null")) ? ""
				: pattern);
		action.addField(config);
	}

	/**
	 * Returns the activity's own live list, not a copy.
	 */
	public List<Fragment> getFragments() {
		return this.fragments;
	}

	public void onPageSelected(int arg0) {
	}
}
