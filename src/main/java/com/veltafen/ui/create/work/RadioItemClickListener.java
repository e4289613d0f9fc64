/*
 * Updates the checked flags of the select options when a dialog row is tapped, records the tapped
 * row and refreshes the adapter so the change shows.
 */
package com.veltafen.ui.create.work;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView.FormSelect;

class RadioItemClickListener implements AdapterView.OnItemClickListener{

	final WorkFormField formField;
	
	RadioItemClickListener(WorkFormField formField){
		this.formField = formField;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean checked = false;
        // For radio fields, tapping a row other than the last one tapped unchecks the first
        // checked option and checks the tapped one. Tapping the same row again toggles it. Because
        // selectedPosition starts at -1, the first tap always counts as a new row.
        if ("radio".equals(formField.form.type)) {
            if(position != formField.selectedPosition){
                for (FormSelect select : formField.selects) {
                    if(select.checked){
                        select.checked = checked;
                        break;
                    }
                }
                formField.selects.get(position).checked = true;
            }else{
                FormSelect select = formField.selects.get(position);
                select.checked = !select.checked;
            }
        } else {
            FormSelect select = formField.selects.get(position);
            select.checked = !select.checked;
        }
        formField.selectedPosition = position;
        formField.adapter.notifyDataSetChanged();
	}

}
