/*
 * Lists Folder objects, showing only each folder's name in a foler_item row and recycling rows
 * through FolderHolder tags.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Files.Folder;

import java.util.List;

public class FolderAdapter extends BaseAdapter {

	private Context context;
	private List<Folder> folders;

	public FolderAdapter(Context context, List<Folder> folders) {
		this.context = context;
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return this.folders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FolderHolder holder;
		// With no view to reuse, the layout is inflated once and its TextView cached in the tag,
		// while a reused view just returns its cached holder.
		if (convertView == null) {
			holder = new FolderHolder(this);
			convertView = View.inflate(this.context, R.layout.foler_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (FolderHolder) convertView.getTag();
		}
		holder.nameText.setText(this.folders.get(position).getName());
		return convertView;
	}

}
