/*
 * Opens the opportunity detail activity for a tapped row. The row position indexes the fragment's
 * items list, and the entry's id is passed as "docid".
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.base.Marker;
import com.veltafen.model.CrmOpportunityModel;
import com.veltafen.ui.crm.business.BusinessActivity;

class OpportunityItemClickListener implements AdapterView.OnItemClickListener {
	final OpportunityListFragment fragment;

	OpportunityItemClickListener(OpportunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), BusinessActivity.class);
		// Only a CrmOpportunityModel entry starts the activity. Any other entry at that position
		// leaves the tap without effect, although the Intent is already built.
		Marker item = fragment.items.get(position);
		if (item instanceof CrmOpportunityModel) {
			CrmOpportunityModel c = (CrmOpportunityModel) item;
			intent.putExtra("docid", c.getId());
			fragment.startActivity(intent);
		}
	}
}
