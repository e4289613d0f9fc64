/*
 * Supplies the activity's fragments list to a pager: page n is element n, cast to a support
 * Fragment, and the page count follows the list's size.
 */
package com.veltafen.ui.crm.business;

import android.support.v4.app.FragmentPagerAdapter;

class BusinessPagerAdapter extends FragmentPagerAdapter {
	final BusinessActivity activity;

	BusinessPagerAdapter(BusinessActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return (android.support.v4.app.Fragment) this.activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.activity.fragments.size();
	}
}
