/*
 * Backs a list of CRM form rows, one per Form, choosing a row layout from each form's type string
 * and pairing it with a parallel list of FormValue entries that hold what the user typed or
 * picked. getView inflates or reuses a view holder, then fills it, preferring a non-empty
 * displayName over the form's own value. The listeners and callbacks in this package write into
 * values, set focusPosition and call notifyDataSetChanged, so each edit or pick leads to a full
 * rebind. values must stay index-aligned with forms for those writes to land on the right row.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.util.ArrayList;
import java.util.List;

public class CrmFormAdapter2 extends BaseAdapter {
	/**
	 * Used to inflate rows and to start pickers; the listeners cast it to Activity, so it must be
	 * one when those rows are tapped.
	 */
	Context context;
	/**
	 * Position of the row whose field gets focus back after a rebind, or -1 for none; set by the
	 * touch and click listeners in this package.
	 */
	int focusPosition = -1;
	/**
	 * One entry per form at the same index; the listeners and callbacks read and write it
	 * directly.
	 */
	List<FormValue> values;
	/**
	 * Covers the type codes 0 to 7 from getItemViewType, which ListView requires to be below this
	 * count.
	 */
	int viewTypeCount = 8;
	private List<Form> forms;
	
	public CrmFormAdapter2(Context context, List<Form> forms) {
		super();
		this.context = context;
		this.forms = forms;
		values = new ArrayList<FormValue>();
		// Seeds one empty FormValue per form so that values.get(position) is valid for every row
		// getView can be asked for.
		for (int i = 0; i < forms.size(); i++) {
			CRM.FormValue value = new CRM().new FormValue();
			values.add(value);
		}
	}

	public List<FormValue> getValues() {
		return values;
	}

	/**
	 * Replaces the list wholesale; the caller must pass one entry per form in the same order,
	 * since every row reads it by position.
	 */
	public void setValues(List<FormValue> values) {
		this.values = values;
	}

	@Override
	public int getCount() {
		return forms.size();
	}

	@Override
	public Object getItem(int position) {
		return forms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps the form's type string to a layout code, e.g. "radio" gives 3 and "date" gives 7;
		// unknown or null types fall back to 0, the plain text row, and "href" (6) shares that
		// layout.
		CRM.Form form = forms.get(position);
		int type;
		if ("text".equals(form.type)) {
			type = 0;
		} else if ("date".equals(form.type)) {
			type = 7;
		} else if ("edit".equals(form.type)) {
			type = 1;
		} else if ("text-delect".equals(form.type)) {
			type = 2;
		} else if ("dept-person".equals(form.type)) {
			type = 5;
		} else if ("radio".equals(form.type)) {
			type = 3;
		} else if ("textarea".equals(form.type)) {
			type = 4;
		} else if ("href".equals(form.type)) {
			type = 6;
		} else {
			type = 0;
		}
		return type;
	}

	/**
	 * Works in three passes: a fresh row gets the layout for its type and a holder stored in the
	 * view's tag, a recycled row has its holder read back from the tag, and then texts and
	 * listeners are bound for the type. The tag cast is valid because ListView only hands back a
	 * view of the same type.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CRM.Form form = forms.get(position);
		int type = getItemViewType(position);
		CRMViewHolder.ViewHolder1 viewHolder1 = null;
		CRMViewHolder.ViewHolder2 viewHolder2 = null;
		CRMViewHolder.ViewHolder4 viewHolder4 = null;
		CRMViewHolder.ViewHolder5 viewHolder5 = null;
		CRMViewHolder.ViewHolder7 viewHolder7 = null;
		FormViewHolder.ViewHolder3 viewHolder3 = null;
		CRMViewHolder.ViewHolder11 viewHolder11 = null;
		if (convertView == null) {
			switch (type) {
			case 6:    // href: shown as a text row
			case 0:
				convertView = View.inflate(context, R.layout.item_crm_text, null);
				viewHolder1 = new CRMViewHolder().new ViewHolder1();
				viewHolder1.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder1.value = (TextView) convertView.findViewById(R.id.tv_value);
				convertView.setTag(viewHolder1);
				break;
			case 1:
				convertView = View.inflate(context, R.layout.item_crm_edit, null);
				viewHolder2 = new CRMViewHolder().new ViewHolder2();
				viewHolder2.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder2.value = (EditText) convertView.findViewById(R.id.tv_value);
				// The EditText's tag carries the row position so a text watcher can find which
				// FormValue to update; it is refreshed for recycled rows below.
				viewHolder2.value.setTag(position);
				// Both listeners are added at inflation only, so a recycled edit row keeps the
				// pair it was built with.
				viewHolder2.value.setOnTouchListener(new EditFocusTouchListener(this, position));
				viewHolder2.value.addTextChangedListener(new FormValueTextWatcher(this, viewHolder2));
				convertView.setTag(viewHolder2);
				break;
			case 2:
				convertView = View.inflate(context, R.layout.item_crm_delete, null);
				viewHolder11 = new CRMViewHolder().new ViewHolder11();
				viewHolder11.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder11.value = (TextView) convertView.findViewById(R.id.tv_value);
				viewHolder11.icon = (ImageView) convertView.findViewById(R.id.iv_href);
				convertView.setTag(viewHolder11);
				break;
			case 3:
				convertView = View.inflate(context, R.layout.item_crm_dialog, null);
				viewHolder4 = new CRMViewHolder().new ViewHolder4();
				viewHolder4.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder4.value = (TextView) convertView.findViewById(R.id.tv_value);
				viewHolder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
				convertView.setTag(viewHolder4);
				break;
			case 4:
				convertView = View.inflate(context, R.layout.item_crm_textarea, null);
				viewHolder5 = new CRMViewHolder().new ViewHolder5();
				viewHolder5.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder5.value = (EditText) convertView.findViewById(R.id.tv_value);
				viewHolder5.value.setTag(position);
				viewHolder5.value.setOnTouchListener(new TextareaFocusTouchListener(this, position));
				convertView.setTag(viewHolder5);
				break;
			case 5:
				convertView = View.inflate(context, R.layout.item_crm_org, null);
				viewHolder7 = new CRMViewHolder().new ViewHolder7();
				viewHolder7.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder7.value = (TextView) convertView.findViewById(R.id.tv_value);
				viewHolder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
				convertView.setTag(viewHolder7);
				break;
			case 7:
				convertView = View.inflate(context, R.layout.item_crm_date, null);
				viewHolder3 = new FormViewHolder().new ViewHolder3();
				viewHolder3.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder3.value = (TextView) convertView.findViewById(R.id.tv_value);
				viewHolder3.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
				convertView.setTag(viewHolder3);
				break;
			}
		} else {
			switch (type) {
			case 6:
			case 0:
				viewHolder1 = (CRMViewHolder.ViewHolder1) convertView.getTag();
				break;
			case 1:
				viewHolder2 = (CRMViewHolder.ViewHolder2) convertView.getTag();
				// A recycled edit row may now show another position, so the tag is updated before
				// binding.
				viewHolder2.value.setTag(position);
				break;
			case 2:
				viewHolder11 = (CRMViewHolder.ViewHolder11) convertView.getTag();
				break;
			case 3:
				viewHolder4 = (CRMViewHolder.ViewHolder4) convertView.getTag();
				break;
			case 4:
				viewHolder5 = (CRMViewHolder.ViewHolder5) convertView.getTag();
				viewHolder5.value.setTag(position);
				break;
			case 5:
				viewHolder7 = (CRMViewHolder.ViewHolder7) convertView.getTag();
				break;
			case 7:
				viewHolder3 = (FormViewHolder.ViewHolder3) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case 6:
		case 0:
			viewHolder1.name.setText(form.name);
			// The form's own value is the default; a non-empty displayName from values replaces
			// it.
			viewHolder1.value.setText(form.value);
			if (!TextUtils.isEmpty(values.get(position).displayName)) {
				viewHolder1.value.setText(values.get(position).displayName);
			}
			break;
		case 1:
			viewHolder2.name.setText(form.name);
			viewHolder2.value.setText(form.value);
			// Focus is dropped on every bind and given back only to the row in focusPosition, with
			// the cursor moved to the end of its text, so the field the user touched keeps the
			// keyboard across notifyDataSetChanged.
			viewHolder2.value.clearFocus();
			if (focusPosition != -1 && focusPosition == position) {
				viewHolder2.value.requestFocus();
				viewHolder2.value.setSelection(viewHolder2.value.getText().length());
			}
			// An empty displayName blanks the field, replacing the form's value set a few lines
			// earlier.
			if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
				viewHolder2.value.setText(values.get(position).displayName);
			} else {
				viewHolder2.value.setText("");
			}
			break;
		case 2:
			viewHolder11.name.setText(form.name);
			if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
				viewHolder11.value.setText(values.get(position).displayName);
			} else {
				viewHolder11.value.setText("");
			}
			// Tapping the value starts the customer pick and tapping the icon clears the row; both
			// listeners are made afresh on each bind so they carry the current position.
			viewHolder11.value.setOnClickListener(new CustomerPickClickListener(this, position));
			viewHolder11.icon.setOnClickListener(new ClearValueClickListener(this, position));
			break;
		case 3:
			viewHolder4.name.setText(form.name);
			if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
				viewHolder4.value.setText(values.get(position).displayName);
			} else {
				viewHolder4.value.setText("");
			}
			// The click goes to CrmFormClickListener with a callback that writes the chosen
			// FormSelect's value and parameter into this row.
			viewHolder4.dialog.setOnClickListener(new CrmFormClickListener(context, form, new FormSelectCallback2(this, position)));
			break;
		case 4:
			viewHolder5.name.setText(form.name);
			viewHolder5.value.setText(form.value);
			viewHolder5.value.clearFocus();
			if (focusPosition != -1 && focusPosition == position) {
				viewHolder5.value.requestFocus();
				viewHolder5.value.setSelection(viewHolder5.value.getText().length());
			}
			if (!TextUtils.isEmpty(values.get(position).displayName)) {
				viewHolder5.value.setText(values.get(position).displayName);
			} else {
				viewHolder5.value.setText("");
			}
			viewHolder5.value.addTextChangedListener(new FormValueTextWatcher(this, viewHolder5));
			break;
		case 5:
			viewHolder7.name.setText(form.name);
			if (!TextUtils.isEmpty(values.get(position).displayName)) {
				viewHolder7.value.setText(values.get(position).displayName);
			} else {
				viewHolder7.value.setText("");
			}
			// The picked person does not come back through a callback here but through the hosting
			// Activity's result under request code 101.
			viewHolder7.dialog.setOnClickListener(new PersonPickClickListener(this, position));
			break;
		case 7:
			viewHolder3.name.setText(form.name);
			viewHolder3.value.setText(form.value);
			if (!TextUtils.isEmpty(values.get(position).displayName)) {
				viewHolder3.value.setText(values.get(position).displayName);
			} else {
				viewHolder3.value.setText("");
			}
			// Date rows use FormInputCallback, which stores the result's string form as both the
			// shown and the stored value.
			viewHolder3.dialog.setOnClickListener(new CrmFormClickListener(context, form, new FormInputCallback(this, position)));
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

}
