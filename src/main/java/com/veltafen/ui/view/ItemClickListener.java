package com.veltafen.ui.view;

import android.view.View;

/**
 * The method name differs from AdapterView's onItemClick, so one class can implement both.
 */
public interface ItemClickListener {

    /**
     *  点击某项时，调用该方法,执行相应操作
     * @param v view
     * @param position 第N项
     */
    public void onItemClick2(View v, int position);
}
