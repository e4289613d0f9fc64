/*
 * Shows a list of name/value pairs as two-column rows, each map giving one row through its "name"
 * and "value" keys. getView inflates file_detail_item only when no recycled view is passed in. It
 * keeps the row's two text views in a FileDetailHolder2 stored as the view's tag, and rebinds them
 * on every call.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;

import java.util.List;
import java.util.Map;

/**
 * 公文详细信息列表适配器
 */
public class FileDetailAdapter2 extends BaseAdapter {

	public FileDetailAdapter2(Context context, List<Map<String, String>> details) {
		this.context = context;
		this.details = details;
	}

	private List<Map<String, String>> details;
	
	private Context context;

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileDetailHolder2 holder = null;
		if (convertView == null) {
			holder = new FileDetailHolder2(this);
			convertView = View.inflate(context, R.layout.file_detail_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (FileDetailHolder2)convertView.getTag();
		}
		// Rows alternate backgrounds by position: even rows are white and odd rows use login_bg,
		// so row 3 gets login_bg. Both cases set a colour, so a recycled view never keeps its old
		// shade.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.login_bg));
		}
		Map<String, String> map = details.get(position);
		holder.nameView.setText(map.get("name"));
		holder.contentView.setText(map.get("value"));
		holder.contentView.setTextColor(context.getResources().getColor(R.color.main_text_color));
		return convertView;
	}

}
