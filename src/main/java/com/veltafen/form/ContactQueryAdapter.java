/*
 * Shows each contact in a search result list as one row with its name and name letters. Recycled
 * rows are reused through a QueryViewHolder kept in the view's tag.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Contacts.Person;

import java.util.List;

public class ContactQueryAdapter extends BaseAdapter {

	private Context context;
	private List<Person> persons;

	public ContactQueryAdapter(Context context, List<Person> persons) {
		super();
		this.context = context;
		this.persons = persons;
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		QueryViewHolder holder = null;

		// A new row is inflated and its two text views are looked up once, while a recycled row
		// gets them back from its tag. Both paths end with a filled holder, so the binding below
		// runs the same way for each.
		if (view == null) {

			holder = new QueryViewHolder(this);
			view = View.inflate(context, R.layout.contacts_query_item, null);

			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.letterView = (TextView) view.findViewById(R.id.tv_letter);

			view.setTag(holder);
		} else {

			holder = (QueryViewHolder) view.getTag();
		}

		Person person = persons.get(position);

		holder.nameView.setText(person.getName());
		holder.letterView.setText(person.getNameLetters());

		return view;
	}

}
