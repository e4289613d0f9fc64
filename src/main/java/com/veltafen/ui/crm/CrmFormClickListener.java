/*
 * Turns a click on a CRM form field into a picker chosen by form.type. "date" opens the system
 * date dialog, "datetime" opens a custom dialog with date and time pickers, and "radio" opens a
 * single-choice list built from the current form.value. Each picker writes its result back into
 * the shared form.value before calling the callback, so the caller reads the new text from the
 * form. Any other type does nothing. Exceptions thrown while opening a picker are logged and
 * swallowed in onClick.
 */
package com.veltafen.ui.crm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltafen.form.FormSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Opens a picker chosen by form.type, writes the choice into form.value, and then calls
 * callback.onResult: with the chosen FormSelect for a radio, else null.
 */
public class CrmFormClickListener implements View.OnClickListener{
	private Context context;
	CRM.Form form;
	ResultCallback callback;
	
	/**
	 * Preset text read by both date pickers. When it is empty they start from the current time;
	 * otherwise it must match their parse pattern, or the ParseException ends up in onClick's log.
	 */
	private String initialValue;
	/**
	 * Rebuilt on every radio dialog; selectedIndex is a position in this list.
	 */
	List<FormView.FormSelect> selectItems;
	FormSelectAdapter radioAdapter;

	/**
	 * -1 means no row has been tapped yet; showRadioDialog resets it each time it opens.
	 */
	int selectedIndex = -1;
    /**
     * Text halves of the datetime dialog; the picker listeners update them and the OK button joins
     * them.
     */
    String dateText;
    String timeText;
	
	public CrmFormClickListener(Context context, CRM.Form form, ResultCallback callback) {
		this.context = context;
		this.form = form; 
		this.callback = callback;
	}

