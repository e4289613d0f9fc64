/*
 * Lists contacts with an alphabetic header above the first contact of each letter group. It maps a
 * row to its section, the first char of getNameLetters, and then maps that section back to the
 * first row holding it. A row shows the header only when the two agree, so persons is expected to
 * be sorted by those letters.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Contacts.Person;

import java.util.List;

public class ContactIndexAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<Person> persons = null;

	public ContactIndexAdapter(Context context, List<Person> persons) {
		this.context = context;
		this.persons = persons;
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans linearly from the top, so the first match is the section's first row, and returns
		// -1 when no contact has that letter. Uppercases before comparing, so section 'A' (65)
		// also matches letters that start with 'a'.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = persons.get(i).getNameLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return persons.get(position).getNameLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		Person mContact = persons.get(position);

		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contacts_list_item, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(holder);

		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// Example with letters A, A, B: row 1 maps to section 'A', whose first row is 0, so its
		// header is hidden. Rows 0 and 2 each start their group and show it.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalogView.setVisibility(View.VISIBLE);

			holder.catalogView.setText(mContact.getNameLetters());

		} else {
			holder.catalogView.setVisibility(View.GONE);
		}

		holder.titleView.setText(persons.get(position).getName());

		return convertView;
	}

}
