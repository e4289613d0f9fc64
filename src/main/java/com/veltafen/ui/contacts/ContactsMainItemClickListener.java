/*
 * Opens the detail screen for a person tapped in the contacts home list, taking the row from the
 * activity's persons list at the tapped position.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.Contacts.ComPerson;
import com.veltafen.model.Customer;

class ContactsMainItemClickListener implements AdapterView.OnItemClickListener {

	final ContactsMainActivity activity;

	ContactsMainItemClickListener(ContactsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final ComPerson person = activity.persons.get(position);
		final Intent intent = new Intent(activity, OrgDetailActivity.class);
		intent.putExtra("type", person.getType());
		// Customer rows are sent as a JSON Customer built from id, name and mail under entity, and
		// org rows as oid; other types carry only type. A null type throws here.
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
		activity.startActivity(intent);
	}
}
