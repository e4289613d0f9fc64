package com.veltafen.pullrefresh;

/**
 * Told by PullToRefreshLayout when the user releases a pull past the header or footer height.
 * The listener ends the operation with refreshFinish or loadMoreFinish.
 */
public interface PullRefreshListener {

	/**
	 * 下拉刷新
	 */
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	/**
	 * 上拉加载更多
	 */
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
