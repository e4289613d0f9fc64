/*
 * Shows a list of customers. Each row has the customer's name, its object name and a check box
 * that mirrors the checked flag. getView inflates the row layout once and keeps its three views in
 * a CustomerViewHolder stored in the view's tag. On reuse it takes the holder back from the tag,
 * so each bind only sets the text and the check state.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
  private List<CRM.Customer> customers;
  private Context context;

  public CustomerListAdapter(Context context, List<CRM.Customer> customers) {
    this.customers = customers;
    this.context = context;
  }

  @Override
  public int getCount() {
    return customers.size();
  }

  @Override
  public Object getItem(int position) {
    return customers.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CustomerViewHolder tag = null;
    if (convertView == null) {
      tag = new CustomerViewHolder(this);
      convertView = View.inflate(context, R.layout.item_activities_obj_select, null);
      tag.nameView = (TextView) convertView.findViewById(R.id.tv_name);
      tag.objView = (TextView) convertView.findViewById(R.id.tv_obj);
      tag.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
      convertView.setTag(tag);
    } else {
      tag = (CustomerViewHolder) convertView.getTag();
    }
    CRM.Customer customer = customers.get(position);
    // Fixed Chinese label prefixes come before the customer's fields.
    tag.nameView.setText("客户名称：" + customer.name);
    tag.objView.setText("对象名称：" + customer.objname);
    // Both states are set explicitly, because a recycled row may still show the previous
    // customer's check mark.
    if (customer.checked) {
      tag.checkBox.setChecked(true);
    } else {
      tag.checkBox.setChecked(false);
    }
    return convertView;
  }
}
