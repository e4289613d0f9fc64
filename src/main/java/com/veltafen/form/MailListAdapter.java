/*
 * Binds mail summaries to swipeable rows whose hidden menu offers delete. Each row's SwipeView
 * gets a MailSwipeListener, which records the open row in swipeView and collapses any other. Each
 * row's menu gets a MailDeleteClickListener, which collapses swipeView and passes the row position
 * to callback.
 */
package com.veltafen.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Mail.MaiList;
import com.veltafen.ui.view.SwipeView;

import java.util.ArrayList;
import java.util.List;

public class MailListAdapter extends BaseAdapter {

	public MailListAdapter(Context context, List<MaiList> mails) {
		this.context = context;
		this.mails = mails;
	}

	private Context context;

	private List<MaiList> mails;
	
	private List<Integer> positions = new ArrayList<Integer>();

	/**
	 * Receives delete requests; when it is null, a delete tap only collapses the row.
	 */
	OnMailDeleteListener callback;

	public void setCallback(OnMailDeleteListener callback) {
		this.callback = callback;
	}
	
	
	/**
	 * The row currently swiped open, shared with MailSwipeListener and MailDeleteClickListener; it
	 * stays null until a row first reports state 2.
	 */
	SwipeView swipeView;

	@Override
	public int getCount() {
		return mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailListHolder holder = null;
		if (convertView == null) {
			holder = new MailListHolder(this);
			convertView = View.inflate(context, R.layout.mail_list_item, null);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.senderView = (TextView) convertView
					.findViewById(R.id.tv_sender);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.menuView = (TextView) convertView.findViewById(R.id.tv_menu);
			convertView.setTag(holder);
		} else {
			holder = (MailListHolder) convertView.getTag();
		}
		// Read state picks the row's background selector, so read and unread mails look different.
		if (mails.get(position).isRead()) {
			holder.contentLayout
					.setBackgroundResource(R.drawable.item_selector_mail_read);
		} else {
			holder.contentLayout
					.setBackgroundResource(R.drawable.item_selector_mail_unread);
		}
		holder.titleView.setText(mails.get(position).getTitle());
		holder.senderView.setText(mails.get(position).getSender());
		holder.dateView.setText(mails.get(position).getDate());
		((SwipeView)convertView).setOnSlideListener(new MailSwipeListener(this));
		// A recycled row may still be scrolled open from its previous item, so it is scrolled back
		// to closed before reuse.
		if (((SwipeView)convertView).getScrollX() != 0) {
			((SwipeView)convertView).smoothScrollTo(0, 0);
		}
		holder.menuView.setText("删除");
		holder.menuView.setOnClickListener(new MailDeleteClickListener(this, position));
		return convertView;
	}

}
