/*
 * Shows a lead in three swipeable tabs (lead, related activities, sharing) and offers a popup menu
 * and a radio dialog for lead actions. initTabs builds the fragment list that LeadPagerAdapter
 * serves, and onCreate binds it to the ViewPager and the indicator. requestData sends an action
 * whose reply goes to ActionResultCallback. For type 1, that reply fills radioValues through
 * parseOptions, and onMenuAction then calls showRadioDialog. Menu entries come from
 * buildMenuItems, which reads digit flags from statusCode, and onActivityResult refreshes a tab or
 * closes the screen when a started screen reports back.
 */
package com.veltafen.ui.crm.lead;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.FormView;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BroadcastFinishActivity;
import com.veltafen.ui.crm.BounceScrollView;
import com.veltafen.ui.crm.CrmListFragment;
import com.veltafen.ui.crm.CrmShareFragment;
import com.veltafen.ui.crm.RotatingImageView;
import com.veltafen.ui.crm.ViewPagerIndicator;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadReadActivity extends BroadcastFinishActivity {

	private BounceScrollView scrollView;
	private ViewPagerIndicator indicator;
	private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private RotatingImageView rotateImage;
	/**
	 * Kept in the same order as tabTitles, so index 0 is the lead tab and index 2 the share tab,
	 * which onActivityResult relies on.
	 */
	List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
	private List<String> tabTitles = Arrays.asList(new String[] { "线索", "关联活动", "共享" });
	/**
	 * Starts empty so that initTabs reads the docid extra; a value set before initTabs is kept
	 * instead.
	 */
	String docId = "";
	
	private TextView titleText,rightText;
	private ImageView backImage,rightImage;
	private LeadTitleBarClickListener clickHandler = new LeadTitleBarClickListener(this);
	PopupWindow menuPopup;
	private View menuView,cancelView;
	List<Map<String, String>> menuItems;
	/**
	 * Digit flags read by buildMenuItems at indexes 1, 3 and 4.
	 */
	String statusCode;
	FormSelectAdapter radioAdapter;
	/**
	 * Options for the radio dialog, built from radioValues. RadioItemClickListener toggles their
	 * checked flags.
	 */
	List<FormView.FormSelect> radioOptions;
	private AlertDialog radioDialog;
	/**
	 * Filled by parseOptions from a picture item's second values entry, split on "&".
	 */
	String[] radioValues;

	/**
	 * requestType picks how ActionResultCallback reads the reply, and the callback passes it back
	 * to onMenuAction.
	 */
	void requestData(ActionDef action,int requestType) {
		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new ActionResultCallback(this,requestType),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}
	
	private void addMenuItem(String name,List<Map<String, String>> items){
		Map<String, String> menu = new HashMap<String, String>();
		menu.put("name", name);
		items.add(menu);
	}

	// 初始化fragment
	private void initTabs() {

		if ("".equals(docId)) {
			Intent intent = getIntent();
			docId = intent.getStringExtra("docid");
		}
		// onCreate overrides this with the fragment count once the list is built.
		viewPager.setOffscreenPageLimit(1);
		// Adds one fragment per title, in list order. Any title other than the first two gets the
		// share fragment.
		for (String title : tabTitles) {
			if (title.equals("线索")) {
				android.support.v4.app.Fragment fragment = CrmLeadFragment.newInstance(docId);
				fragments.add(fragment);
			} else if (title.equals("关联活动")) {
				android.support.v4.app.Fragment fragment = CrmListFragment.newInstance(docId,
						EnvConfig.MODULE_LEAD);
				fragments.add(fragment);
			} else {
				android.support.v4.app.Fragment fragment = CrmShareFragment.newInstance(docId,
						"lead");
				fragments.add(fragment);
			}
		}
		pagerAdapter = new LeadPagerAdapter(this, getSupportFragmentManager());
	}

	private void initViews() {
		scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
		viewPager = (ViewPager) findViewById(R.id.id_vp);
		indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
		backImage = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightImage = (ImageView) findViewById(R.id.iv_tab_right);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		titleText.setText("线索");
		titleText.setVisibility(View.VISIBLE);
		rightImage.setBackgroundResource(R.drawable.crm_affirm);
		rightImage.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
		backImage.setOnClickListener(clickHandler);
		rightImage.setOnClickListener(clickHandler);
	}
	
	/**
	 * The menu view and popup are created on the first call and reused after that. menuItems must
	 * be set before the first call, because the list adapter takes it then. Each call dims the
	 * window to half alpha and sets the popup's background, focus and dismissal on an outside
	 * touch.
	 */
	final void showMenu() {
		if(menuView == null){
			menuView = View.inflate(this, R.layout.menu_dialog, null);// 填充ListView布局
			ListView lvMenu = (ListView) menuView.findViewById(R.id.lv_menu);
			cancelView = menuView.findViewById(R.id.tv_cancel);
			lvMenu.setAdapter(new SimpleAdapter(this, menuItems,
							R.layout.item_dialog, new String[] { "name" },
							new int[] { R.id.tv_name }));
			lvMenu.setOnItemClickListener(new LeadMenuItemClickListener(this));
		}
		if(menuPopup == null){
			menuPopup = new PopupWindow(menuView,LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			cancelView.setOnClickListener(new LeadPopupCloseListener(this));
			menuView.setFocusableInTouchMode(false);
			menuView.setOnKeyListener(new LeadPopupKeyListener(this));
			menuPopup.setOnDismissListener(new LeadPopupWindowDismissListener(this));
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();// 关闭
			}
		}
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.5F;
		getWindow().setAttributes(layoutParams);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.item_selected));
		menuPopup.setBackgroundDrawable(dw);
		menuPopup.setFocusable(true);// 获取焦点
		menuPopup.setOutsideTouchable(true);// 设置点击外部可取消
	}
	
	/**
	 * Builds the menu from statusCode digits. Index 3 equal to '1' adds transfer. Index 4 equal to
	 * '1' adds reactivate, and '2' adds convert and cancel. Index 1 equal to '1' adds delete. The
	 * length checks stop short codes from throwing. For example, "01012" gives transfer, convert,
	 * cancel and delete, and an empty or null code gives an empty list.
	 */
	final List<Map<String, String>> buildMenuItems(){
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		if(TextUtils.isEmpty(statusCode)){
			return items;
		}
		if(statusCode.length() > 3 && "1".equals(statusCode.charAt(3)+"")){
			addMenuItem("移交",items);
		}
		if(statusCode.length() > 4 ){
			if("1".equals(statusCode.charAt(4)+"")){
				addMenuItem("重新激活线索",items);
			}else if("2".equals(statusCode.charAt(4)+"")){
				addMenuItem("转换线索",items);
				addMenuItem("取消线索",items);
			}
		}
		if(statusCode.length() > 1 && "1".equals(statusCode.charAt(1)+"")){
			addMenuItem("删除",items);
		}
		return items;
	}
	
	/**
	 * Same field encoding as LeadOtherActivity.addField: the name goes in the icon, the value in
	 * the pattern, and null or "null" becomes an empty pattern.
	 */
	public void addField(ActionDef action, String name, String value) {
		ViewConfig cfg = new ViewConfig();
		cfg.setIcon(name);
		cfg.setPattern(value == null || value.equals("null") ? "" : value);
		action.addField(cfg);
	}
	
	/**
	 * Keeps only the second values entry of a PictureItem, split on "&"; for example, "a&b&c"
	 * gives three options. The entry list needs at least two entries. Each call replaces the
	 * previous array, and objects of other types are ignored.
	 */
	public void parseOptions(Object o){
        if(o instanceof com.veltafen.request.PictureItem){
        	com.veltafen.request.PictureItem picItem = (com.veltafen.request.PictureItem)o;
            radioValues = picItem.values.get(1).split("&");
        }
	}
	
	public void onMenuAction(int requestType){
		if(requestType == 1){
			showRadioDialog();
		}
	}
	
	/**
	 * On the first call, the dialog and its options are built from radioValues, which must be
	 * non-null then. Later calls reuse the same dialog and the options already built.
	 */
	protected void showRadioDialog() {
		if(radioDialog == null){
			View v = View.inflate(this,R.layout.dialog_radiolist, null);
			ListView radioList = (ListView)v.findViewById(R.id.lv_radio);
	        radioOptions = new ArrayList<FormView.FormSelect>();
	        for(int i=0;i<radioValues.length;i++){
	        	 FormView.FormSelect formSelect = new FormView().new FormSelect();
	        	 formSelect.value = radioValues[i];
		     	 radioOptions.add(formSelect);
	        }
	        radioAdapter = new FormSelectAdapter(this,radioOptions);
			radioList.setAdapter(radioAdapter);
			radioList.setOnItemClickListener(new RadioItemClickListener(this));
			radioDialog = new AlertDialog.Builder(this).setView(v).create();
			radioDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new LeadStatusDialogListener(this));
			radioDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new LeadNoopDialogListener(this));
		}
        radioDialog.show();
	}
	
	public List<android.support.v4.app.Fragment> getFragments(){
		return fragments;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 50 closes the screen when the returned "result" extra is "success",
		// whatever the result code. Codes 20 and 10 call onResume on the share tab or the lead tab
		// to refresh it when RESULT_OK comes back.
		switch (requestCode) {
		case 50:
			if (null != data) {
				String result = data.getStringExtra("result");
				// 移交成功关闭页面
				if ("success".equals(result)) {
					ToastUtils.showCenterToast(this, "移交成功!");
					finish();
				}
			}
			break;
		case 20:
			if (resultCode == RESULT_OK) {
				// 刷新共享数据
				android.support.v4.app.Fragment fragment = fragments.get(2);
				fragment.onResume();
			}
			break;
		case 10:
			if (resultCode == RESULT_OK) {
				android.support.v4.app.Fragment fragment = fragments.get(0);
				fragment.onResume();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since window features must be set before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lead_read);
		initViews();
		// initTabs must follow initViews because it uses viewPager. It must also come before
		// setAdapter because it creates pagerAdapter.
		initTabs();
		indicator.setTabItemTitles(tabTitles);
		viewPager.setAdapter(pagerAdapter);
		// Replaces the limit of 1 set in initTabs, so all three tabs stay loaded.
		viewPager.setOffscreenPageLimit(fragments.size()); // 预加载几个页面
		indicator.bindViewPager(viewPager, scrollView, 0);
		scrollView.setRotatImageView(rotateImage);
	}

}
