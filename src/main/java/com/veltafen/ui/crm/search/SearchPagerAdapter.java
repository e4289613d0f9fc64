package com.veltafen.ui.crm.search;

import android.support.v4.a.ad;
import android.support.v4.a.ap;
import android.support.v4.a.r;

/**
 * a(position) returns the entry of activity.tabFragments at that index, and b() returns that
 * list's size.
 */
class SearchPagerAdapter extends ap {

	final AdvancedSearchActivity activity;

	SearchPagerAdapter(AdvancedSearchActivity activity, ad fm) {
		super(fm);
		this.activity = activity;

	}

	@Override
	public r a(int position) {

		return activity.tabFragments.get(position);
	}

	@Override
	public int b() {
		return activity.tabFragments.size();
	}
}
