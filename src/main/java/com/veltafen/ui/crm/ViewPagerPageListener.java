/*
 * Connects a ViewPager to its tab indicator. Each event is passed on to the indicator's optional
 * pageChangeListener, and scrolling moves the indicator inside the BounceScrollView. When
 * scrolling settles, the tab strip scrolls to the last selected page and the indicator is shown
 * again.
 */
package com.veltafen.ui.crm;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;
    private final BounceScrollView scrollView;
    /**
     * Last page reported by onPageSelected; the tab scroll waits for the idle state and then uses
     * this value.
     */
    int selectedPosition;

    ViewPagerPageListener(ViewPagerIndicator indicator, BounceScrollView scrollView) {
        this.indicator = indicator;
        this.scrollView = scrollView;
        selectedPosition = 0;
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageSelected(position);
        }

        selectedPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixelsOffset) {
        indicator.onPageScrolled(scrollView, position, offset);
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrolled(position, offset, pixelsOffset);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrollStateChanged(state);
        }

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            indicator.scrollToTab(selectedPosition, scrollView);
            indicator.indicatorVisible = true;
        }

    }
}
