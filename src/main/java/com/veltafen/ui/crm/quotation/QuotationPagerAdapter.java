package com.veltafen.ui.crm.quotation;

import android.support.v4.a.ap;

class QuotationPagerAdapter extends ap {
    final QuotationActivity activity;

    QuotationPagerAdapter( QuotationActivity activity,  android.support.v4.a.ad fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Position must lie within activity.fragments.
     */
    @Override
    public android.support.v4.a.r a(int position) {
        return (android.support.v4.a.r) activity.fragments.get(position);
    }

    @Override
    public int b() {
        return activity.fragments.size();
    }
}
