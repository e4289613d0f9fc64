/*
 * Removes the last product row from forms and values at the same index, but only while more than
 * one row remains. It then recomputes the total and refreshes the list.
 */
package com.veltafen.form;

import android.view.View;

/**
 * 说明：减少产品明细按钮的监听器
 */
class RemoveProductClickListener implements View.OnClickListener {
    final FormAdapter6 adapter;

    RemoveProductClickListener(FormAdapter6 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.productCount>1){
            // The index is computed before the decrement, so with start 9 and two rows it removes
            // index 10, the last product row.
            adapter.forms.remove(adapter.productStartIndex+adapter.productCount-1);
            adapter.values.remove(adapter.productStartIndex+adapter.productCount-1);
            adapter.productCount--;
            // Called after the decrement, so the total is written into the total row at its new
            // index.
            adapter.updateProductSum(v);
            adapter.notifyDataSetChanged();
        }
    }
}
