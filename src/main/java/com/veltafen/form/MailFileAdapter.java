/*
 * Shows a list of mail files that can be removed. getView binds each row's label and attaches a
 * MailFileDeleteListener carrying that row's position. That listener removes the entry from files,
 * sets changed and refreshes the list, and callers read isChanged to learn whether any file was
 * removed.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Mail.MailFile;

import java.util.List;

public class MailFileAdapter extends BaseAdapter {

	public MailFileAdapter(Context context, List<MailFile> files) {
		this.context = context;
		this.files = files;
	}

	private Context context;

	List<MailFile> files;

	boolean changed = false;

	public boolean isChanged() {
		return changed;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailFileHolder holder = null;
		if (convertView == null) {
			holder = new MailFileHolder(this);
			convertView = View.inflate(context, R.layout.mail_file_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (MailFileHolder) convertView.getTag();
		}
		MailFile file = files.get(position);
		// The size is added in parentheses only when it is non-empty: "a.doc" with "12K" gives
		// "a.doc(12K)", and with an empty size just "a.doc".
		holder.nameView.setText(file.getName()
				+ (TextUtils.isEmpty(file.getSize()) ? "" : "(" + file.getSize()
						+ ")"));
		// A new listener is set on every call so a recycled icon deletes the position it now
		// shows.
		holder.iconView.setOnClickListener(new MailFileDeleteListener(this,
				position));
		return convertView;
	}

}
