/*
 * Text view that marks an empty list or contact tree. Its constructor inserts it into the parent,
 * and callers then toggle it with show and hide.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表无数据时的提示。Created on the first empty result, it puts itself at the top of the given
 * parent and shows; later results only show or hide it. type 1 is for the contacts tree
 * (暂无联系人), any other type for lists (暂无数据).
 */
public class EmptyView extends TextView {

	public EmptyView(Context context, ViewGroup parent, int type) {
		super(context);
		setText(type == 1 ? "暂无联系人" : "暂无数据");
		setTextColor(Color.GRAY);
		setGravity(Gravity.CENTER);
		// Converts 40 dp to pixels: at density 2 the padding is 80 px above and below.
		int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		parent.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
