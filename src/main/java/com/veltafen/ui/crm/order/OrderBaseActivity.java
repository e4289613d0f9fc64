/*
 * Shows an order's basic-information form in a list, either as an editable form whose values go
 * back to the calling screen or as a read-only view that can switch to editing and submit the
 * order to the server. loadIntentData reads the row values and the mode from the Intent,
 * buildForms fills formList with row definitions, and bindAdapter hands both to a FormAdapter8.
 * Picker results in onActivityResult then change row values in place. The mode turns on whether
 * authority is null, and every index used to read or write values follows the row order set in
 * buildEditForms and buildViewForms.
 */
package com.veltafen.ui.crm.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormAdapter8;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Customer;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header buttons registered in loadIntentData.
 */
public class OrderBaseActivity extends BaseFinishActivity  implements OnClickListener{

	private TextView backText;//取消
	private ImageView backImage;
	private TextView titleText;//标题
	private TextView rightTabText;
	private ListView listView;//数据展示组件
	
	/**
	 * Row definitions, one per list row, rebuilt by buildViewForms or buildEditForms; the same
	 * list is given to the adapter.
	 */
	private List<Form> formList = new ArrayList<Form>();
	
	/**
	 * Null means the screen edits values for its caller; otherwise it is cut down to its second
	 * character, and "1" enables editing.
	 */
	private String authority;//权限
	private String docId;
	
	/**
	 * Values indexed by row, so their positions must match formList.
	 */
	List<FormValue> baseValues;//基本信息
	/**
	 * Read by position 0 to 10 in submitOrder.
	 */
	private List<FormValue> otherValues;
	/**
	 * Only the first entry is used, as noteRead.
	 */
	private List<FormValue> noteValues;
	
	FormAdapter8 adapter;
	
	Gson gson=new Gson();

