/*
 * Supplies pager pages directly from the activity's tabFragments list: getItem returns the
 * fragment at the page index and getCount returns the list size.
 */
package com.veltafen.ui.crm.search;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

class SearchPagerAdapter extends FragmentPagerAdapter {

	final AdvancedSearchActivity activity;

	SearchPagerAdapter(AdvancedSearchActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;

	}

	@Override
	public Fragment getItem(int position) {

		// The list must be filled before the pager asks, since getCount reads its size.
		return activity.tabFragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.tabFragments.size();
	}
}
