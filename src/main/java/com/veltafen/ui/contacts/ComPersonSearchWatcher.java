/*
 * Runs a local common-person search on every edit of the query field and shows the matches in the
 * activity's result list, hiding the list when the field is emptied.
 */
package com.veltafen.ui.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.veltafen.contacts.ContactsDao;

class ComPersonSearchWatcher implements TextWatcher {

	final ComPersonQueryActivity activity;

	ComPersonSearchWatcher(ComPersonQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field only hides the list; the previous matches stay in results until the
		// next non-empty search replaces them.
		if (!TextUtils.isEmpty(s)) {
			final ContactsDao dao = new ContactsDao(activity);
			activity.results.clear();
			activity.results.addAll(dao.searchCommonPersons(s.toString()));
			activity.adapter.notifyDataSetChanged();
			activity.resultList.setVisibility(View.VISIBLE);
		} else {
			activity.resultList.setVisibility(View.GONE);
		}
	}
}
