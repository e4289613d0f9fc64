/*
 * Passes a tap on a TreeAdapter row's icon to the adapter's OnTreeItemClickListener with that
 * row's position, but only while the adapter has a context.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;

class TreeIconClickListener implements OnClickListener {
    private final int position;
    final TreeAdapter adapter;

    TreeIconClickListener(TreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context != null) {
            adapter.listener.onItemClick(position);
        }

    }

}
