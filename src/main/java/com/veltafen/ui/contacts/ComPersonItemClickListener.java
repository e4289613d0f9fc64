/*
 * Opens the detail screen for a row tapped in the common-person search results, after hiding the
 * soft keyboard, and chooses the extras by the row's type.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.Contacts.ComPerson;
import com.veltafen.model.Customer;
import com.veltafen.util.KeyboardHelper;

class ComPersonItemClickListener implements AdapterView.OnItemClickListener {

	final ComPersonQueryActivity activity;

	ComPersonItemClickListener(ComPersonQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final ComPerson person = (ComPerson) activity.results.get(position);
		final Intent intent = new Intent(activity, OrgDetailActivity.class);
		intent.putExtra("type", person.getType());
		// type must be non-null. A customer is sent as a JSON Customer built from id, name and
		// mail under entity, an org sends its id under oid, and any other type sends type alone.
		if (person.getType().equals("customer")) {
			Customer customer = new Customer();
			customer.setOid(person.getId());
			customer.setName(person.getName());
			customer.setMail(person.getMail());
			final com.google.gson.Gson gson = new com.google.gson.Gson();
			intent.putExtra("entity", gson.toJson(customer));
		} else if (person.getType().equals("org")) {
			intent.putExtra("oid", person.getId());
		}
		// The keyboard helper is made on first use and kept on the activity for later taps.
		if(activity.helper == null){
			activity.helper = new KeyboardHelper(activity);
		}
		activity.helper.hideKeyboard();
		activity.startActivity(intent);
	}
}
