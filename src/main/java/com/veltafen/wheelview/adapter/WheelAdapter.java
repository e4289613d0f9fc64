package com.veltafen.wheelview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Gives a WheelView one text row per item of an array (toString of each item).
 */
public class WheelAdapter<T> {

	private Context context;
	private T[] items;

	public WheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * The row for an item, reusing convertView when given. An index outside the items (above the
	 * first or below the last item of a wheel that is not cyclic) gives an empty row.
	 */
	public TextView getItem(int index, TextView convertView) {
		TextView view = convertView;
		// Styling is applied only to new views; a reused convertView keeps its existing settings.
		if (view == null) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			view.setSingleLine();
			view.setEllipsize(TextUtils.TruncateAt.END);
		}
		// An item in range must not be null, since toString is called on it.
		view.setText(index >= 0 && index < items.length ? items[index].toString() : "");
		return view;
	}
}
