package com.veltafen.ui.crm.order;

import android.support.v4.a.ad;
import android.support.v4.a.ap;
import android.support.v4.a.r;

/**
 * a(pos) returns the fragment at pos and b() the list size, so both follow the activity's
 * fragments list.
 */
class OrderPagerAdapter extends ap {

	final OrderActivity activity;

	OrderPagerAdapter(OrderActivity activity, ad fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public r a(int pos) {
		return (r) activity.fragments.get(pos);
	}

	@Override
	public int b() {
		return activity.fragments.size();
	}
}
