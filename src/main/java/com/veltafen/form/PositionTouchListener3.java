/*
 * Touch listener for a search form row. On finger lift it stores the row position fixed at
 * construction as the controller's focusIndex, and returns false so the view still handles the
 * touch.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class PositionTouchListener3 implements View.OnTouchListener{
    final FormAdapter17 searchController;
    private final int position;

    PositionTouchListener3(final FormAdapter17 searchController, final int position) {
        this.searchController = searchController;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            searchController.focusIndex = position;
        }
        return false;
    }
}
