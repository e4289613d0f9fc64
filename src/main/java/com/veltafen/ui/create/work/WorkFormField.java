/*
 * Backs one tappable form field. A date field opens a date picker, a select field opens a list
 * dialog of options, and either way the chosen value belongs in values[position], the array shared
 * by all fields of the form. The constructor used decides the kind, because onClick checks
 * dateHolder before selectHolder. DatePickedListener writes dates back, and RadioItemClickListener
 * shares the dialog state in selects, adapter and selectedPosition.
 */
package com.veltafen.ui.create.work;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.veltafen.form.FormSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.FormView;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.OfficeWork;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WorkFormField implements View.OnClickListener{

	/**
	 * Index of this field in values.
	 */
	int position;
	private Context context;
	FormViewHolder.ViewHolder3 dateHolder;
	/**
	 * Last date picked, as yyyy-MM-dd, set by DatePickedListener.
	 */
	String selectedDate;
	FormViewHolder.ViewHolder4 selectHolder;
	/**
     * Current value of each form field, indexed by position.
     */
    String[] values;
    OfficeWork.Form form;
    /**
     * Options of the select dialog, rebuilt from form.value each time it opens.
     * RadioItemClickListener flips their checked flags.
     */
    List<FormView.FormSelect> selects;
    FormSelectAdapter adapter;
    /**
     * Row last tapped in the dialog, -1 until the first tap. RadioItemClickListener compares
     * against it to spot a repeat tap.
     */
    int selectedPosition = -1;
	/**
	 * Date-field constructor. Only dateHolder is set, so onClick opens the date picker.
	 */
	public WorkFormField(Context context, int position, FormViewHolder.ViewHolder3 holder, String[] values, OfficeWork.Form form){
		this.context = context;
		this.position = position;
		this.dateHolder = holder;
		this.values = values;
		this.form = form;
	}
	
	/**
	 * Select-field constructor. Only selectHolder is set, so onClick opens the options dialog.
	 */
	public WorkFormField(Context context, int position, FormViewHolder.ViewHolder4 holder, String[] values, OfficeWork.Form form){
		this.context = context;
		this.position = position;
		this.selectHolder = holder;
		this.values = values;
		this.form = form;
	}
	@SuppressLint("SimpleDateFormat")
	private void showDatePicker() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        if(!TextUtils.isEmpty(values[position])){
        	String temp = values[position];
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		java.util.Date splitDate = sdf.parse(temp);
    		calendar.setTime(splitDate);
        }
        
        // Calendar.MONTH is zero-based, as DatePickerDialog expects. DatePickedListener adds one
        // back when it formats the result.
        DatePickerDialog dialog = new DatePickerDialog(context,new DatePickedListener(this),calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
	
	/**
	 * Turns the option string into FormSelect entries, checks those already found in the current
	 * value and shows them in a list dialog.
	 */
	private void showSelectDialog(String options){
		// Braces and quotes are replaced with spaces, not removed, and only the outer ends are
		// trimmed. For example, {"A","B"} becomes "A , B" and splits into "A " and " B" with the
		// spaces kept.
		options = options.replace('{',' ');
        options = options.replace('}',' ');
        options = options.replace('"',' ').trim();
        String[] array = options.split(",");
        selects = new ArrayList<FormView.FormSelect>();
        if(array!=null && array.length>0){
            for(String str : array){
                FormView.FormSelect select = new FormView().new FormSelect();
                // An option counts as checked when its text appears anywhere in the current value,
                // not only as a whole entry. A null value leaves every option unchecked.
                if(values[position]!=null && values[position].contains(str)){
                    select.checked = true;                    
                }else{
                    select.checked = false;
                }
                select.value = str;
                selects.add(select);
            }
        }   
        View customerView = View.inflate(context,R.layout.dialog_radiolist,null);
        ListView radioListView = (ListView)customerView.findViewById(R.id.lv_radio);
        adapter = new FormSelectAdapter(context,selects);
        radioListView.setAdapter(adapter);
        radioListView.setOnItemClickListener(new RadioItemClickListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(customerView);
        AlertDialog dialog = builder.create();
        // The positive button goes to ConfirmSelectListener and the negative to
        // EmptyDialogClickListener, and both are given this field.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u786e\u5b9a", new ConfirmSelectListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u53d6\u6d88", new EmptyDialogClickListener(this));
        dialog.show();
        float dpi = context.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is made at least 300 dp tall. For example, at density 2.0, 300 × 2.0 + 0.5
        // truncates to 600 pixels, and any smaller height is raised to that.
        int height = (int)(300 *dpi +0.5f);
        if(params.height<height){
            params.height = height;
            dialog.getWindow().setAttributes(params);
        }
	}
	@Override
	public void onClick(View v) {
		try {
            if (dateHolder != null) {
                showDatePicker();
            } else if (selectHolder != null) {
                showSelectDialog(form.value);
            } 
        } catch (Exception exception) {
            Log.e("WorkFormAdapter", "ClickListener" + exception.toString());
        }

	}

}
