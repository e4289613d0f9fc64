/*
 * Serves the pages of CrmActivity's pager straight from its fragments list: the position indexes
 * the list, and the page count is its size, read on each call.
 */
package com.veltafen.ui.crm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class CrmPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final CrmActivity activity;

    CrmPagerAdapter(final CrmActivity activity, final FragmentManager fm) {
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
