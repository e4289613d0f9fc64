/*
 * Builds a new order from three sub-screens: tapping a section opens OrderBaseActivity,
 * OrderOtherActivity or OrderNoteActivity for result with codes 100, 101 and 102, and any earlier
 * answers are passed back as JSON. Each returned JSON list is parsed with Gson into a FormValue
 * list held in a field, and some display names are copied into summary text views. Saving turns
 * those lists into key/value ViewConfig entries and fills the shared EnvConfig from the "env_info"
 * preferences. It then sends the action through HttpConnector, with CreateOrderResultHandler
 * receiving the reply. The base section must be filled before saving; the other two may be
 * skipped.
 */
package com.veltafen.ui.crm.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltafen.moa.R;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.config.EnvConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderActivity extends BaseFinishActivity implements OnClickListener{
	private TextView titleView;
	private ImageView backButton;
	private TextView saveView;
	private TextView baseView;
	private TextView otherView;
	private TextView noteView;
	
	/**
	 * Each list stays null until its sub-screen returns RESULT_OK with non-empty JSON; submitOrder
	 * sends empty values for a null other or note list.
	 */
	private List<FormValue> baseValues; 
	private List<FormValue> otherValues; 
	private List<FormValue> noteValues; 
	
	private Gson gson = new Gson();  
	private TextView subjectView;
	private TextView opportunityNameView;
	private TextView customerView;
	private TextView stateView;
	private TextView ownerNameView;
	private TextView paymentView;
	private TextView transportView;
	private TextView promptView;
	private TextView shipAddressView;
	private TextView releasedDateView;
	private TextView contentView;
	
	/**
	 * Number of product rows in baseValues, taken from the base screen's result; products sit at
	 * indexes productStartIndex to productStartIndex+productCount-1, so with the default of 1 only
	 * index 8 is read.
	 */
	private int productCount = 1;
	private int productStartIndex = 8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create);
		bindViews();
		initListeners();
	}
	
	private void bindViews() {
		backButton = (ImageView)findViewById(R.id.iv_back);//返回
		titleView = (TextView)findViewById(R.id.tv_tab_middle);//标题
		saveView = (TextView)findViewById(R.id.tv_tab_right);//保存
		baseView = (TextView)findViewById(R.id.tv_base);
		otherView = (TextView)findViewById(R.id.tv_other);
		noteView = (TextView)findViewById(R.id.tv_note);
		
		subjectView = (TextView)findViewById(R.id.tv_subject);
		opportunityNameView = (TextView)findViewById(R.id.tv_opportunityName);
		customerView = (TextView)findViewById(R.id.tv_customer);
		stateView = (TextView)findViewById(R.id.tv_state);
		ownerNameView = (TextView)findViewById(R.id.tv_ownerName);
		paymentView = (TextView)findViewById(R.id.tv_payment);
		transportView = (TextView)findViewById(R.id.tv_transport);
		promptView = (TextView)findViewById(R.id.tv_prompt);
		shipAddressView = (TextView)findViewById(R.id.tv_ship_address);
		releasedDateView= (TextView)findViewById(R.id.tv_released_date);
		contentView = (TextView)findViewById(R.id.tv_content);
		
	}
	/**
	 * The key is stored as the ViewConfig icon and the value as its pattern; a null or empty value
	 * becomes "", so each key is sent with a string value.
	 */
	private void addParam(String key,String value,List<ViewConfig> params){
	   	ViewConfig viewParam = new ViewConfig();
	   	viewParam.setIcon(key);
	   	if(TextUtils.isEmpty(value)){
		   	viewParam.setPattern("");
	   	}else{
		   	viewParam.setPattern(value);
	   	}
	   	params.add(viewParam);
	}
	private void initListeners() {
		backButton.setOnClickListener(this);
		titleView.setText(R.string.order);
		titleView.setVisibility(View.VISIBLE);
		saveView.setText(R.string.save);
		saveView.setOnClickListener(this);
		baseView.setOnClickListener(this);
		otherView.setOnClickListener(this);
		noteView.setOnClickListener(this);
	}
	
	@SuppressLint("SimpleDateFormat")
	private void submitOrder(){
		try{
			ActionDef action = new ActionDef();
			action.setName("30b564f21c774c5f85c13e5ad0e1b776");  
		   	List<ViewConfig> params = new ArrayList<ViewConfig>();
		   	// The base list is the only required section; without it nothing is sent and a toast
		   	// is shown instead.
		   	if(baseValues!=null){
		   		// Indexes 0-6 hold the head fields, and the last five entries hold the totals and
		   		// the quotation, counted from the end so they move with the product count.
		   		// Example: with productCount 2 and 15 entries, the products are 8 and 9, sum is
		   		// 10, freight 11, tax 12, sumTotal 13 and quotationId 14. A shorter list throws,
		   		// which the catch below logs, and no request is sent.
		   		addParam("name", baseValues.get(0).value, params);
		   		addParam("opportunityId", baseValues.get(1).value, params);
		   		addParam("customerId", baseValues.get(2).value, params);
				addParam("contactManId", baseValues.get(3).value, params);
				addParam("ownerId", baseValues.get(4).value, params);
				addParam("quotationId", baseValues.get(baseValues.size()-1).value, params);
				addParam("status", baseValues.get(5).value, params);
				addParam("desc", baseValues.get(6).value, params);
				addParam("freight", baseValues.get(baseValues.size()-4).value, params);
				addParam("tax", baseValues.get(baseValues.size()-3).value, params);
				addParam("sumTotal", baseValues.get(baseValues.size()-2).value, params);
				addParam("sum", baseValues.get(baseValues.size()-5).value, params);
				StringBuffer strProduct = new StringBuffer();
				// Joins the non-empty product values with "$" after turning each "#c#" into "&";
				// for example "A#c#1" and "B" give "A&1$B".
				for(int i=0;i<productCount;i++){
					FormValue formValue = baseValues.get(productStartIndex+i);
					if(!TextUtils.isEmpty(formValue.value)){
						String value = formValue.value.replaceAll("#c#", "&");
						if(i==0){
							strProduct.append(value);
						}else{
							strProduct.append("$"+value);
						}
					}
				}
		   		addParam("strProduct", strProduct.toString(), params);
		   		
		   		// When the other section was never filled, the same eleven keys are still sent,
		   		// each with an empty value.
		   		if(otherValues == null){
		   			addParam("paymentMethod", "", params);
			   		addParam("shippingMethod", "", params);
			   		addParam("prompt", "", params);
			   		addParam("shipToAddressRead", "", params);
			   		addParam("requestTime", "", params);
			   		addParam("startTime", "", params);
			   		addParam("endTime", "", params);
			   		addParam("customerSignerId", "", params);
			   		addParam("signerId", "", params);
			   		addParam("customerSignTime", "", params);
			   		addParam("signTime", "", params);
		   		}else{
		   			// Indexes 0-10 of the other list map to these keys in order; a list with fewer
		   			// than eleven entries throws and is logged.
		   			addParam("paymentMethod", otherValues.get(0).value, params);
			   		addParam("shippingMethod", otherValues.get(1).value, params);
			   		addParam("prompt", otherValues.get(2).value, params);
			   		addParam("shipToAddressRead", otherValues.get(3).value, params);
			   		addParam("requestTime", otherValues.get(4).value, params);
			   		addParam("startTime", otherValues.get(5).value, params);
			   		addParam("endTime", otherValues.get(6).value, params);
			   		addParam("customerSignerId", otherValues.get(7).value, params);
			   		addParam("signerId", otherValues.get(8).value, params);
			   		addParam("customerSignTime", otherValues.get(9).value, params);
			   		addParam("signTime", otherValues.get(10).value, params);
		   		}
		   		if(noteValues==null){
			   		addParam("noteRead", "", params);
		   		}else{
			   		addParam("noteRead", noteValues.get(0).value, params);
		   		}
				
		   		action.setFields(params);
				HttpConnector client = new HttpConnector(action, this);
				// EnvConfig is one shared instance, so its settings are written just before the
				// request that uses them; missing preferences fall back to empty strings.
				EnvConfig config = EnvConfig.getInstance();
				SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
		 		config.setDeviceId("as/agentServer/agentService.action");
		 		config.setServerUrl(preferences.getString("serverUrl", ""));
				config.setChunnelCode(preferences.getString("chunnelCode", ""));
				config.setSessionId(preferences.getString("sessionId", ""));
				config.setJessionId(preferences.getString("jessionId", ""));
				// The reply goes to CreateOrderResultHandler, built with this activity, and a
				// LoadingDialog is passed in with the request.
				client.startServerRequest(new CreateOrderResultHandler(this), new LoadingDialog(this, "数据加载中..."));
		   	}else{
		   		Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
		   		return;
		   	}
		   	
		}catch(Exception e){
			Log.e("ActivitiesBaseActivity", "getNetData:"+e.toString());
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are read; a cancelled sub-screen keeps the previous lists and
		// product count.
		if(resultCode == RESULT_OK){
			String fillContent = "";
			try{
				switch (requestCode) {
					case 100:
						fillContent = data.getStringExtra("base");
						// productCount is updated even when the base JSON is empty, and falls back
						// to 1 when the extra is absent.
						productCount = data.getIntExtra("productCount", 1);
						if(!TextUtils.isEmpty(fillContent)){
							// The summary views show the display names at base indexes 0, 1, 2, 5
							// and 4, the same positions submitOrder sends as name, opportunity,
							// customer, status and owner; a null display name shows as empty text.
							baseValues = gson.fromJson(fillContent, new CreateOrderFormValueType(this).getType());
							subjectView.setText(TextUtils.isEmpty(baseValues.get(0).displayName)?"":baseValues.get(0).displayName);
							opportunityNameView.setText(TextUtils.isEmpty(baseValues.get(1).displayName)?"":baseValues.get(1).displayName);
							
							customerView.setText(TextUtils.isEmpty(baseValues.get(2).displayName)?"":baseValues.get(2).displayName);
							stateView.setText(TextUtils.isEmpty(baseValues.get(5).displayName)?"":baseValues.get(5).displayName);
							ownerNameView.setText(TextUtils.isEmpty(baseValues.get(4).displayName)?"":baseValues.get(4).displayName);
						}
						break;
					case 101:
						fillContent = data.getStringExtra("other");
						if(!TextUtils.isEmpty(fillContent)){
							otherValues = gson.fromJson(fillContent, new CreateOrderFormValueListType(this).getType());
							paymentView.setText(TextUtils.isEmpty(otherValues.get(0).displayName)?"":otherValues.get(0).displayName);
							transportView.setText(TextUtils.isEmpty(otherValues.get(1).displayName)?"":otherValues.get(1).displayName);
							promptView.setText(TextUtils.isEmpty(otherValues.get(2).displayName)?"":otherValues.get(2).displayName);
							shipAddressView.setText(TextUtils.isEmpty(otherValues.get(3).displayName)?"":otherValues.get(3).displayName);
							releasedDateView.setText(TextUtils.isEmpty(otherValues.get(4).displayName)?"":otherValues.get(4).displayName);
						}
						break;
					case 102:
						fillContent = data.getStringExtra("note");
						if(!TextUtils.isEmpty(fillContent)){
							noteValues = gson.fromJson(fillContent, new CreateOrderFormValueSetType(this).getType());
							contentView.setText(TextUtils.isEmpty(noteValues.get(0).displayName)?"":noteValues.get(0).displayName);
						}
						break;
					default:
						break;
				}
			}catch(Exception e){
				Log.e("CreateOrderActivity", "onActivityResult=="+e.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_base:
				intent = new Intent(this,OrderBaseActivity.class);
				// The current answers go back as JSON so the sub-screen can show them, and each
				// request code must match its case in onActivityResult.
				if(baseValues!=null)
					intent.putExtra("base", gson.toJson(baseValues));
				if(productCount>1)
					intent.putExtra("productCount",productCount);
				startActivityForResult(intent, 100);
				break;
			case R.id.tv_other:
				intent = new Intent(this,OrderOtherActivity.class);
				if(otherValues!=null)
					intent.putExtra("other", gson.toJson(otherValues));
				startActivityForResult(intent, 101);
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_note:
				intent = new Intent(this, OrderNoteActivity.class);
				if(noteValues!=null)
					intent.putExtra("note", gson.toJson(noteValues));
				startActivityForResult(intent, 102);
				break;
			case R.id.tv_tab_right:
				submitOrder();
				break;
			default:
				break;
		}
	}
}
