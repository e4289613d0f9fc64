/*
 * Lets the user pick which CRM records a lead becomes (customer, contact, opportunity), optionally
 * link an existing customer or contact, and posts that choice to the server. onCreate inflates the
 * layout, binds the views, then setupViews reads the lead id and starts an empty link map. onClick
 * keeps the check flags and row visibility in step, and opens LeadConvertSelectActivity with the
 * current link map as JSON under request codes that onActivityResult matches. Each result replaces
 * the link map and refreshes the labels. Save runs submitConvert, which turns the flags and the
 * map into an ActionDef that sendRequest posts, with ConvertResultCallback receiving the reply.
 */
package com.veltafen.ui.crm.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.config.EnvConfig;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.util.ToastUtils;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 转换线索
 */
public class LeadConvertActivity extends BaseFinishActivity implements View.OnClickListener{
	private ImageView backIcon;
	private TextView backText;
	private ImageView menuIcon;
	private TextView titleText;
	private TextView rightText;
	private View customerLayout;
	private View contactManLayout;
	private View contactManCustomerLayout;
	private View opportunityLayout;
	private View opportunityCustomerLayout;
	private View opportunityContactManLayout;
	private View createLayout;
	private ImageView customerCheck;
	/**
	 * Each check flag mirrors its icon's drawable, and submitConvert reads only the flags, so
	 * every icon change in onClick is paired with a flag change.
	 */
	private boolean customerChecked;
	private ImageView contactManCheck;
	private boolean contactManChecked;
	private ImageView opportunityCheck;
	private boolean opportunityChecked;
	private ImageView createYesCheck;
	private ImageView createNoCheck;
	/**
	 * Both create flags start false; submitConvert treats "neither chosen" the same as "no".
	 */
	private boolean createYesChecked;
	private boolean createNoChecked;
	private ImageView contactManCustomerDel;
	private ImageView opportunityCustomerDel;
	private ImageView opportunityContactManDel;
	private TextView contactManCustomerSelect;
	private TextView opportunityCustomerSelect;
	private TextView opportunityContactManSelect;
	private TextView contactManCustomerShow;
	private TextView opportunityCustomerShow;
	private TextView opportunityContactManShow;
	/**
	 * Set from the "docid" extra in readIntent; if the extra is absent it becomes null, which
	 * addParam sends as "".
	 */
	private String docId = "";
	/**
	 * Holds the selections under the keys "contactManCustomer", "opportunityCustomer" and
	 * "opportunityContactMan"; the select screen gets the whole map and hands a whole new one
	 * back.
	 */
	private Map<String,CrmMoreValueModel> moreValues;    //关联关系模型
	
