/*
 * Page-change callbacks with the same three methods as ViewPager.OnPageChangeListener.
 */
package com.veltafen.ui.crm;

public interface ViewPagerPageCallback {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
