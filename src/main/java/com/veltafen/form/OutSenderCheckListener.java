/*
 * Keeps sender selection to one: checking a sender first clears every flag and then sets the
 * clicked one.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.CheckBox;

import com.veltafen.model.Mail.OutSender;

class OutSenderCheckListener implements View.OnClickListener {

	final OutSenderAdapter adapter;

	private final int position;
	
	OutSenderCheckListener(OutSenderAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean isChecked = ((CheckBox)v).isChecked();
		// Unchecking only clears the clicked sender, so it is possible for no sender to be
		// selected.
		if(isChecked){
			for(OutSender sender : adapter.senders){
				sender.setCheck(false);
			}
		}
		adapter.senders.get(position).setCheck(isChecked);
		// The redraw is needed so the other visible checkboxes drop their marks.
		adapter.notifyDataSetChanged();
	}

}
