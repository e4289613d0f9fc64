/*
 * Feeds the ViewPager with LeadReadActivity's fragments, reading that list on each call so the
 * count and items follow it.
 */
package com.veltafen.ui.crm.lead;

class LeadPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	final LeadReadActivity activity;
	
	LeadPagerAdapter(LeadReadActivity pActivity,android.support.v4.app.FragmentManager fm){
		super(fm);
		activity = pActivity;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
