/*
 * Holds the name TextView found when a node row is inflated.
 */
package com.veltafen.ui.view;

import android.widget.TextView;

public class NodeViewHolder {
    TextView nameText;
    final NodeListAdapter adapter;

    public NodeViewHolder(NodeListAdapter nodeListAdapter) {
        this.adapter = nodeListAdapter;
    }
}