	// JSON 解析器
	private com.google.gson.Gson gson = new com.google.gson.Gson();	
	/**
	 * The layout must be set before findViews can bind views, and findViews must run before
	 * setupViews dereferences them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_convert);
		findViews();
		setupViews();
	}
	private void findViews(){
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		customerLayout = findViewById(R.id.rl_customer);
		contactManLayout = findViewById(R.id.rl_contactMan);
		contactManCustomerLayout = findViewById(R.id.rl_contactMan_customer);
		opportunityLayout = findViewById(R.id.rl_opportunity);
		opportunityCustomerLayout = findViewById(R.id.rl_opportunity_customer);
		opportunityContactManLayout = findViewById(R.id.rl_opportunity_contactMan);
		createLayout = findViewById(R.id.rl_create);
		customerCheck = (ImageView) findViewById(R.id.iv_customer);
		contactManCheck = (ImageView) findViewById(R.id.iv_contactMan);
		opportunityCheck = (ImageView) findViewById(R.id.iv_opportunity);
		createYesCheck = (ImageView) findViewById(R.id.iv_create_yes);
		createNoCheck = (ImageView) findViewById(R.id.iv_create_no);
		contactManCustomerDel = (ImageView) findViewById(R.id.iv_contactMan_customer_del);
		opportunityCustomerDel = (ImageView) findViewById(R.id.iv_opportunity_customer_del);
		opportunityContactManDel = (ImageView) findViewById(R.id.iv_opportunity_contactMan_del);
		contactManCustomerSelect = (TextView) findViewById(R.id.tv_contactMan_customer_select);
		opportunityCustomerSelect = (TextView) findViewById(R.id.tv_opportunity_customer_select);
		opportunityContactManSelect = (TextView) findViewById(R.id.tv_opportunity_contactMan_select);
		contactManCustomerShow = (TextView) findViewById(R.id.tv_contactMan_customer_show);
		opportunityCustomerShow = (TextView) findViewById(R.id.tv_opportunity_customer_show);
		opportunityContactManShow = (TextView) findViewById(R.id.tv_opportunity_contactMan_show);
	}
	/**
	 * readIntent runs first so the link map is non-null before any click. This activity is the
	 * single click listener, and onClick dispatches on the view id.
	 */
	public void setupViews(){
		readIntent();
		backIcon.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText("取消");
		backText.setOnClickListener(this);
		
		menuIcon.setVisibility(View.GONE);
		
		titleText.setText("转换线索");
		titleText.setVisibility(View.VISIBLE);
		
		rightText.setText("保存");
		rightText.setOnClickListener(this);
		customerCheck.setOnClickListener(this);
		contactManCheck.setOnClickListener(this);
		opportunityCheck.setOnClickListener(this);
		createYesCheck.setOnClickListener(this);
		createNoCheck.setOnClickListener(this);
		contactManCustomerDel.setOnClickListener(this);
		opportunityCustomerDel.setOnClickListener(this);
		opportunityContactManDel.setOnClickListener(this);
		contactManCustomerSelect.setOnClickListener(this);
		opportunityCustomerSelect.setOnClickListener(this);
		opportunityContactManSelect.setOnClickListener(this);
		contactManCustomerDel.setOnClickListener(this);
		opportunityCustomerDel.setOnClickListener(this);
		opportunityContactManDel.setOnClickListener(this);
	}
	
	
	/**
	 * 添加参数
	 * @param action
	 * @param key
	 * @param value
	 */
	public void addParam(ActionDef action,String key,String value){
		// Each parameter becomes a ViewConfig with the key in its icon and the value in its
		// pattern.
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setIcon(key);
		// Both null and the literal text "null" are sent as an empty string.
		viewConfig.setPattern(value == null || value.equals("null") ? "" : value);
		action.addField(viewConfig);
	}
	public void readIntent(){
		// A fresh map, so the first select screen receives an empty JSON object rather than null.
		moreValues = new HashMap<String, CrmMoreValueModel>();
		docId = getIntent().getStringExtra("docid");
	}
	/**
	 * Builds the conversion request from the current flags and link map; nothing is sent unless at
	 * least one target is checked.
	 */
	public void submitConvert(){
		ActionDef action = new ActionDef();
		action.setName("341f5d42cda543fea49cb6bdd1e6030e");
		addParam(action, "docid", docId);
		// Targets are joined in a fixed order, each followed by a comma; e.g. customer and
		// opportunity checked gives "customer,opportunity,".
		StringBuffer strBuff = new StringBuffer();
		if(customerChecked){
			strBuff.append("customer,");
		}
		if(contactManChecked){
			strBuff.append("contactMan,");
		}
		if(opportunityChecked){
			strBuff.append("opportunity,");
		}
		// An empty list means no target is checked, so the user is warned and the method returns
		// before any request is built further.
		if(TextUtils.isEmpty(strBuff.toString())){
			ToastUtils.showCenterToast(this, "请选择一个转换对象!");
			return;
		}else{
			addParam(action, "convertTo", strBuff.toString());
		}
		// Customer takes priority: when it is checked, all three link ids go out empty whatever
		// was selected.
		if(customerChecked){//转化为客户
			addParam(action, "customeridForContactMan", "");
			addParam(action, "customeridForOpportunity", "");
			addParam(action, "contactManidForOpportunity", "");
		}else{
			// The customer picked for the contact is sent under "customeridForOpportunity"; with
			// no map entry that key is left out rather than sent empty.
			if(contactManChecked){//转为联系人
				addParam(action, "customeridForContactMan", "");
				CrmMoreValueModel contactManValueModel = moreValues.get("contactManCustomer");
				if(contactManValueModel != null){
					addParam(action, "customeridForOpportunity", TextUtils.isEmpty(contactManValueModel.getId()) ? "" : contactManValueModel.getId());
				}
				addParam(action, "contactManidForOpportunity", "");
			}else{//转为商机
				addParam(action, "customeridForContactMan", "");
				CrmMoreValueModel customerValueModel = moreValues.get("opportunityCustomer");
				CrmMoreValueModel contactManValueModel = moreValues.get("opportunityContactMan");
				if(customerValueModel != null){
					addParam(action, "customeridForOpportunity", TextUtils.isEmpty(customerValueModel.getId()) ? "" : customerValueModel.getId());
				}
				if(contactManValueModel != null){
					addParam(action, "contactManidForOpportunity", TextUtils.isEmpty(contactManValueModel.getId()) ? "" : contactManValueModel.getId());
				}
			}
		}
		// "true" only when "yes" is chosen; "no" and no choice at all both send "false".
		if(createYesChecked){
			addParam(action, "openNew", "true");
		}else if(createNoChecked){
			addParam(action, "openNew", "false");
		}else{
			addParam(action, "openNew", "false");
		}
		sendRequest(action);
	}
	/**
	 * Each request code matches a select screen opened in onClick. The returned map replaces the
	 * link map as a whole, so any key the select screen does not return is dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String resultStr = "";
		switch (requestCode) {
		// Only the contact's customer label is refreshed; an entry without that key clears the
		// label.
		case 71://联系人的客户
			if (data != null && resultCode == Activity.RESULT_OK) {
				String moreValueStr = data.getStringExtra("moreValue");
				if(moreValueStr != null){
					moreValues = gson.fromJson(moreValueStr,new ConvertValueType(this).getType());
					if(moreValues != null){
						CrmMoreValueModel contactManValueModel = moreValues.get("contactManCustomer");
						if(contactManValueModel != null){
							resultStr = contactManValueModel.getName() + "";
							contactManCustomerShow.setText(resultStr);
						}else{
							contactManCustomerShow.setText("");
						}
					}
				}
			}

			break;
		// Whenever a map comes back, the opportunity contact label is cleared, along with setting
		// the customer label.
		case 72://商机客户
			if (resultCode == Activity.RESULT_OK) {
				String moreValueStr = data.getStringExtra("moreValue");
				if(moreValueStr != null){
					moreValues = gson.fromJson(moreValueStr,new ConvertMoreValueType1(this).getType());
					if(moreValues != null){
						CrmMoreValueModel customerValueModel = moreValues.get("opportunityCustomer");
						if(customerValueModel != null){
							resultStr = customerValueModel.getName() + "";
							opportunityCustomerShow.setText(resultStr);
						}else{
							opportunityCustomerShow.setText("");
						}
					}
					opportunityContactManShow.setText("");
				}
			}
			break;
		// Both opportunity labels are reset from the returned map, so a customer returned with the
		// contact shows up as well.
		case 73://商机联系人
			if (resultCode == Activity.RESULT_OK) {
				String moreValueStr = data.getStringExtra("moreValue");
				if(moreValueStr != null){
					moreValues = gson.fromJson(moreValueStr,new ConvertMoreValueType2(this).getType());
					if(moreValues != null){
						CrmMoreValueModel contactManValueModel = moreValues.get("opportunityContactMan");
						CrmMoreValueModel customerValueModel = moreValues.get("opportunityCustomer");
						if(contactManValueModel != null){
							resultStr = contactManValueModel.getName() + "";
							opportunityContactManShow.setText(resultStr);
						}else{
							opportunityContactManShow.setText("");
						}
						if(customerValueModel != null){
							resultStr = customerValueModel.getName() + "";
							opportunityCustomerShow.setText(resultStr);
						}else{
							opportunityCustomerShow.setText("");
						}
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checking customer hides all three link rows, since the customer path sends no link ids.
		// Unchecking it always re-shows the contact-customer row, and re-shows the opportunity
		// rows only when contact is unchecked.
		case R.id.iv_customer:
			if(customerChecked){
				customerChecked = false;
				customerCheck.setBackgroundResource(R.drawable.circle);
				if(contactManChecked){
					contactManCustomerLayout.setVisibility(View.VISIBLE);
				}else{
					contactManCustomerLayout.setVisibility(View.VISIBLE);
					opportunityCustomerLayout.setVisibility(View.VISIBLE);
					opportunityContactManLayout.setVisibility(View.VISIBLE);
				}
			}else{
				customerChecked = true;
				customerCheck.setBackgroundResource(R.drawable.circle_check);
				contactManCustomerLayout.setVisibility(View.GONE);
				opportunityCustomerLayout.setVisibility(View.GONE);
				opportunityContactManLayout.setVisibility(View.GONE);
			}
			break;
		// Checking contact hides the opportunity link rows. Unchecking re-shows them only if
		// customer is unchecked, because customer keeps them hidden.
		case R.id.iv_contactMan:
			if(contactManChecked){
				contactManChecked = false;
				contactManCheck.setBackgroundResource(R.drawable.circle);
				if(!customerChecked){
					opportunityCustomerLayout.setVisibility(View.VISIBLE);
					opportunityContactManLayout.setVisibility(View.VISIBLE);
				}
			}else{
				contactManChecked = true;
				contactManCheck.setBackgroundResource(R.drawable.circle_check);
				opportunityCustomerLayout.setVisibility(View.GONE);
				opportunityContactManLayout.setVisibility(View.GONE);
			}
			break;
		// Opportunity has no rows of its own to show or hide; only its flag and icon toggle.
		case R.id.iv_opportunity:
			if(opportunityChecked){
				opportunityChecked = false;
				opportunityCheck.setBackgroundResource(R.drawable.circle);
			}else{
				opportunityChecked = true;
				opportunityCheck.setBackgroundResource(R.drawable.circle_check);
			}
			break;
		// Yes and no act as a radio pair: tapping either one checks exactly one of them, and
		// tapping a checked one moves the check to the other.
		case R.id.iv_create_yes:
			if(createYesChecked){
				createYesChecked = false;
				createYesCheck.setBackgroundResource(R.drawable.circle);
				createNoChecked = true;
				createNoCheck.setBackgroundResource(R.drawable.circle_check);
			}else{
				createYesChecked = true;
				createYesCheck.setBackgroundResource(R.drawable.circle_check);
				createNoChecked = false;
				createNoCheck.setBackgroundResource(R.drawable.circle);
			}
			break;
		case R.id.iv_create_no:
			if(createNoChecked){
				createNoChecked = false;
				createNoCheck.setBackgroundResource(R.drawable.circle);
				createYesChecked = true;
				createYesCheck.setBackgroundResource(R.drawable.circle_check);
			}else{
				createNoChecked = true;
				createNoCheck.setBackgroundResource(R.drawable.circle_check);
				createYesChecked = false;
				createYesCheck.setBackgroundResource(R.drawable.circle);
			}
			break;
		// Opens the customer list with no relation filter. The flag names the map key to fill, the
		// current map goes along as JSON, and the result arrives as request code 71.
		case R.id.tv_contactMan_customer_select:
			Intent contactManIntent=new Intent(LeadConvertActivity.this,LeadConvertSelectActivity.class);
			contactManIntent.putExtra("tableName", "customer");
			contactManIntent.putExtra("relatedTableName", "");
			contactManIntent.putExtra("relatedId", "");
			contactManIntent.putExtra("flag", "contactManCustomer");
			contactManIntent.putExtra("moreValue", gson.toJson(moreValues, new ConvertMoreValueType3(this).getType()));
			startActivityForResult(contactManIntent, 71);
			break;
		case R.id.tv_opportunity_customer_select:
			Intent customerIntent=new Intent(LeadConvertActivity.this,LeadConvertSelectActivity.class);
			customerIntent.putExtra("tableName", "customer");
			customerIntent.putExtra("relatedTableName", "");
			customerIntent.putExtra("relatedId", "");
			customerIntent.putExtra("flag", "opportunityCustomer");
			customerIntent.putExtra("moreValue", gson.toJson(moreValues, new ConvertMoreValueType4(this).getType()));
			startActivityForResult(customerIntent, 72);
			break;
		// The contact list is filtered to the opportunity customer when one with a non-empty id is
		// in the map; otherwise the relation extras are empty. If the map is null, they are not
		// set at all.
		case R.id.tv_opportunity_contactMan_select:
			Intent intent=new Intent(LeadConvertActivity.this,LeadConvertSelectActivity.class);
			intent.putExtra("tableName", "contactMan");
			CrmMoreValueModel modelForCustomer = null;
			if(moreValues != null){
				modelForCustomer = moreValues.get("opportunityCustomer");
				if(modelForCustomer != null && !TextUtils.isEmpty(modelForCustomer.getId())){
					intent.putExtra("relatedTableName", "customer");
					intent.putExtra("relatedId", modelForCustomer.getId());
				}else{
					intent.putExtra("relatedTableName", "");
					intent.putExtra("relatedId", "");
				}
			}
			intent.putExtra("moreValue", gson.toJson(moreValues, new ConvertMoreValueType5(this).getType()));
			startActivityForResult(intent, 73);
			break;
		// The entry is blanked in place rather than removed, so submitConvert still finds it and
		// sends "" for its key instead of leaving the key out.
		case R.id.iv_contactMan_customer_del:
			if(moreValues != null){
				CrmMoreValueModel modelForDelContactManCustomer = moreValues.get("contactManCustomer");
				if(modelForDelContactManCustomer != null){
					modelForDelContactManCustomer.setId("");
					modelForDelContactManCustomer.setName("");
				}
			}
			contactManCustomerShow.setText("");
			break;
		case R.id.iv_opportunity_customer_del:
			if(moreValues != null){
				CrmMoreValueModel modelForDelOppCustomer = moreValues.get("opportunityCustomer");
				if(modelForDelOppCustomer != null){
					modelForDelOppCustomer.setId("");
					modelForDelOppCustomer.setName("");
				}
			}
			opportunityCustomerShow.setText("");
			break;
		case R.id.iv_opportunity_contactMan_del:
			if(moreValues != null){
				CrmMoreValueModel modelForDelOppContactMan = moreValues.get("opportunityContactMan");
				if(modelForDelOppContactMan != null){
					modelForDelOppContactMan.setId("");
					modelForDelOppContactMan.setName("");
				}
			}
			opportunityContactManShow.setText("");
			break;
		// Save builds and sends the request, unless no target is checked.
		case R.id.tv_tab_right://保存
			submitConvert();
			break;
		// Cancel closes the screen without sending anything.
		case R.id.tv_back://取消
			finish();
			break;
		}
	}
	/**
	 * Posts the action with a loading dialog shown; ConvertResultCallback handles the server
	 * reply.
	 */
	private void sendRequest(ActionDef action) {
		HttpConnector connector = new HttpConnector(action, this);
		// The shared env config is loaded for this activity and pointed at the agent service path before
		// posting, because the connector is built separately from it.
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		// A failure to start the request is only logged and is never shown to the user.
		try {
			connector.startServerRequest(new ConvertResultCallback(LeadConvertActivity.this), new LoadingDialog(LeadConvertActivity.this , "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}
}
