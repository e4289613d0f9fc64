/*
 * Makes the radio dialog single-choice: tapping an option toggles it and unchecks all the others,
 * so tapping a checked option leaves none checked. The adapter then redraws.
 */
package com.veltafen.ui.crm.lead;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView;

class RadioItemClickListener implements AdapterView.OnItemClickListener{
	final LeadReadActivity activity;

	RadioItemClickListener(LeadReadActivity pActivity){
		activity = pActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for(int i=0;i<activity.radioOptions.size();i++){
			FormView.FormSelect option = activity.radioOptions.get(i);
			if(i == position){
				option.checked = !option.checked;
			}else{
				option.checked = false;
			}
		}
		activity.radioAdapter.notifyDataSetChanged();
	}
}
