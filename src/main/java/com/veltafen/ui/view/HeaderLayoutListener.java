/*
 * A one-shot layout listener: once the header has been laid out, it stores the header content's
 * height as the pull threshold, then unregisters itself.
 */
package com.veltafen.ui.view;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
      final XListView listView;

    HeaderLayoutListener(XListView xListView){
         this.listView=xListView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerViewHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