	/**
	 * Number of product rows placed between the description rows and the totals rows.
	 */
	private int productCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_base);
		bindViews();
		loadIntentData();
	}
	
	/**
	 * In the edit layout, rows 0 to 6 are the info rows and row 7 is the product button, so the
	 * first product row is 8.
	 */
	int productStartIndex = 8;

	@Override
	protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks change nothing.
		if(resultCode!=Activity.RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		
		switch (requestCode) {
        case 101:
        	String strlist =data.getStringExtra("list");
    		if(!TextUtils.isEmpty(strlist)){
    			// A picked person list; only its first entry fills the row the adapter marks as
    			// selected.
    			List<OrgTree> list =gson.fromJson(strlist,new OrderBaseOrgTreeType(this).getType());
    			if(list.size()>0){
    				OrgTree orgtree =list.get(0);
    				int pos =adapter.getSelectedPosition();
    				List<FormValue> values	=adapter.getValues();
    				FormValue selectValue=values.get(pos);
    				selectValue.displayName=orgtree.getName();
    				selectValue.value=orgtree.getOid();
    				adapter.setValues(values);
    				adapter.notifyDataSetChanged();
    			}
    		}
    		break;
	
	      case 102:
			 String str =data.getStringExtra("entity");
			 if(!TextUtils.isEmpty(str)){
				int pos =adapter.getSelectedPosition();
				Customer entity = gson.fromJson(str, Customer.class);
				List<FormValue> values	=adapter.getValues();
				
				FormValue selectValue=values.get(pos);
				selectValue.displayName=entity.objname;
				selectValue.value=entity.oid;
				
				// The two rows after the selected one both get the customer's name and customerId.
				FormValue nextselectValue=values.get(pos+1);
				nextselectValue.displayName=entity.name;
				nextselectValue.value=entity.customerId;
				
				FormValue nextselectValue2=values.get(pos+2);
				nextselectValue2.displayName=entity.name;
				nextselectValue2.value=entity.customerId;
				
				adapter.setValues(values);
				adapter.notifyDataSetChanged();
				}
			break;
	       case 103:
	           String str2 =data.getStringExtra("entity");
			   if(!TextUtils.isEmpty(str2)){
				int pos =adapter.getSelectedPosition();
				Customer entity = gson.fromJson(str2, Customer.class);
				List<FormValue> values	=adapter.getValues();
				 
				FormValue predValue=values.get(pos);
				boolean bSame =true;
				// bSame stays true only when the row already held a value equal to the new oid; an
				// empty or different previous value counts as a change.
				if(!TextUtils.isEmpty(predValue.value)&&(!predValue.value.equals(entity.oid))){
					bSame =false;
				}
				if(TextUtils.isEmpty(predValue.value)){
					bSame =false;
				}
				
				// On a change, the rows just above and just below the selection and the last row
				// are cleared, since they depend on the old choice. With the selection on row 2,
				// rows 1 and 3 and the last row are emptied.
				if(!bSame){
					FormValue nextselectValue=values.get(pos-1);
					nextselectValue.displayName="";
					nextselectValue.value="";
					FormValue nextselectValue2=values.get(pos+1);
					nextselectValue2.displayName="";
					nextselectValue2.value="";
					FormValue nextselectValue3=values.get(values.size()-1);
					nextselectValue3.displayName="";
					nextselectValue3.value="";
				}
				
				predValue.displayName=entity.objname;
				predValue.value=entity.oid;
				
				adapter.setValues(values);
				adapter.notifyDataSetChanged();
				}
			break;
	       case 104:
			 String str4 =data.getStringExtra("entity");
			 if(!TextUtils.isEmpty(str4)){
				int pos =adapter.getSelectedPosition();
				Customer entity = gson.fromJson(str4, Customer.class);
				List<FormValue> values	=adapter.getValues();
				
				// The row above the selection takes the customer, and the selected row takes the
				// picked object.
				FormValue selectValue=values.get(pos-1);
				selectValue.displayName=entity.name;
				selectValue.value=entity.customerId;
				
				FormValue nextselectValue =values.get(pos);
				nextselectValue.displayName=entity.objname;
				nextselectValue.value=entity.oid;
				
				adapter.setValues(values);
				adapter.notifyDataSetChanged();
				}
	    	break;
	       case 105:
			 String  str5 =data.getStringExtra("entity");
			 
			 if(!TextUtils.isEmpty(str5)){
				int pos =adapter.getSelectedPosition();
				Customer entity = gson.fromJson(str5, Customer.class);
				List<FormValue> values	=adapter.getValues();
				
				FormValue selectValue=values.get(pos);
				selectValue.displayName=entity.objname;
				selectValue.value=entity.oid;
				
				// Rows 1, 2 and 3 are fixed positions, the opportunity, customer and contact rows,
				// and each is filled only when the picked entity carries that id.
				if(!TextUtils.isEmpty(entity.opportunityId)){
					FormValue nextSelectValue=values.get(1);
					nextSelectValue.displayName=entity.opportunity;
					nextSelectValue.value=entity.opportunityId;
				}
				if(!TextUtils.isEmpty(entity.customerId)){
					FormValue nextSelectValue=values.get(2);
					nextSelectValue.displayName=entity.name;
					nextSelectValue.value=entity.customerId;
				}
				if(!TextUtils.isEmpty(entity.contactId)){
					FormValue nextSelectValue=values.get(3);
					nextSelectValue.displayName=entity.contact;
					nextSelectValue.value=entity.contactId;
				}
				adapter.setValues(values);
				adapter.notifyDataSetChanged();
		    }
	    	break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void bindViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		backImage= (ImageView) findViewById(R.id.iv_back);
		
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightTabText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	/**
	 * Must run after bindViews because it sets text and listeners on the header views.
	 */
	private void loadIntentData() {
		titleText.setText(R.string.basic_info);
		titleText.setVisibility(View.VISIBLE);
		Intent intent = getIntent();		
		
		String baseJson =intent.getStringExtra("base");
		if(!TextUtils.isEmpty(baseJson)){
			baseValues =gson.fromJson(baseJson, new OrderBaseFormValueType(this).getType());
		 }
		
		String otherJson =intent.getStringExtra("other");
		if(!TextUtils.isEmpty(otherJson)){
			otherValues =gson.fromJson(otherJson, new OrderBaseFormValueListType(this).getType());
		 }
		
		String noteJson =intent.getStringExtra("note");
		if(!TextUtils.isEmpty(noteJson)){
			noteValues =gson.fromJson(noteJson, new OrderBaseFormValueSetType(this).getType());
		 }
		
		authority = intent.getStringExtra("authority");
		docId = intent.getStringExtra("docid");
		// Edit mode for the caller: Cancel and Save buttons, and one product row by default.
		if(authority==null){
			productCount = intent.getIntExtra("productCount", 1);
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backImage.setVisibility(View.GONE);
			rightTabText.setText(R.string.save);
			rightTabText.setOnClickListener(this);
			}
		else{
			productCount = intent.getIntExtra("productCount", 0);
			// Needs authority to have at least two characters.
			authority=authority.substring(1,2);
			// Without "1" the right tab gets no listener, so the view stays read-only.
			if("1".equals(authority)){
			    rightTabText.setText(R.string.edit);
			    rightTabText.setOnClickListener(this);	
		    }
		    backImage.setOnClickListener(this);
		 }
		 buildForms();
		 bindAdapter();
		}
	
	private List<Form> buildForms() {
		
	  if(authority==null){
		buildEditForms();
	    }
	  else{
		buildViewForms();
      }
		
		return formList;
	}
	
	private void addForm(String name, String type,String gclx) {
		// Form is an inner class of CRM, so a CRM instance is needed to create it.
		Form form = new CRM().new Form();
		form.name = name;
		form.type = type;
		// An empty value leaves form.value untouched; the radio row passes its options joined by
		// "$".
		if(!TextUtils.isEmpty(gclx))
			form.value = gclx;
		formList.add(form);
	}
	
	private void addParam(String param1,String param2,List<ViewConfig> fields){
		ViewConfig field=new ViewConfig();
		field.setIcon(param1);
		if(TextUtils.isEmpty(param2)){
			field.setPattern("");
		}
		else{
		 	// Except for the typed name, desc, prompt, shipToAddressRead and noteRead, a value
		 	// containing "=" keeps only the part after the first "=". For example "a=b" gives "b"
		 	// and "a=b=c" also gives "b". An empty value becomes "".
		 	if(param2.contains("=") && !CRM.isTypedText(param1)){
				field.setPattern(param2.split("=", -1)[1]);
			}
			else{
				field.setPattern(param2);
			}
		}
		fields.add(field);
	}
	
	/**
	 * Fails only when both row 0, the subject, and row 2, the customer, are empty; one of them is
	 * enough.
	 */
	private boolean validateRequired(List<FormValue> values) {
		boolean bExist=true;
		
		if(TextUtils.isEmpty(values.get(0).value)&&TextUtils.isEmpty(values.get(2).value)){
			Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
			bExist=false; 
			return bExist;
		 }
		return bExist; 
	}
	
	@SuppressLint("SimpleDateFormat") private void submitOrder(){
		try {
			ActionDef actoin=new ActionDef();
			actoin.setName("3d0817bf3ef84b6ba2d485fee97af2c4");// 提交订单ID
		
			ArrayList<ViewConfig> fields = new ArrayList<ViewConfig>();
			// 组织基本信息
			if(baseValues==null){
				Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
			}
			else{
				// Without a document id there is nothing to update, so it returns with no message.
				if(TextUtils.isEmpty(docId))
					return;
			 
				addParam("docid",docId,fields);
			    addParam("name",baseValues.get(0).value, fields);
			    addParam("opportunityId",baseValues.get(1).value, fields);
			    addParam("customerId",baseValues.get(2).value,fields);
			    addParam("contactManId",baseValues.get(3).value,fields);
				addParam("ownerId",baseValues.get(4).value, fields);
				// The last five rows follow the tail of the edit layout: sum at size-5, freight at
				// size-4, tax at size-3, total at size-2 and quotation at size-1.
				addParam("quotationId",baseValues.get(baseValues.size()-1).value, fields);
				addParam("status",baseValues.get(5).value, fields);
				addParam("desc",baseValues.get(6).value, fields);
				
				addParam("freight",baseValues.get(baseValues.size()-4).value, fields);
				addParam("tax",baseValues.get(baseValues.size()-3).value, fields);
				addParam("sumTotal",baseValues.get(baseValues.size()-2).value, fields);
				addParam("sum",baseValues.get(baseValues.size()-5).value, fields);
				
				StringBuffer strbuffer=new StringBuffer();
				 // Joins the non-empty product rows with "$" after turning each "#c#" into "&".
				 // For example "a#c#b", "" and "c" give "a&b$c".
				 for(int m=0;m<productCount;m++){
					FormValue config=baseValues.get(productStartIndex+m);
					if(TextUtils.isEmpty(config.value)) 
						continue;
					
					String instr =config.value.replaceAll("#c#", "&");
				    if(m==0)
					   strbuffer.append(instr);
				    else
					   strbuffer.append("$"+instr);
				    	
				}
				addParam("strProduct",strbuffer.toString(),fields);
				// Without other values the same keys are still sent, each with an empty value.
				if(otherValues==null){
					addParam("paymentMethod","",fields);
					addParam("shippingMethod","",fields);
					addParam("prompt","",fields);
					addParam("shipToAddressRead","",fields);
					addParam("requestTime","",fields);
					addParam("startTime","",fields);
					addParam("endTime","",fields);
					
					addParam("customerSignerId","",fields);
					addParam("signerId","",fields);
					addParam("customerSignTime","",fields);
					addParam("signTime","",fields);
					}
				else{
				    addParam("paymentMethod",otherValues.get(0).value,fields);
					addParam("shippingMethod",otherValues.get(1).value,fields);
					addParam("prompt",otherValues.get(2).value,fields);
					addParam("shipToAddressRead",otherValues.get(3).value,fields);
					addParam("requestTime",otherValues.get(4).value,fields);
					addParam("startTime",otherValues.get(5).value,fields);
					addParam("endTime",otherValues.get(6).value,fields);
					
					addParam("customerSignerId",otherValues.get(7).value,fields);
					addParam("signerId",otherValues.get(8).value,fields);
					addParam("customerSignTime",otherValues.get(9).value,fields);
					addParam("signTime",otherValues.get(10).value,fields);
					}
				
				if(noteValues==null){
					addParam("noteRead","",fields);
				}
				else
					addParam("noteRead",noteValues.get(0).value,fields);
				
				actoin.setFields(fields);
				 
				HttpConnector httpConnector = new HttpConnector(actoin,this);
				EnvConfig conf = EnvConfig.getInstance();
				
				// Session values stored in "env_info" are copied into the shared EnvConfig before
				// the request is sent.
				SharedPreferences save = getSharedPreferences("env_info", MODE_PRIVATE);
				conf.setDeviceId("as/agentServer/agentService.action");
				conf.setServerUrl(save.getString("serverUrl", ""));
				conf.setChunnelCode(save.getString("chunnelCode", ""));
				conf.setSessionId(save.getString("sessionId", ""));
				conf.setJessionId(save.getString("jessionId", "")); 
				  
				// The handler gets this activity, and the loading dialog is shown while the
				// request runs.
				httpConnector.startServerRequest(new OrderBaseRemoveResultHandler(this), new LoadingDialog(this, "数据加载中..."));
				}
			
			} 
		catch (Exception e) {
			Log.e("ActivitiesBaseActivity","getNetData:"+e.toString());
		 }
	}
	
	protected void bindAdapter() {
		try {
			// The first call creates the adapter; later calls only refresh it after formList has
			// been rebuilt.
			if (adapter == null) {
				adapter = new FormAdapter8(this, formList);
				if(baseValues!=null){
				    adapter.setValues(baseValues);
				    adapter.setSumRowCount(productCount);
				}
				listView.setAdapter(adapter);
			} else{
				// The view layout has no product button row, so when switching to editing an empty
				// value is put in at index 7 of baseValues, the list passed to setValues, to keep
				// values aligned with the edit rows.
				if(authority!=null){
					if((baseValues!=null))
					  baseValues.add(7,new CRM().new FormValue());
				  }
				adapter.notifyDataSetChanged();
				} 
		} catch (Exception e) { 
			Log.e("OrderBaseActivity", "bindAdapter:" + e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.iv_back:
			finish();
			break;
		
		case R.id.tv_tab_right:
			// Save in edit mode returns the values as JSON and the product row count from the
			// adapter to the caller.
			if(authority==null){
			  List<FormValue> values = adapter.getValues();
 
			  if (values==null) 
				return;
			  Intent i =new Intent();
			  if(!validateRequired(values))
				 break; 
			  i.putExtra("base",gson.toJson(values));
			  i.putExtra("productCount",adapter.getSumRowCount());
			  
			
			  setResult(Activity.RESULT_OK, i);
			  Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
			  finish(); 
			}
		    else{
		    	// The branches match the shown text, so they depend on R.string.edit and
		    	// R.string.submit reading exactly 编辑 and 提交.
		    	if("编辑".equals(rightTabText.getText())){
		    		rightTabText.setText(R.string.submit);
		    		// Switches to the edit layout by rebuilding formList, and bindAdapter then
		    		// shifts the values to fit it.
		    		formList.clear();
		    		buildEditForms();
		    		bindAdapter();
		    	}
		    	else if("提交".equals(rightTabText.getText())){
		    		List<FormValue> values = adapter.getValues();
		    		if(values!=null){
		    			if( validateRequired(values)){
		    			    // The row count may have changed while editing, and submitOrder reads
		    			    // productCount to find the product rows.
		    			    productCount=adapter.getSumRowCount();// save sumproduct
		    				submitOrder();
		    			} 
		    		}
		    		else
		    			break;
		    	}
		    }
			break;
			
		default:
			break;
		} 
	}
	  
	/**
	 * Read-only layout: seven info rows, productCount product rows, four amount rows and the
	 * quotation link, with no button row.
	 */
	private void buildViewForms(){
		//第1行
		addForm("主题", "text", "");
		//第2行
		addForm("对应商机", "text-editstyle", "");
		//第3行
		addForm("客户名称", "text-editstyle", "");
		//第4行
		addForm("联系人", "text-editstyle", "");
		//第5行
		addForm("负责人", "text", "");
		//第6行
		addForm("状态", "text", "");
		addForm("描述", "text", "");
		
		for (int i = 0; i < productCount; i++) {
			addForm("产品明细", "product-text", "");
		}
		addForm("合计金额", "text", "");
		addForm("运费金额", "text", "");
		addForm("税金", "text", "");
		
		addForm("总计金额", "text", "");
	   addForm("报价单", "text-href", "");
	}
	
	/**
	 * Editable layout; the picker rows can be cleared only when authority is null, and they stay
	 * as styled text when editing an existing order.
	 */
	private void buildEditForms(){
		//第1行
		addForm("主题", "edit", "");
		//第2行
		if(authority==null){
			addForm("对应商机", "text-delect", "");
		    //第3行
		    addForm("客户名称", "text-delect", "");
		    //第4行
		    addForm("联系人", "text-delect", "");
		    //第5行
		    addForm("负责人", "dept-person", "");	
		}
		else{
			addForm("对应商机", "text-editstyle", "");
			//第3行
			addForm("客户名称", "text-editstyle", "");
			//第4行
			addForm("联系人", "text-editstyle", "");
			//第5行
			addForm("负责人", "text", ""); 
		}
		//第6行
		addForm("状态", "radio", "新的$待定");
	    addForm("描述", "textarea", "");
		// Row 7, which productStartIndex skips.
		addForm("产品操作","button", "");
	    
		for (int i = 0; i < productCount; i++) {
			addForm("产品明细", "product", "");
		}
		addForm("合计金额", "text", "");
		
		addForm("运费金额", "numtext", "");
		
		addForm("税金", "numtext", "");
		
		addForm("总计金额", "text", "");
		
		addForm("报价单", "text-delect", "");
	}
	
}
