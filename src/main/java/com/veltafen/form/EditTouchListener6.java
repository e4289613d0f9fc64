/*
 * Touch listener for single-line edit rows: when the finger lifts, it stores the row as the
 * adapter's selected position. It returns false so the EditText still handles the touch normally.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener6 implements View.OnTouchListener{
    final CrmFormAdapter3 adapter;
    private final int  position;
    EditTouchListener6(CrmFormAdapter3 adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_UP){
            adapter.selectedPosition = position;
        }
        return false;
    }
}
