/*
 * Opens ActivitiesActivity for a tapped row of CrmListFragment, passing the row's id as the "id"
 * extra. Rows that are not CrmActivityModel are ignored. The position indexes listItems directly,
 * so that list and the adapter must stay in the same order.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.base.Marker;
import com.veltafen.model.CrmActivityModel;
import com.veltafen.ui.crm.activities.ActivitiesActivity;

class CrmListItemListener implements AdapterView.OnItemClickListener {
	final CrmListFragment fragment;

	CrmListItemListener(CrmListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.fragment.getActivity(), ActivitiesActivity.class);
		Marker item = (Marker)this.fragment.listItems.get(position);
		if ((item instanceof CrmActivityModel)) {
			intent.putExtra("id", ((CrmActivityModel)item).getId());
			this.fragment.startActivity(intent);
		}
	}
}
