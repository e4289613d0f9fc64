/*
 * Lists customers by name, one row for each Customer in the given list, and recycles rows through
 * a CustomerViewHolder2 kept in each view's tag.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Customer;

import java.util.List;

public class CustomerListAdapter2 extends BaseAdapter {

	private Context context;
	private List<Customer> customers;

	public CustomerListAdapter2(Context context, List<Customer> customers) {
		this.context = context;
		this.customers = customers;
	}

	public int getCount() {
		return customers.size();
	}

	public Object getItem(int position) {
		return customers.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated and its name view cached only when convertView is null. A recycled row
	 * reuses the cached holder, and the name is reset from the customer at this position on every
	 * call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerViewHolder2 viewHolder = null;
		if (null == convertView) {
			viewHolder = new CustomerViewHolder2(this);
			convertView = View.inflate(context, R.layout.customer_list_item,
					null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CustomerViewHolder2) convertView.getTag();
		}
		Customer customer = customers.get(position);
		viewHolder.nameView.setText(customer.getName());

		return convertView;
	}
}
