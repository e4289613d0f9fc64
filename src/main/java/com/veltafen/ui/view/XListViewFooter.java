/*
 * Pull-up footer for a list: a container whose height the caller sets to the pulled distance, with
 * a hint text and progress spinner that follow a three-value state.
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
 * XListView的上拉尾部。Its content (xlistview_footer_content) sits at the top of a container
 * whose height is the pulled distance, so pulling uncovers it from above.
 */
public class XListViewFooter extends LinearLayout {
	private LinearLayout container;
	private TextView hintText;
	private ProgressBar progressBar;

	public XListViewFooter(Context context) {
		super(context);
		// Inflated without a parent so the container can be added below with params chosen here;
		// findViewById on this view then reaches the container's children.
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		// Height 0 starts the footer fully hidden, and only setVisiableHeight makes it grow.
		addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		hintText = (TextView) findViewById(R.id.xlistview_footer_hint);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progress);
	}

	/**
	 * 0 上拉加载更多, 1 松开加载, 2 正在加载
	 */
	public void setState(int state) {
		// INVISIBLE rather than GONE keeps the spinner's space, so the hint does not shift when
		// loading starts.
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		if (state == 0) {
			hintText.setText("上拉加载更多");
		} else if (state == 1) {
			hintText.setText("松开载入更多");
		} else {
			// Any state other than 0 or 1, including values outside 0 to 2, shows the loading
			// text.
			hintText.setText("正在加载...");
		}
	}

	public void setVisiableHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		// A negative distance, such as an overshoot of -15, clamps to 0 so the layout never gets a
		// negative height.
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	/**
	 * Returns the height last set, not a measured one, so it is 0 until setVisiableHeight is
	 * called.
	 */
	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
