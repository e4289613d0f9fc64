/*
 * Renders NoticeList entries as rows showing a name, a publisher name and a date, each read from
 * the entry's getters. Inflated rows carry a NoticeListHolder in their tag, so when the list
 * recycles a row only the three texts are rewritten.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Notice.NoticeList;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	
	private Context context;
	private List<NoticeList> notices;
	
	public NoticeListAdapter(Context context, List<NoticeList> notices){
		this.context = context;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeListHolder holder =null;
		// Only a missing recycled view triggers inflation and the three lookups.
		if(convertView==null){
			holder =new NoticeListHolder(this);
			
			convertView =View.inflate(context, R.layout.notice_list_item,null);
			holder.nameView =(TextView) convertView.findViewById(R.id.tv_name);
			holder.senderView =(TextView) convertView.findViewById(R.id.tv_sender);
			holder.dateView =(TextView) convertView.findViewById(R.id.tv_date);
			
			convertView.setTag(holder);
		}else{
			holder =(NoticeListHolder) convertView.getTag();
		}
		
		// All three fields are rewritten on every bind, so no text from an earlier notice remains.
		holder.nameView.setText(notices.get(position).getName());
		holder.senderView.setText(notices.get(position).getPubmenName());
		holder.dateView.setText(notices.get(position).getDate());
		
		return convertView;
	}

}
