package com.veltafen.ui.crm.customer;

import android.support.v4.a.ad;
import android.support.v4.a.ap;
import android.support.v4.a.r;

/**
 * Serves its pages straight from the activity's fragments list.
 */
class CustomerReadPagerAdapter extends ap {
    final CustomerReadActivity activity;
    
    CustomerReadPagerAdapter(CustomerReadActivity activity, ad manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public r a(int position) {
        // Returns the fragment at the same index in that list.
        return (r)this.activity.fragments.get(position);
    }

    @Override
    public int b() {
        // The count is read from the list on every call, so it tracks the list's current size.
        return this.activity.fragments.size();
    }
}
