/*
 * Pull-down header for a list: a container whose height the caller sets to the pulled distance,
 * with a hint text and spinner driven by a three-value state.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltafen.moa.R;

/**
 * XListView的下拉头部。Its content (xlistview_header_content) sits at the bottom of a container
 * whose height is the pulled distance, so pulling uncovers it from below.
 */
public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private TextView hintText;
	private ProgressBar progressBar;

	public XListViewHeader(Context context) {
		super(context);
		// Inflating with a null root lets the container be added below with a MATCH_PARENT width
		// and a height chosen here.
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// The header starts collapsed at height 0 and grows only through setVisiableHeight.
		addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		hintText = (TextView) findViewById(R.id.xlistview_header_hint);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progress);
	}

	/**
	 * 0 下拉刷新, 1 松开刷新, 2 正在刷新
	 */
	public void setState(int state) {
		// The spinner shows only in state 2; INVISIBLE keeps its space so the hint stays put.
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		if (state == 0) {
			hintText.setText("下拉刷新");
		} else if (state == 1) {
			hintText.setText("松开刷新数据");
		} else {
			// Every value other than 0 or 1 falls here and shows the refreshing text.
			hintText.setText("正在刷新...");
		}
	}

	public void setVisiableHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		// Clamps negative pulls to 0, so -20 collapses the header instead of breaking layout.
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Reads back the requested height, not the measured one.
		return container.getLayoutParams().height;
	}
}
