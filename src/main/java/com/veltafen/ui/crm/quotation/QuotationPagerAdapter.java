/*
 * Serves QuotationActivity's fragments list to a pager. The page count is the list size, and each
 * position returns the stored element.
 */
package com.veltafen.ui.crm.quotation;

import android.support.v4.app.FragmentPagerAdapter;

class QuotationPagerAdapter extends FragmentPagerAdapter {
    final QuotationActivity activity;

    QuotationPagerAdapter( QuotationActivity activity,  android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // The element is cast to a support Fragment, so fragments must hold only that type, or
        // this cast throws when the page is requested.
        return (android.support.v4.app.Fragment) activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
