/*
 * Caches the time and location text views of one history row.
 */
package com.veltafen.ui;

import android.widget.TextView;

/**
 * 已签数据容器
 */
class CheckHistoryViewHolder {

    final CheckHistoryAdapter adapter;

    TextView timeText;

    TextView locationText;


    CheckHistoryViewHolder(final CheckHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
