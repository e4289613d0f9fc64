/*
 * Pages the activity's fragments list, so fragment order and count come straight from that list.
 * The list must be filled before the pager asks for items.
 */
package com.veltafen.ui.crm.contactMan;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

 class ReadPagerAdapter extends FragmentPagerAdapter {
	final ContactManReadActivity activity;
	ReadPagerAdapter(ContactManReadActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
