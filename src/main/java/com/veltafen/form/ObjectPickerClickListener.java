/*
 * Starts ObjListActivity for a result, choosing opportunity, customer, contact or quotation from
 * the tapped row's form name, after recording that row in the adapter's selectedPosition. For
 * opportunities, contacts and quotations the customer id already held in the form goes along as
 * "relatedid" with relatedTableName "customer". Each kind uses its own request code, 102 to 105,
 * so the returned result can be told apart; a name matching none of the four starts nothing.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.veltafen.model.CRM.FormValue;
import com.veltafen.ui.crm.activities.ObjListActivity;

class ObjectPickerClickListener implements View.OnClickListener{
	final FormAdapter8 adapter;
	private final int position;

	ObjectPickerClickListener(FormAdapter8 formAdapter8,int position){
		this.adapter = formAdapter8;

		this.position = position;
		}

	@Override
	public void onClick(View v){
		adapter.selectedPosition = position;
		String formName = adapter.forms.get(position).name;

		//按点击的行启动对应的对象选择列表
		Intent intent = new Intent(adapter.context, ObjListActivity.class);
		if("对应商机".equals(formName)) {
			intent.putExtra("parameter", "opportunity");
			intent.putExtra("title", "对应商机");
			intent.putExtra("type", "商机");
			intent.putExtra("relatedTableName", "customer");//在启动新的Activity时给出"商机对应的客户"id值
			// The customer row is taken to directly follow the opportunity row; an empty id sends
			// no relatedid.
			FormValue valueDocId = adapter.values.get(position + 1); //"客户名称"的docid
			if (!TextUtils.isEmpty(valueDocId.value)){

				intent.putExtra("relatedid", valueDocId.value);
			}
			((Activity)(adapter.context)).startActivityForResult(intent,102); // 启动"对应商机"
		}
		else if("客户名称".equals(formName)) {
			intent.putExtra("parameter", "customer");
			intent.putExtra("title", "客户");
			intent.putExtra("type", "客户");
			((Activity)(adapter.context)).startActivityForResult(intent,103); // 启动"客户名称"
		}
		else if("联系人".equals(formName)) {
			intent.putExtra("parameter", "contactMan");
			intent.putExtra("title", "联系人");
			intent.putExtra("type", "联系人");
			intent.putExtra("relatedTableName", "customer");
			// Here the customer row is taken to directly precede the contact row.
			FormValue valueDocId = adapter.values.get(position - 1); //"客户名称"的docid
			if (!TextUtils.isEmpty(valueDocId.value)){

				intent.putExtra("relatedid", valueDocId.value);
			}
			((Activity)(adapter.context)).startActivityForResult(intent,104);// 启动"联系人"
		}
		else if("报价单".equals(formName)) {
			intent.putExtra("parameter", "quotation");
			intent.putExtra("title", "报价单");
			intent.putExtra("type", "报价单");
			intent.putExtra("relatedTableName", "customer");
			// A quotation reads the customer id from the fixed index 2, not from a row next to it.
			FormValue valueDocId = adapter.values.get(2); //"客户名称"的docid
			if (!TextUtils.isEmpty(valueDocId.value)){

				intent.putExtra("relatedid", valueDocId.value);
			}

			((Activity)(adapter.context)).startActivityForResult(intent,105);// 启动"报价单"
		}
	}
}
