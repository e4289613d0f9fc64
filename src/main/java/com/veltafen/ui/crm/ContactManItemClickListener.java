/*
 * Opens the contact detail screen for a tapped row: the tapped position indexes the fragment's
 * items list, and only a CrmContactManModel entry starts the activity, passing its id as the
 * "docid" extra.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.base.Marker;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;

class ContactManItemClickListener implements AdapterView.OnItemClickListener {
	final ContactManListFragment fragment;

	ContactManItemClickListener(ContactManListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), ContactManReadActivity.class);
		// The position is used directly as an index into the list the adapter shows, so a row of
		// any other type starts nothing.
		Marker item = (Marker) fragment.items.get(position);
		if (item instanceof CrmContactManModel) {
			CrmContactManModel c = (CrmContactManModel) item;
			intent.putExtra("docid", c.getId());
			fragment.startActivity(intent);
		}
	}
}
