/*
 * Feeds a view pager from a fixed list of support fragments, with the page count equal to the list
 * size. FragmentPagerAdapter keeps the fragments it creates in the manager, so getItem is only
 * asked for pages not yet added.
 */
package com.veltafen.form;

import java.util.List;

public class PagerFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter{
	
	private List<android.support.v4.app.Fragment> fragments;
	
	public PagerFragmentAdapter(android.support.v4.app.FragmentManager fm, List<android.support.v4.app.Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
