/*
 * Listens for page changes of the org screen's ViewPager, but every callback has an empty body, so
 * scrolling or selecting a page changes no state here and does not touch currentPage.
 */
package com.veltafen.ui.contacts;

import android.support.v4.view.ViewPager;

public class OrgMainPageChangeListener implements ViewPager.OnPageChangeListener{
    
    final OrgMainActivity activity;
    
    public OrgMainPageChangeListener(OrgMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled( int position , float positionOffset , int positionOffsetPixels ) {
    }
    
    @Override
    public void onPageScrollStateChanged( int position ) {
    }

    @Override
    public void onPageSelected( int position ) {
    }
}
