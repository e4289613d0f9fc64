/*
 * Binds OfficeGeneral records to rows that show a title, transactor, link and date, plus two icons
 * whose visibility follows the record's isShow flag. Each inflated row gets an OfficeGeneralHolder
 * as its tag, and recycled rows reuse it, so only the texts and the icon visibility change.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeGeneral;

import java.util.List;

public class OfficeGeneralAdapter extends BaseAdapter {
	
	private Context context;
	private List<OfficeGeneral> items;

	public OfficeGeneralAdapter(Context context, List<OfficeGeneral> items){
		this.context=context;
		this.items=items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfficeGeneralHolder holder = null;
		if (convertView == null) {
			holder = new OfficeGeneralHolder(this);
			convertView = View.inflate(context, R.layout.list_item_monitor, null);
			// Setting the tag before the lookups works because the tag holds the holder object
			// itself, whose fields are filled just below.
			convertView.setTag(holder);
			
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_monitor_title);
			holder.transactorView = (TextView)convertView.findViewById(R.id.tv_monitor_transactor);
			holder.linkView = (TextView)convertView.findViewById(R.id.tv_monitor_link);
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_monitor_date);
			holder.transactorIcon=(ImageView) convertView.findViewById(R.id.iv_monitor_transactor);
			holder.linkIcon=(ImageView) convertView.findViewById(R.id.iv_monitor_link);
		} else {
			holder = (OfficeGeneralHolder)convertView.getTag();
		}
		OfficeGeneral general = items.get(position);
		holder.titleView.setText(general.getTitle());
		holder.transactorView.setText(general.getTransactor());
		holder.linkView.setText(general.getLink());
		holder.dateView.setText(general.getDate());
		// Both branches set both icons, so a recycled row never keeps the icon visibility of the
		// record it showed before.
		if(general.isShow()){
			holder.transactorIcon.setVisibility(View.VISIBLE);
			holder.linkIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the icons' space, so the texts stay in place whether or not the
			// icons show.
			holder.transactorIcon.setVisibility(View.INVISIBLE);
			holder.linkIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	

}
