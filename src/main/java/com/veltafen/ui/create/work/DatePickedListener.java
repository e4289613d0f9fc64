/*
 * Formats the date chosen in the picker as yyyy-MM-dd, then writes it to the field's label, to
 * selectedDate and to the field's slot in the shared values array.
 */
package com.veltafen.ui.create.work;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener{

	final WorkFormField formField;
	DatePickedListener(WorkFormField formField){
		this.formField = formField;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		String month;
		String day;
		// DatePicker months are zero-based, so one is added before zero-padding. For example,
		// month index 2 and day 5 become "03" and "05".
		if(monthOfYear+1 > 9){
			month = monthOfYear+1+"";
		}else{
			month = "0"+(monthOfYear+1);
		}
		if(dayOfMonth > 9){
			day = dayOfMonth+"";
		}else{
			day = "0"+dayOfMonth;
		}
		formField.selectedDate = year+"-"+month+"-"+day;
		formField.dateHolder.value.setText(formField.selectedDate);
		formField.values[formField.position] = formField.selectedDate;
	}

}
