/*
 * Pager adapter backed by the activity's fragments list: the page count is the list size, and each
 * position returns the fragment stored at that index. The list must therefore be filled, in page
 * order, before the pager asks for pages.
 */
package com.veltafen.ui.crm.customer;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

class CustomerReadPagerAdapter extends FragmentPagerAdapter {
    final CustomerReadActivity activity;
    
    CustomerReadPagerAdapter(CustomerReadActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)this.activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }
}
