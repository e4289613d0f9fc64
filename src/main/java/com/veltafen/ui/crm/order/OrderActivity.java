/*
 * Shows an existing order, identified by the "docid" extra, as three ViewPager tabs (detail,
 * related list and share fragments), and lets the user act on it through a popup menu. The menu
 * entries come from the authority string that OrderDetailFragment reports. The helper listener
 * classes each receive this activity, and the fields left package-private (menuItems, menuWindow,
 * radioDialog, radioItems, selectedIndex, docStatus, statusDesc) are visible to them. Delete and
 * status-change actions are sent through HttpConnector after the shared EnvConfig is filled from
 * the "env_info" preferences, and results from the edit sub-screens are handed to the detail
 * fragment. Building the menu needs detailFragment, which exists only after loadData finds a
 * non-empty docid.
 */
package com.veltafen.ui.crm.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.veltafen.form.FormSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.FormView;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.config.EnvConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BroadcastFinishActivity;
import com.veltafen.ui.crm.BounceScrollView;
import com.veltafen.ui.crm.ViewPagerIndicator;
import com.veltafen.ui.crm.CrmListFragment;
import com.veltafen.ui.crm.RotatingImageView;
import com.veltafen.ui.crm.CrmShareFragment;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BroadcastFinishActivity{
	private ImageView backImage;
	private TextView rightTabView;
	private ImageView rightImage;
	private TextView titleView;
	
	private ViewPagerIndicator indicator;
	private ViewPager viewPager;
	private BounceScrollView scrollView;
	private RotatingImageView rotatingImage;//旋转加载进度条
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Filled in loadData in the same order as the three tab titles: detail, list, share.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	private OrderDetailFragment detailFragment;
	private CrmListFragment listFragment;
	private CrmShareFragment shareFragment;
	
	/**
	 * Set from the intent in loadData; while it is null or empty, delete and status change send
	 * nothing.
	 */
	String docId = "";
	private OrderToolbarClickListener toolbarClickListener=new OrderToolbarClickListener(this);
	private View menuView;
	private View menuCancelView;
	List<Map<String,String>> menuItems;
	PopupWindow menuWindow;
	AlertDialog radioDialog;
	List<FormSelect> radioItems;
	FormSelectAdapter radioAdapter;
	/**
	 * selectedIndex starts at -1 and docStatus at "-1"; only a docStatus of "2" makes
	 * submitStatusChange require statusDesc.
	 */
	int selectedIndex = -1;
	String docStatus="-1";//所选执行的状态
	String statusDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lead_read);
		initViews();
		bindListeners();
        loadData();
	}
	
	private void initViews(){
		backImage = (ImageView)findViewById(R.id.iv_back);
		titleView=(TextView)findViewById(R.id.tv_tab_middle);
		rightImage=(ImageView)findViewById(R.id.iv_tab_right);
		rightTabView=(TextView)findViewById(R.id.tv_tab_right);
		scrollView=(BounceScrollView)findViewById(R.id.id_scrollview);
		viewPager =(ViewPager)findViewById(R.id.id_vp);
		indicator = (ViewPagerIndicator)findViewById(R.id.id_indicator);
	}
	
	private void bindListeners(){
		titleView.setText(R.string.order);
		titleView.setVisibility(View.VISIBLE);
		rightTabView.setVisibility(View.GONE);
		backImage.setOnClickListener(toolbarClickListener);
		rightImage.setOnClickListener(toolbarClickListener);
	}
	
	private void loadData(){
		try{
			// With no docid, no fragments or adapter are created, so detailFragment stays null.
			docId = getIntent().getStringExtra("docid");
			if(!TextUtils.isEmpty(docId)){
				// The limit is set again below to the fragment count, 3, and that later value is
				// the one that stays in effect.
				viewPager.setOffscreenPageLimit(1);
				List<String> items = Arrays.asList("信息", "活动", "共享");
				detailFragment = OrderDetailFragment.newInstance(docId);
				fragments.add(detailFragment);
				
				listFragment = CrmListFragment.newInstance(docId, EnvConfig.MODULE_ORDER);
				fragments.add(listFragment);
				
				shareFragment = CrmShareFragment.newInstance(docId, "order");
				fragments.add(shareFragment);
				
				pagerAdapter = new OrderPagerAdapter(this, getSupportFragmentManager());
				indicator.setTabItemTitles(items);//设置所有tab标签的名称
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOffscreenPageLimit(fragments.size());
				
				// Links the indicator to the pager and the bouncing scroll view, starting on tab
				// 0.
				indicator.bindViewPager(viewPager,scrollView,0);
				scrollView.setRotatImageView(rotatingImage);
			}
		}catch(Exception e){
			Log.e("OrderActivity", "initDatas===="+e.toString());
		}
	}
		
	private void addMenuItem(String name,List<Map<String,String>> menuItems){
		Map<String,String> menuItem = new HashMap<String, String>();
		menuItem.put("name", name);
		menuItems.add(menuItem);
	}
	  /**构建弹出按钮*/
	private List<Map<String,String>> buildMenuItems(){
		List<Map<String,String>> items = new ArrayList<Map<String,String>>();
		// Reads single characters of the authority string: a '1' at position 3 adds transfer; at
		// position 4 a '1' adds cancel and a '2' adds cancel plus complete; a '1' at position 1
		// adds delete, in that order. The length checks keep short strings from throwing. Example:
		// "01012" gives transfer, cancel, complete, delete, while "1" or an empty string gives no
		// entries.
		String authority = detailFragment.getAuthority();
		if(!TextUtils.isEmpty(authority)){
			if(authority.length()>3&&"1".equals(authority.charAt(3)+"")){//移交
				addMenuItem("移交",items);
			}
			if(authority.length()>4){//状态更改
				if("1".equals(authority.charAt(4)+"")){//取消
					addMenuItem("取消订单",items);
				}else if("2".equals(authority.charAt(4)+"")){//完成
					addMenuItem("取消订单",items);
					addMenuItem("完成订单",items);
				}
			}
			if(authority.length()>1&&"1".equals(authority.charAt(1)+"")){//删除
				addMenuItem("删除",items);
			}
		}
		return items;
	}
	/** 弹出按钮 */
	@SuppressWarnings("deprecation")
	final void showMenu(){
		// The menu view and the popup are each built on the first call and reused afterwards; the
		// entries reuse the list from loadMenuOnce if that already ran.
		if(menuView==null){
			menuView = View.inflate(this, R.layout.menu_dialog, null);
	        ListView menulListView = (ListView)menuView.findViewById(R.id.lv_menu);
	        menuCancelView = menuView.findViewById(R.id.tv_cancel);
	        if(menuItems==null)
	        	menuItems = buildMenuItems();
	        SimpleAdapter mAdapter = new SimpleAdapter(this,menuItems,R.layout.item_dialog,new String[]{"name"},new int[]{R.id.tv_name});
	        menulListView.setAdapter(mAdapter);
	        menulListView.setOnItemClickListener(new OrderItemClickListener(this));
		}
        
        if(menuWindow==null){
        	menuWindow = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
            menuCancelView.setOnClickListener(new OrderDismissClickListener(this));
        	menuWindow.setOnDismissListener(new OrderPopupDismissListener(this));
        	menuView.setFocusableInTouchMode(false);
        	menuView.setOnKeyListener(new OrderBackKeyListener(this));

            if(menuWindow.isShowing()){
            	menuWindow.dismiss();
            }
        }
        // Dims the activity window to alpha 0.5 each time the menu is requested.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        ColorDrawable dw = new ColorDrawable(R.color.item_selected);
        menuWindow.setBackgroundDrawable(dw);
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
	}
	
	/**
	 * Unlike the save form, the value is stored as given, without turning null into an empty
	 * string.
	 */
	private void addParam(String key,String value,List<ViewConfig> params){
	   	ViewConfig viewParam = new ViewConfig();
	   	viewParam.setIcon(key);
	   	viewParam.setPattern(value);
	   	params.add(viewParam);
    }
	
	/**
     * 删除 ActionId:3b1283c381754c2cb5141b72cc85266f
     */
    protected void submitDelete() {
    	try{
			ActionDef action= new ActionDef();
			action.setName("3b1283c381754c2cb5141b72cc85266f");
			List<ViewConfig> params = new ArrayList<ViewConfig>();
			// Sends only when a docid is present; the request names the order table, and the reply
			// goes to OrderDetailResultHandler.
			if(!TextUtils.isEmpty(docId)){
		        addParam("docid", docId, params);
		        addParam("tableName", "order", params);
		        action.setFields(params);
		        HttpConnector client = new HttpConnector(action,OrderActivity.this);
				EnvConfig config = EnvConfig.getInstance();
				// EnvConfig is shared, so it is refilled from the "env_info" preferences before
				// each request; missing values become empty strings.
				SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
				config.setDeviceId("as/agentServer/agentService.action");
				config.setServerUrl(preferences.getString("serverUrl", ""));
				config.setChunnelCode(preferences.getString("chunnelCode", ""));
				config.setSessionId(preferences.getString("sessionId", ""));
				config.setJessionId(preferences.getString("jessionId", ""));
	    		client.startServerRequest(new OrderDetailResultHandler(OrderActivity.this), new LoadingDialog(OrderActivity.this, "数据加载中..."));
			}
		}catch(Exception e){
			Log.e("ActivitiesBaseActivity", "submitDelete:"+e.toString());
		}
    }
    
    /** 加载菜单 */
    public void loadMenuOnce(){
    	// Builds the entries only once, so later calls do nothing even if the authority changes;
    	// the toolbar icon appears only when there is at least one entry.
    	if(menuItems==null){
    		menuItems = buildMenuItems();
    		if(menuItems.size()>0){
    			rightImage.setBackgroundResource(R.drawable.crm_affirm);
    	        rightImage.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    protected void submitStatusChange(String action) {
    	try{
			ActionDef actionDef = new ActionDef();
			actionDef.setName(action);  
		   	List<ViewConfig> params = new ArrayList<ViewConfig>();
		   	// The action name comes from the caller; when a docid is present, the docid and the
		   	// table name are sent.
		   	if(!TextUtils.isEmpty(docId)){
		   		addParam("docid", docId, params);
		   		addParam("tableName", "order", params);
		   		// When docStatus is "2", a non-empty statusDesc is also required; without one the
		   		// method returns and sends nothing.
		   		if("2".equals(docStatus)){
		   			if(TextUtils.isEmpty(statusDesc)){
		   				return;//不提交
		   			}else{
		   				addParam("statusDesc", statusDesc, params);
		   			}
		   		}
		        actionDef.setFields(params);
		        HttpConnector connector = new HttpConnector(actionDef,OrderActivity.this);
				EnvConfig config = EnvConfig.getInstance();
				
				SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
				config.setDeviceId("as/agentServer/agentService.action");
				config.setServerUrl(preferences.getString("serverUrl", ""));
				config.setChunnelCode(preferences.getString("chunnelCode", ""));
				config.setSessionId(preferences.getString("sessionId", ""));
				config.setJessionId(preferences.getString("jessionId", ""));
	    		connector.startServerRequest(new OrderActionResultHandler(this), 
	    				new LoadingDialog(this, "数据加载中..."));
		   	}
		}catch(Exception e){
			Log.e("ActivitiesBaseActivity", "submitDelete:"+e.toString());
		}
	}
    protected void showRadioDialog(Map<String,String> data){
    	try{
			View radioView = View.inflate(this, R.layout.dialog_radiolist, null);
			ListView radioList = (ListView)radioView.findViewById(R.id.lv_radio);
			radioItems = new ArrayList<FormSelect>();
			// Options come from the "value" entry split on '&', and each becomes a FormSelect
			// whose value and parameter are the same; for example "a&b" gives two options. A
			// missing or empty value shows no dialog.
			String cancelStatus = data.get("value");
			if(!TextUtils.isEmpty(cancelStatus)){
				String[] options = cancelStatus.split("&");
				FormSelect select=null;
				for(String option:options){
					select = new FormView().new FormSelect();
					select.value = option;
					select.parameter = option;
					radioItems.add(select);
				}
				// The adapter is created only on the first call and is then reused.
				if(radioAdapter==null)
					radioAdapter = new FormSelectAdapter(this, radioItems);
				radioList.setAdapter(radioAdapter);
				radioList.setOnItemClickListener(new OrderSelectItemClickListener(this));
				
				radioDialog = new AlertDialog.Builder(this).setView(radioView).create();
				radioDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new OrderStatusConfirmListener(this));
				radioDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new OrderDialogNoOpClickListener(this));
				radioDialog.show();
			}
		}catch(Exception e){
			Log.e("OrderActivity", "SelectDialog===="+e.toString());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; codes 100-102 forward the edited JSON to the detail
		// fragment, which must already exist.
		if(resultCode == RESULT_OK){
			String fillContent = "";
			try{
				switch (requestCode) {
					case 100:
						fillContent = data.getStringExtra("base");
						// The product count, 1 by default, reaches the fragment only when the base
						// JSON came back.
						int productCount = data.getIntExtra("productCount", 1);
						if(!TextUtils.isEmpty(fillContent)){
							detailFragment.setBaseData(fillContent);
							detailFragment.setProductCount(productCount);
						}
						break;
					case 101:
						fillContent = data.getStringExtra("other");
						if(!TextUtils.isEmpty(fillContent)){
							detailFragment.setOtherData(fillContent);
						}
						break;
					case 102:
						fillContent = data.getStringExtra("note");
						if(!TextUtils.isEmpty(fillContent)){
							detailFragment.setNoteData(fillContent);
						}
						break;
					// Code 103 shows a toast and closes this screen when the "result" extra is
					// "success"; any other value leaves the screen open.
					case 103:
						String result = data.getStringExtra("result");
						if("success".equals(result)){
							Toast.makeText(this, "移交成功!", Toast.LENGTH_SHORT).show();
							finish();
						}
						break;
					default:
						break;
				}
			}catch(Exception e){
				Log.e("OrderActivity", "onActivityResult=="+e.toString());
			}
		}
	}

}
