/*
 * Lists mail search results as rows with no swipe or delete. getView inflates mail_query_item only
 * when no recycled view is passed in, keeps its views in a MailQueryHolder tag, and rebinds title,
 * sender and date on every call.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Mail.MaiList;

import java.util.List;

public class MailQueryAdapter extends BaseAdapter {

	public MailQueryAdapter(Context context, List<MaiList> mails) {
		this.context = context;
		this.mails = mails;
	}

	private List<MaiList> mails;

	private Context context;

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailQueryHolder holder = null;
		if (convertView == null) {
			holder = new MailQueryHolder(this);
			convertView = View.inflate(context, R.layout.mail_query_item, null);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.senderView = (TextView) convertView
					.findViewById(R.id.tv_sender);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (MailQueryHolder) convertView.getTag();
		}
		// Read mails get a white background and unread ones get main_child_bg. Both branches set a
		// colour, so recycled rows never keep a previous row's shade.
		if (mails.get(position).isRead()) {
			holder.contentLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		} else {
			holder.contentLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.main_child_bg));
		}
		// The texts come from the MaiList at this position in the list passed to the constructor,
		// read again on each bind.
		holder.titleView.setText(mails.get(position).getTitle());
		holder.senderView.setText(mails.get(position).getSender());
		holder.dateView.setText(mails.get(position).getDate());
		return convertView;
	}

}
