package com.veltafen.ui.contacts;

import android.support.v4.view.bz;

/**
 * Page change listener whose three callbacks are all empty, so page changes have no effect here.
 */
public class OrgMainPageChangeListener implements bz{
    
    final OrgMainActivity activity;
    
    public OrgMainPageChangeListener(OrgMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a( int position , float positionOffset , int positionOffsetPixels ) {
    }
    
    @Override
    public void b( int position ) {
    }

    @Override
    public void a( int position ) {
    }
}
