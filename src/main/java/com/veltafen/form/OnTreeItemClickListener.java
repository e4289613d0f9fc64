/*
 * Callback that TreeAdapter's icon taps report to with the tapped row position.
 */
package com.veltafen.form;

/**
 * 多层树展开
 */
public abstract interface OnTreeItemClickListener {
    public abstract void onItemClick(int position);
}
