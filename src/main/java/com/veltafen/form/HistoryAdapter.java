/*
 * Displays an approval history that mixes three row kinds, chosen by each entry's layout flag.
 * Flag 0 is a node label and flag 1 a past step with approver and date, while any other flag is a
 * forwarded or pending step. The mode given at construction decides how that third kind looks:
 * mode 0 reuses the full history row with a hollow dot and hidden date, and any other mode uses a
 * compact row reading 等待处理. getView picks the type, inflates or recovers the matching holder, then
 * binds the entry.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeHistory;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private List<OfficeHistory> histories;
	private LayoutInflater inflater;
	/**
	 * Must equal the number of distinct values getItemViewType returns, so that each kind gets its
	 * own recycling pool.
	 */
	private final int typeCount = 3;
	private final int typeNode = 0;
	private final int typeHistory = 1;
	private final int typeTransmit = 2;
	/**
	 * Fixed after construction, so every transmit row of one adapter uses the same layout and a
	 * recycled transmit view always matches it.
	 */
	private int mode = 0;

	public HistoryAdapter(Context context, List<OfficeHistory> histories,
			int mode) {
		super();
		this.context = context;
		this.histories = histories;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	@Override
	public int getItemViewType(int position) {
		OfficeHistory history = histories.get(position);
		// For example, flags 0, 1, 2 and 5 map to node, history, transmit and transmit.
		return history.getLayoutFlag() == 0 ? typeNode
				: history.getLayoutFlag() == 1 ? typeHistory : typeTransmit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryNodeHolder nodeHolder = null;
		HistoryViewHolder holder = null;
		int type = getItemViewType(position);
		OfficeHistory history = histories.get(position);
		// The list hands back only views of the same type, so the tag casts in the reuse branch
		// match the holders created here.
		if (convertView == null) {
			switch (type) {
			case typeNode:
				convertView = inflater.inflate(R.layout.list_item_history_node,
						null);
				nodeHolder = new HistoryNodeHolder(this);
				nodeHolder.text = (TextView) convertView
						.findViewById(R.id.tv_tododetail_node);
				convertView.setTag(nodeHolder);
				break;
			case typeHistory:
				convertView = inflater.inflate(R.layout.list_item_history, null);
				holder = new HistoryViewHolder(this);
				holder.text = (TextView) convertView
						.findViewById(R.id.tv_history_text);
				holder.dot = (ImageView) convertView
						.findViewById(R.id.iv_history_dot);
				holder.userPic = (ImageView) convertView
						.findViewById(R.id.iv_history_user_pic);
				holder.userName = (TextView) convertView
						.findViewById(R.id.tv_history_user_name);
				holder.date = (TextView) convertView
						.findViewById(R.id.tv_history_date);
				convertView.setTag(holder);
				break;
			case typeTransmit:
				holder = new HistoryViewHolder(this);
				if (mode == 0) {
					convertView = inflater.inflate(R.layout.list_item_history,
							null);
					holder.text = (TextView) convertView
							.findViewById(R.id.tv_history_text);
					holder.dot = (ImageView) convertView
							.findViewById(R.id.iv_history_dot);
					holder.userPic = (ImageView) convertView
							.findViewById(R.id.iv_history_user_pic);
					holder.userName = (TextView) convertView
							.findViewById(R.id.tv_history_user_name);
					holder.date = (TextView) convertView
							.findViewById(R.id.tv_history_date);
					convertView.setTag(holder);
				} else {
					// The compact layout has only a dot and text, so the holder's userPic,
					// userName and date stay null and the mode-0 binding must never reach it.
					convertView = inflater.inflate(
							R.layout.list_item_history_transmit, null);
					holder.dot = (ImageView) convertView
							.findViewById(R.id.iv_history_dot);
					holder.text = (TextView) convertView
							.findViewById(R.id.tv_history_text);
					convertView.setTag(holder);
				}

				break;
			}

		} else {
			switch (type) {
			case typeNode:
				nodeHolder = (HistoryNodeHolder) convertView.getTag();
				break;
			case typeHistory:
				holder = (HistoryViewHolder) convertView.getTag();
				break;
			case typeTransmit:
				holder = (HistoryViewHolder) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case typeNode:
			// String.valueOf turns a null text into the word null instead of throwing.
			nodeHolder.text.setText(new StringBuilder(String.valueOf(history.getText()))
					.toString());
			break;
		case typeHistory:
			holder.text.setText(new StringBuilder(String.valueOf(history.getText())).toString());
			// A filled dot marks a completed step, while the transmit rows below use a hollow one.
			holder.dot.setImageResource(R.drawable.circle_blue);
			holder.userPic.setImageResource(R.drawable.avatar_small_normal);
			holder.userName.setText(new StringBuilder(String.valueOf(history.getApprover()))
					.toString());
			holder.date.setText(new StringBuilder(String.valueOf(history.getDate())).toString());
			break;
		case typeTransmit:
			if (mode == 0) {
				holder.text.setText(new StringBuilder(String.valueOf(history.getText()))
						.toString());
				holder.dot.setImageResource(R.drawable.circle_blue_blank);
				holder.userPic
						.setImageResource(R.drawable.avatar_small_normal);
				holder.userName.setText(new StringBuilder(String.valueOf(history.getApprover()))
						.toString());
				// INVISIBLE keeps the date's space, and since transmit rows recycle only among
				// themselves, no history row inherits the hidden date.
				holder.date.setVisibility(View.INVISIBLE);
			} else {
				holder.dot.setImageResource(R.drawable.circle_blue_blank);
				holder.text.setText("等待处理");
			}
			break;
		}

		return convertView;
	}

}
