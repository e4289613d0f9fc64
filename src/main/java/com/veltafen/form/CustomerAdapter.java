/*
 * Binds a list of Customer objects to rows that show a name and a checkbox, reusing row views
 * through a CustomerHolder kept in each view's tag. Each checkbox shows its customer's checked
 * flag, and a CustomerCheckListener writes clicks back into the same list, so that list holds the
 * selection state.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Customer;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Package-visible so CustomerCheckListener can reach the customer that a click refers to.
	 */
	List<Customer> customers;
	
	public CustomerAdapter(Context context, List<Customer> customers){
		this.context = context;
		this.customers = customers;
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
		CustomerHolder holder = null;
		// A row is inflated only when the list has no recycled view to offer; otherwise the cached
		// holder saves repeated findViewById lookups.
		if(convertView == null){
			holder = new CustomerHolder(this);
			
			convertView = View.inflate(context, R.layout.select_customer_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			
			convertView.setTag(holder);
		}else{
			holder = (CustomerHolder)convertView.getTag();
		}
		
		Customer customer = customers.get(position);
		holder.nameView.setText(customer.getName());
		// Set on every bind so a recycled row never keeps the previous customer's check mark.
		holder.checkBox.setChecked(customer.isChecked());
		
		// A new listener on each bind captures the current position, because a recycled checkbox
		// may now belong to another row.
		holder.checkBox.setOnClickListener(new CustomerCheckListener(this, position));
		
		return convertView;
	}
	
}
