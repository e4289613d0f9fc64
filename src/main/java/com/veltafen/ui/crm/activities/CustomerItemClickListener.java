/*
 * Keeps one checked customer in ObjListActivity's list: tapping a new row unchecks the first
 * checked customer and checks the tapped one, tapping the same row again toggles it, e.g. tapping
 * row 2 twice leaves nothing checked. Each tap updates selectedIndex and redraws the adapter.
 */
package com.veltafen.ui.crm.activities;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.CRM;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {

    final ObjListActivity activity;

    CustomerItemClickListener(ObjListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (position != activity.selectedIndex) {
            for (CRM.Customer customer : activity.customers) {
                if (customer.checked) {
                    customer.checked = false;
                    break;
                }
            }
            activity.customers.get(position).checked = true;
        } else {
            activity.customers.get(position).checked = !activity.customers
                    .get(position).checked;
        }

        activity.selectedIndex = position;
        activity.adapter.notifyDataSetChanged();
    }

}
