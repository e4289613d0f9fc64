package com.veltafen.ui.view;

import android.view.View;

/**
 * Same shape as ItemClickListener, but for acting on a group.
 */
public interface ItemActionListener {

    /**
     *  操作某组时，调用该方法,执行相应操作
     * @param v view
     * @param position 第N项
     */
    public void onItemAction(View v, int position);
}