	/**
	 * Shows date and time pickers in one alert dialog. The listeners keep dateText and timeText
	 * current, and only the positive button writes them into form.value.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showDateTimePicker() throws ParseException {
		Calendar cal = Calendar.getInstance();
		View view = View.inflate(context, R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datepicker);
		TimePicker timePicker = (TimePicker)view.findViewById(R.id.timepicker);
		
		// With a preset, only the calendar is positioned; dateText and timeText keep what they
		// held until a picker listener fires.
		if (!TextUtils.isEmpty(this.initialValue)) {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			cal.setTime(df.parse(this.initialValue));
		} else {
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			
			// Calendar.MONTH is zero-based, hence the +1, and single digits get a leading zero: 5
			// March 2024 gives MONTH 2, month 3, and the text "2024-03-05".
			this.dateText = (year + "-" + (month > 9 ? ""+month:"0"+month) + "-" +(day > 9 ? ""+day:"0"+day));
			
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			
            // HOUR_OF_DAY is 0 to 23, so 9:07 in the evening gives "21:07" and 9:07 in the morning
            // gives "09:07".
            this.timeText = ((hour > 9 ? ""+hour:"0"+hour) + ":" + (minute > 9 ? ""+minute:"0"+minute));
            
		}	
	
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				timeText = ((hourOfDay > 9 ? ""+hourOfDay:"0"+hourOfDay) + ":" + (minute > 9 ? ""+minute:"0"+minute));
			}
			
		});
		
        // init takes the zero-based month straight from the calendar; the listener adds 1 itself
        // before formatting.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                monthOfYear += 1;
				dateText = (year + "-" + (monthOfYear > 9 ? ""+monthOfYear:"0"+monthOfYear) + "-" +(dayOfMonth > 9 ? ""+dayOfMonth:"0"+dayOfMonth));
            }
        });
        
        Dialog d = new AlertDialog.Builder(this.context).
				setView(view).
				setTitle("请选择时间").
				setPositiveButton("确定", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// The date replaces form.value and the time is appended after a space,
						// giving "yyyy-MM-dd HH:mm", the pattern parsed above. If only timeText is
						// set, the time is appended to the old value.
						if (!TextUtils.isEmpty(dateText)) {
							form.value = dateText;
						}
						
						if (!TextUtils.isEmpty(timeText)) {
							form.value = form.value + " " + timeText;
						}
						
						callback.onResult(null);
					}
					
				}).create();
		d.show();   
	}
	
	/**
	 * Builds one FormSelect per option in radios, shows them in a list dialog, and writes back
	 * only when the positive button is pressed.
	 */
	private void showRadioDialog(String radios) {
		// Options are separated by "$"; an option may be written as "parameter&value".
		String[] split = radios.split("\\$");
		
		// Without any "$", a single string containing "&" is split on "&" into plain options:
		// "a&b" gives two options, a and b, not parameter a with value b.
		if (split.length == 1 && split[0].contains("&")) {
			split = split[0].split("&"); 
		}
		
		this.selectItems = new ArrayList();
		this.selectedIndex = -1;
		
		if ((split != null) && (split.length > 0)) {
			for (String groups : split) {
				FormView.FormSelect item = new FormView().new FormSelect();
				// An option is checked only if it equals the whole input, so only a single option
				// with no separator starts checked.
				if (radios.equals(groups)) {
					item.checked = true;
				} else {
					item.checked = false;
				}
				// "x&y" gives parameter x and value y. The parameter is what OK writes into
				// form.value.
				if (groups.contains("&")) {
					String[] items = groups.split("&");
					item.value = items[1];
					item.parameter = items[0];
				} else {
					item.value = groups;
					item.parameter = groups;
				}
	            this.selectItems.add(item);
			}
		}
		
		View view = View.inflate(this.context, R.layout.dialog_radiolist, null);
		ListView mListView = (ListView)view.findViewById(R.id.lv_radio);
		this.radioAdapter = new FormSelectAdapter(this.context, this.selectItems);
		mListView.setAdapter(this.radioAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			 ((FormSelectAdapter) parent.getAdapter()).change(position);
				// Kept so that OK can look up the tapped row; a later tap overwrites it.
				CrmFormClickListener.this.selectedIndex = position;
			}
		});
		
		AlertDialog dialog = new AlertDialog.Builder(this.context).
		setView(view).
		create();
		
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// With no tap, form.value is left unchanged and the callback receives null.
				if (CrmFormClickListener.this.selectedIndex != -1) {
					CrmFormClickListener.this.form.value = CrmFormClickListener.this.selectItems.get(CrmFormClickListener.this.selectedIndex).parameter;
				}
				
				CrmFormClickListener.this.callback.onResult(CrmFormClickListener.this.selectedIndex != -1
						? CrmFormClickListener.this.selectItems.get(CrmFormClickListener.this.selectedIndex) : null);
			}
		});	
		
		// Cancel closes the dialog without writing to the form or calling the callback.
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				
			}
		});	
		
		dialog.show();
		
		
		 // Minimum height of 300 dp converted to pixels with rounding: density 2.0 gives 600.5,
		 // truncated to 600. A WRAP_CONTENT height (-2) is also below this, so it is replaced.
		 float density = this.context.getResources().getDisplayMetrics().density;
		 int minHeight = (int)(300.0F * density + 0.5F);
		
		 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		 if (lp.height < minHeight)
		 {
			 lp.height = minHeight;
			 dialog.getWindow().setAttributes(lp);
		 }
	}
	
	/**
	 * Opens the system date dialog at the preset date or today. When a date is set, it writes
	 * "yyyy-MM-dd" into form.value and calls back with null; year 2024, monthOfYear 0 and day 9
	 * give "2024-01-09".
	 */
	@SuppressLint("SimpleDateFormat")
	private void showDatePicker() throws ParseException {
		Calendar cal = Calendar.getInstance();
		if (!TextUtils.isEmpty(this.initialValue)) {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			cal.setTime(df.parse(this.initialValue));
		}
		
		DatePickerDialog dialog = new DatePickerDialog(this.context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				monthOfYear++;
				CrmFormClickListener.this.form.value =(year + "-" +(monthOfYear > 9 ? "" + monthOfYear : "0" + monthOfYear) + "-" +(dayOfMonth > 9 ? "" + dayOfMonth : "0" + dayOfMonth));
				CrmFormClickListener.this.callback.onResult(null);
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		try {
		// Radio options come from form.value itself, so an empty value shows a "no data" toast
		// instead of a dialog.
		if ("date".equals(this.form.type)) {
				showDatePicker();
		} else if ("datetime".equals(this.form.type)) {
				showDateTimePicker();
		} else if ("radio".equals(this.form.type)) { 
			if (!TextUtils.isEmpty(form.value)) {
			     showRadioDialog(form.value);
			} else {
				Toast.makeText(context, "无数据",Toast.LENGTH_SHORT).show();
			}
		}
		} catch (Exception e) {
			// A preset that fails to parse lands here, so the click only logs and shows nothing.
			Log.e("CRMDialogClickListener", "onClick===" + e.toString());
		}
	}
}
