package com.veltafen.ui.crm.lead;

/**
 * Pages come straight from the activity's fragments list, so the list order is the tab order.
 */
class LeadPagerAdapter extends android.support.v4.a.ap {
	
	final LeadReadActivity activity;
	
	LeadPagerAdapter(LeadReadActivity pActivity,android.support.v4.a.ad fm){
		super(fm);
		activity = pActivity;
	}

	@Override
	public android.support.v4.a.r a(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int b() {
		return activity.fragments.size();
	}
}
