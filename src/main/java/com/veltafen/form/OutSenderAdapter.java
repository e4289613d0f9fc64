/*
 * Lists OutSender entries as rows with a name and a checkbox that shows each sender's check flag.
 * Clicks go to an OutSenderCheckListener, which edits the flags in this adapter's list and asks it
 * to redraw, so clicks leave at most one sender checked.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Mail.OutSender;

import java.util.List;

public class OutSenderAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Package-visible so the listener can clear and set check flags across all senders.
	 */
	List<OutSender> senders;
	
	public OutSenderAdapter(Context context, List<OutSender> senders){
		this.context = context;
		this.senders = senders;
	}

	@Override
	public int getCount() {
		return senders.size();
	}

	@Override
	public Object getItem(int position) {
		return senders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OutSenderHolder holder = null;
		if(convertView == null){
			holder = new OutSenderHolder(this);
			
			convertView = View.inflate(context, R.layout.select_outsender_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			
			convertView.setTag(holder);
		}else{
			holder = (OutSenderHolder)convertView.getTag();
		}
		
		holder.nameView.setText(senders.get(position).getName());
		// Set in both cases so a recycled checkbox loses the state of its previous sender.
		if(senders.get(position).isCheck()){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		// Replaced on every bind, so the listener's position always matches the row now shown.
		holder.checkBox.setOnClickListener(new OutSenderCheckListener(this, position));
		
		return convertView;
	}
	
}
