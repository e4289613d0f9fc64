/*
 * Callback that OrgTreeAdapter's icon taps report to with the tapped row position.
 */
package com.veltafen.form;

/**
 * 多层树展开
 */
public abstract interface OnOrgItemClickListener {
    public abstract void onItemClick(int position);
}
