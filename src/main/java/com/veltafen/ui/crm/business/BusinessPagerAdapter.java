package com.veltafen.ui.crm.business;

import android.support.v4.a.ap;

class BusinessPagerAdapter extends ap {
	final BusinessActivity activity;

	BusinessPagerAdapter(BusinessActivity activity, android.support.v4.a.ad fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	/**
	 * Returns the tab fragment at position, which must be within tabFragments.
	 */
	@Override
	public android.support.v4.a.r a(int position) {
		return (android.support.v4.a.r) this.activity.tabFragments.get(position);
	}

	@Override
	public int b() {
		return this.activity.tabFragments.size();
	}
}
