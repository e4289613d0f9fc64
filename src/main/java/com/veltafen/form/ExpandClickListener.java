/*
 * Passes a tap on an OrgTreeAdapter row's icon to the adapter's OnOrgItemClickListener with the
 * row position, leaving any expanding or collapsing to that listener.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 展开与折叠样式
 */
class ExpandClickListener implements OnClickListener {
    private final int position;
    final OrgTreeAdapter adapter;

    ExpandClickListener(OrgTreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is called only while the adapter still has a context.
        if (adapter.context != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
