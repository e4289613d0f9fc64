/*
 * Binds rows of the user-defined menu list for a drag-sortable adapter and wires each row's
 * slide-open view and its two click targets. Each row reads its item from activity.definedItems by
 * position. Each row keeps a holder in the SlideView's tag so the holder is built once per view.
 */
package com.veltafen.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltafen.model.DefineDragItem;
import com.veltafen.ui.view.SlideView;
import com.veltafen.moa.R;
import com.welvovik.DragAdapter;

import java.util.ArrayList;

public class UserDefineAdapter extends DragAdapter<DefineDragItem> {

	final UserDefineActivity activity;

	public 	UserDefineAdapter(UserDefineActivity activity, Context  mComtext, ArrayList<DefineDragItem> itemsList, int itemLayout, int groupIdInItem, int contentId) {
		super(mComtext, itemsList, itemLayout, groupIdInItem, contentId);
		this.activity = activity;
	}

	@Override
	public void bindItemView(final int position, View view) {
		if (view == null) {
			// The root of the row layout must be a SlideView, because it is cast below.
			view = activity.getLayoutInflater().inflate(R.layout.listitem_user_define, null);
		}
		SlideView slideView = (SlideView) view;
		// The holder is created once per view and reused when the view is recycled.
		UserDefineViewHolder holder = (UserDefineViewHolder) slideView.getTag();
		if (holder == null) {
			holder = new UserDefineViewHolder(this, slideView);
			slideView.setTag(holder);
		}
		slideView.setOnSlideListener(activity);
		final DefineDragItem item = activity.definedItems.get(position);
		// The item keeps a reference to its current row view; reset closes a row that a recycled
		// view left slid open.
		item.slideView = slideView;
		item.slideView.reset();
		// The deleteIcon listener slides the row open; the listener on holder.holder, set at the
		// end, removes the item at this position.
		holder.deleteIcon.setOnClickListener(new UserDefineItemClickListener(this, slideView));
		TextView itemName = (TextView) view
				.findViewById(R.id.tv_user_define_name);
		String name = item.getName();
		itemName.setText(name);
		// These fixed entries cannot be slid open or removed
		if (name.equals("待办") || name.equals("公告") || name.equals("邮件")) {
			slideView.setIsMove(false);
			holder.deleteIcon.setVisibility(View.GONE);
		}
		holder.holder.setOnClickListener(new UserDefineDeleteListener(this, position));
	}
}
