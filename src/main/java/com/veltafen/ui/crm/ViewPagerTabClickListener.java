/*
 * Each tab holds its own listener and fixed position, and a click switches the ViewPager to that
 * page.
 */
package com.veltafen.ui.crm;

import android.view.View;

class ViewPagerTabClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    private final int position;

    ViewPagerTabClickListener(ViewPagerIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        indicator.viewPager.setCurrentItem(position);
    }
}
