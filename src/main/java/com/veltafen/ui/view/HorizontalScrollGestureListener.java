/*
 * Gesture listener for WebViewScrollView; a GestureDetector returns its onScroll result, telling
 * the caller whether a drag is mainly vertical.
 */
package com.veltafen.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollGestureListener extends
                GestureDetector.SimpleOnGestureListener {
        final WebViewScrollView scrollView;

        HorizontalScrollGestureListener(WebViewScrollView webViewScrollView) {
                this.scrollView = webViewScrollView;
        }
        // true when the scroll is more vertical than horizontal
        @Override    
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,    
                        float distanceY) {    
                // Example: distanceX 3 and distanceY -10 give true; equal magnitudes give false.
                return Math.abs(distanceY) > Math.abs(distanceX);    
        }    
}
