/*
 * Tracks the open mail row. When a row reports an action, a different row held in the adapter's
 * swipeView is collapsed. A reported state of 2 makes this row the new swipeView.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.ui.view.ItemActionListener;
import com.veltafen.ui.view.SwipeView;

class MailSwipeListener implements ItemActionListener {

	MailSwipeListener(MailListAdapter adapter) {
		this.adapter = adapter;
	}

	final MailListAdapter adapter;

	@Override
	public void onItemAction(View view, int currentItem) {
		//首先判断当前要显示滑出效果的控件和之前滑出的是否是同一个，如果不是，则把之前的隐藏
		if(adapter.swipeView != null && adapter.swipeView != view)
		{
			adapter.swipeView.shrink();
		}
		if (currentItem == 2)
		{
			//更新一下当前的scrollerView
			adapter.swipeView = (SwipeView)view;
		}
	}
}
