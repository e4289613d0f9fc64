/*
 * Implemented by a host to receive the position of the node row that was selected.
 */
package com.veltafen.ui.view;

public interface NodeSelectListener {
    public void onItemSelected(int position);
}
