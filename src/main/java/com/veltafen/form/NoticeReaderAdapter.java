/*
 * Lists reader names, each row pairing a CircleTextView badge with the full name. The badge shows
 * at most the last two characters of the name, and a NoticeReaderHolder cached in the tag lets
 * recycled rows skip view lookups.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.ui.view.CircleTextView;

import java.util.List;

public class NoticeReaderAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> names;
	
	public NoticeReaderAdapter(Context context, List<String> names){
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeReaderHolder holder = null;
		if(convertView == null){
			holder = new NoticeReaderHolder(this);
			
			convertView = View.inflate(context, R.layout.item_notice_reader_list, null);
			holder.circleView = (CircleTextView)convertView.findViewById(R.id.ctv_circle);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			
			convertView.setTag(holder);
		}else{
			holder = (NoticeReaderHolder)convertView.getTag();
		}
		
		String name = names.get(position); 
		// A null name throws a NullPointerException here.
		int length = name.length();
		// Example: "abcde" has length 5, so substring(3) gives "de". Names of zero to two
		// characters are shown whole, so an empty name gives an empty badge.
		if(length <= 2){
			holder.circleView.setText(name);
		}else{
			holder.circleView.setText(name.substring(length - 2));
		}
		
		holder.nameView.setText(name);
		
		return convertView;
	}

}
