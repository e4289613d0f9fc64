/*
 * Lets one listener get the list's normal scroll callbacks and also every header or footer resize.
 */
package com.veltafen.ui.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener given to XListView.setOnScrollListener that is also told each time the header
 * or footer height changes.
 */
public interface XListViewScrollNotifier extends AbsListView.OnScrollListener {

	public void onScrollChanged(View view);
}
