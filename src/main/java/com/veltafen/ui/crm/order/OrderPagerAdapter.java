/*
 * Pager adapter whose pages are the fragments held in OrderActivity's fragments list, indexed by
 * position.
 */
package com.veltafen.ui.crm.order;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

class OrderPagerAdapter extends FragmentPagerAdapter {

	final OrderActivity activity;

	OrderPagerAdapter(OrderActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int pos) {
		return (Fragment) activity.fragments.get(pos);
	}

	@Override
	public int getCount() {
		// The page count tracks that same list's size, so both methods stay in step.
		return activity.fragments.size();
	}
}
