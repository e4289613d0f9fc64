/*
 * Toggles the tapped person's checked flag in the activity's shared list and has the adapter
 * redraw. The row position indexes persons directly, so the list and the adapter must keep the
 * same order.
 */
package com.veltafen.ui.create.work;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.OfficeWork.StepPerson;

class StepPersonItemClickListener implements AdapterView.OnItemClickListener{

	final StepPersonActivity activity;
	
	StepPersonItemClickListener(StepPersonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StepPerson temp = activity.persons.get(position);
		temp.checked = !temp.checked;
		activity.adapter.notifyDataSetChanged();
	}

}
