/*
 * Opens the order screen for a tapped row when the item at that position is a CrmOrderModel,
 * passing its id as the "docid" extra.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.base.Marker;
import com.veltafen.model.CrmOrderModel;
import com.veltafen.ui.crm.order.OrderActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListFragment fragment;

	OrderItemClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), OrderActivity.class);
		// The position is taken directly as an index into items. Entries of other types start no
		// activity.
		Marker item = fragment.items.get(position);
		if (item instanceof CrmOrderModel) {
			CrmOrderModel c = (CrmOrderModel) item;
			intent.putExtra("docid", c.getId());
			fragment.startActivity(intent);
		}
	}
}
