/*
 * Backs a list of FileDetail rows, reusing each row through a FileDetailHolder tag and alternating
 * the backgrounds. A row named 查看附件 becomes an underlined, tappable link, and its content is saved
 * in the adapter's attachment field. AttachmentClickListener then reads that field, along with
 * oid, dbName and the env_info preferences, to open the attachment screen. Every other row shows
 * its HTML content as disabled text.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Files.FileDetail;

import java.util.List;

public class FileDetailAdapter extends BaseAdapter {

	Context context;
	private List<FileDetail> details;
	/**
	 * Set in getView from the attachment row's content and read by AttachmentClickListener on
	 * click, so it holds whichever attachment row was bound last.
	 */
	String attachment;
	String oid;
	SharedPreferences preferences;
	String dbName;

	public FileDetailAdapter(Context context, List<FileDetail> details,
			String oid, String dbName) {
		this.context = context;
		this.details = details;
		this.oid = oid;
		this.dbName = dbName;
		// AttachmentClickListener reads the platform key from these preferences.
		preferences = context.getSharedPreferences("env_info",
				Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return this.details.size();
	}

	@Override
	public Object getItem(int position) {
		return this.details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FileDetailHolder holder;
		if (convertView == null) {
			holder = new FileDetailHolder(this);
			convertView = View.inflate(this.context, R.layout.file_detail_item,
					null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (FileDetailHolder) convertView.getTag();
		}
		// Even positions get white and odd ones login_bg, so rows 0 and 2 are white and row 1 is
		// login_bg.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.login_bg));
		}
		FileDetail fileDetail = this.details.get(position);
		// getName is dereferenced here, so a FileDetail with a null name throws.
		if (fileDetail.getName().equals("查看附件")) {
			holder.titleText.setText("附件");
			holder.contentText.setText(Html.fromHtml("<u>"
					+ fileDetail.getName() + "</u>"));
			holder.contentText.setTextColor(Color.parseColor("#368ff4"));
			this.attachment = fileDetail.getContent();
			holder.contentText.setEnabled(true);
			holder.contentText.setOnClickListener(new AttachmentClickListener(this));
		} else {
			holder.titleText.setText(fileDetail.getName());
			holder.contentText.setText(Html.fromHtml(fileDetail.getContent()));
			holder.contentText.setTextColor(context.getResources().getColor(R.color.main_text_color));
			// A recycled view may still hold an attachment listener, and disabling it stops a
			// plain row from delivering that click.
			holder.contentText.setEnabled(false);
		}
		return convertView;
	}

}
