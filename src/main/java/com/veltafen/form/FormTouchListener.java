/*
 * When the finger lifts, this records its row in FormAdapter's focusedPosition. Returning false
 * leaves the event to the view, so normal focusing and cursor placement still happen.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class FormTouchListener implements View.OnTouchListener{
    final FormAdapter adapter;
    private final int position;
    FormTouchListener( FormAdapter adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_UP){
            adapter.focusedPosition =position;
        }
        return false;
    }
}
