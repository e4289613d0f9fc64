/*
 * Lists mail attachments as single text rows. getView inflates mail_attachment_item only when no
 * recycled view is passed in, caches its text view in a MailAttachmentHolder tag, and rebinds the
 * label from the MailFile at each position.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Mail.MailFile;

import java.util.List;

public class MailAttachmentAdapter extends BaseAdapter {

	public MailAttachmentAdapter(Context context, List<MailFile> files) {
		this.context = context;
		this.files = files;
	}

	private List<MailFile> files;

	private Context context;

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
		MailAttachmentHolder holder = null;
		if (convertView == null) {
			holder = new MailAttachmentHolder(this);
			convertView = View.inflate(context, R.layout.mail_attachment_item,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (MailAttachmentHolder) convertView.getTag();
		}
		MailFile file = files.get(position);
		// The label is the name followed directly by the size with no separator, so a file "a.doc"
		// of size "12K" shows as "a.doc12K".
		holder.nameView.setText(new StringBuilder(String.valueOf(file.getName())).append(
				file.getSize()).toString());
		return convertView;
	}

}
