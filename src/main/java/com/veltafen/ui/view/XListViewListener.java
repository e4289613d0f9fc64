/*
 * Callbacks a list sends when a released pull starts a refresh or a load of more rows.
 */
package com.veltafen.ui.view;

/**
 * Told by XListView when a pulled header (refresh) or footer (load more) is released past its
 * full height. The list stays in that state until stopRefresh or stopLoadMore.
 */
public interface XListViewListener {

	public void onRefresh();

	public void onLoadMore();
}
