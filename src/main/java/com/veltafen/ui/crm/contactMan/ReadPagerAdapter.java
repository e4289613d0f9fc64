package com.veltafen.ui.crm.contactMan;

import android.support.v4.a.ad;
import android.support.v4.a.ap;
import android.support.v4.a.r;

 class ReadPagerAdapter extends ap {
	final ContactManReadActivity activity;
	ReadPagerAdapter(ContactManReadActivity activity, ad fm) {
		super(fm);
		this.activity = activity;
	}

	/**
	 * Pages come straight from activity.fragments; position must be below its size.
	 */
	@Override
	public r a(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int b() {
		return activity.fragments.size();
	}
}
