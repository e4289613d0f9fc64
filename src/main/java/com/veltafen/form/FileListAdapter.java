/*
 * Shows folders whose name string packs parts separated by #c#. The first part is the name, the
 * second is a value whose parentheses are stripped, and an optional third is the sponsor. Rows are
 * reused through FileItemHolder tags.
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

public class FileListAdapter extends BaseAdapter {

	private Context context;
	private List<Folder> folders;

	public FileListAdapter(Context context, List<Folder> folders) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FileItemHolder holder;
		if (convertView == null) {
			holder = new FileItemHolder(this);
			convertView = View.inflate(this.context, R.layout.file_item,
					null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.sponsorText = (TextView) convertView.findViewById(R.id.tv_sponsor);
			convertView.setTag(holder);
		} else {
			holder = (FileItemHolder) convertView.getTag();
		}
		// The name needs at least two parts, since with no #c# separator name[1] throws; for
		// example, x#c#(y)#c#z shows name x, date y and sponsor z.
		String [] name = this.folders.get(position).getName().split("#c#");
		holder.nameText.setText(name[0]);
		// Only round parentheses are removed, anywhere in the part, and every other character
		// passes through.
		name[1] = name[1].replace("(", "");
		name[1] = name[1].replace(")", "");
		holder.dateText.setText(name[1]);
		// The sponsor text is shown only when there is a third part.
		if(name.length == 3 ) {
			holder.sponsorText.setText(name[2]);
		} else {
			// Cleared when absent so a recycled row does not keep the previous row's sponsor.
			holder.sponsorText.setText("");
		}
		return convertView;
	}

}
