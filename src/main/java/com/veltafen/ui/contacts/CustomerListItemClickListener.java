/*
 * Opens a customer's detail screen from the customer list, unless the list-type popup is open, in
 * which case the tap only closes it.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.moa.R;
import com.veltafen.model.Customer;

class CustomerListItemClickListener implements AdapterView.OnItemClickListener{
    
    final CustomerListActivity activity;
    
    CustomerListItemClickListener( CustomerListActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.menuButton.setImageResource(R.drawable.down_blue);
        } else {
            // Rows are offset by one from customers: position 1 maps to index 0, and with 5
            // customers a tap at position 0 or 6 is ignored.
            if (position < 1 || position > activity.customers.size()) {
                return;
            }
            final Customer customer = activity.customers.get(position - 1);
            final Intent intent = new Intent(activity, OrgDetailActivity.class);
            intent.putExtra("type", "customer");
            intent.putExtra("entity", activity.gson.toJson(customer));
            activity.startActivity(intent);
        }
    }
}
