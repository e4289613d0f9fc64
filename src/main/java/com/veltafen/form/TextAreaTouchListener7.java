/*
 * Touch listener for textarea rows: when the finger lifts, it sets the adapter's selected position
 * to this row so a later rebind returns focus here. It returns false so the view still handles the
 * touch.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener7 implements View.OnTouchListener{
    final CrmFormAdapter3 adapter;
    private final int position;
    TextAreaTouchListener7( CrmFormAdapter3 adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
            adapter.selectedPosition = position;
        }
        return false;
    }
}
