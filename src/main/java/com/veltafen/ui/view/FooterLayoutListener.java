/*
 * One-shot layout listener that copies the measured height of XListView's footer content into
 * footerViewHeight.
 */
package com.veltafen.ui.view;

import android.view.ViewTreeObserver;

class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	FooterLayoutListener(XListView xListView) {
		this.listView = xListView;
	}

	/**
	 * Reads the footer content height once after the first layout, then unregisters.
	 * footerViewHeight is 0 until then.
	 */
	@Override
	public void onGlobalLayout() {
		// Runs after layout, when getHeight reports the measured size.
		listView.footerViewHeight = listView.footerViewContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
