/*
 * Shows a list of form definitions as rows of several kinds and keeps one value record per row in
 * a parallel list, created empty with the same length as the form list. getView maps each form's
 * type to a layout, reuses holders kept as view tags, then fills the row from the form and its
 * record. The listeners and callbacks in this package write into values at their row position, set
 * selectedPosition and call notifyDataSetChanged. The next getView pass then redraws from values
 * and puts focus back on the selected edit row.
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
import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter10 extends BaseAdapter {
	/**
	 * Used to inflate rows, and cast to Activity by the pick listeners to start screens for a
	 * result.
	 */
	Context context;
	private List<CRM.Form> forms;
	/**
	 * Index-aligned with forms, because getView and every listener read it by row position; a list
	 * passed to setValues needs at least as many entries as there are forms.
	 */
	List<CRM.FormValue> values;

    /**
     * 获取值列表
     * @return 返回值列表
     */
	public List<CRM.FormValue> getValues() {
		return values;
	}

     /**
     * 设置值列表
     * @param values 值列表
     */
	public void setValues(List<CRM.FormValue> values) {
		this.values = values;
	}

    /**
     * 构造函数
     * @param context 上下文信息
     * @param forms 所有表单项
     */
	public FormAdapter10(Context context, List<CRM.Form> forms) {
		this.context = context;
		this.forms = forms;
		values = new ArrayList<CRM.FormValue>();
		// One empty record per form, so every position has a record before any row is drawn.
		for (int i = 0; i < forms.size(); i++) {
			CRM.FormValue fv = new CRM(). new FormValue();
			values.add(fv);
		}
	}

     /**
     * 获取元素数量
     * @return 元素数量
     */
	@Override
	public int getCount() {
		return forms.size();
	}

    /**
     * 获取元素
     * @param position 位置
     * @return 返回元素
     */
	@Override
	public Object getItem(int position) {
		return this.forms.get(position);
	}

    /**
     * 获取元素ID
     * @param itemId 元素ID
     * @return 元素ID
     */
	@Override
	public long getItemId(int itemId) {
		return itemId;
	}

	/**
	 * Row whose EditText should hold focus after a redraw; -1 means none.
	 */
	int selectedPosition = -1;

	/**
	 * ListView needs every id from getItemViewType to be below this count, and the largest id
	 * returned is 7.
	 */
	int viewTypeCount = 8;

    /**
     * 获取元素视图类型数量
     * @return 元素视图类型数量
     */
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

     /**
     * 根据类型获取不同的视图类型ID
     * @param position 位置
     * @return 视图类型ID
     */
	@Override
	public int getItemViewType(int position) {
		CRM.Form f = forms.get(position);
		// For example "radio" gives 3 and "href" gives 6, while any type not listed falls back to
		// 0, the plain text row.
		return ("text".equals(f.type)) ? 0 : 
			("date".equals(f.type)) ? 7 : 
			("edit".equals(f.type)) ? 1 : 
			("text-delect".equals(f.type)) ? 2 : 
			("dept-person".equals(f.type)) ? 5 : 
			("radio".equals(f.type)) ? 3 : 
			("textarea".equals(f.type)) ? 4 : 
			("href".equals(f.type)) ? 6 : 0;

	}

    /**
     * 获取视图
     * @param position 位置
     * @param convertView 可复用的视图
     * @param parent 父视图组
     * @return 视图
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CRM.Form form = forms.get(position);

		// ListView hands back a convertView only from rows of the same view type, so the tag casts
		// in the reuse branch match the holder made at inflation.
		int type = getItemViewType(position);
		FormViewHolder. ViewHolder3 h3 = null;
		CRMViewHolder.ViewHolder1 h1 = null;
		CRMViewHolder.ViewHolder2 h2 = null;
		CRMViewHolder.ViewHolder11 h11 = null;
		CRMViewHolder.ViewHolder4 h4 = null;
		CRMViewHolder.ViewHolder5 h5 = null;
		CRMViewHolder.ViewHolder7 h7 = null;
		if (convertView == null) {
			switch (type) {
			case 7:
				convertView = View.inflate(context, R.layout.item_crm_date, null);
				h3 = new FormViewHolder().new ViewHolder3();
				h3.name = (TextView) convertView.findViewById(R.id.tv_name);
				h3.value = (TextView) convertView.findViewById(R.id.tv_value);
				h3.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
				convertView.setTag(h3);
				break;
			case 0:
				convertView = View.inflate(context, R.layout.item_crm_text, null);
				h1 = new CRMViewHolder().new ViewHolder1();
				h1.name = (TextView) convertView.findViewById(R.id.tv_name);
				h1.value = (TextView) convertView.findViewById(R.id.tv_value);
				convertView.setTag(h1);
				break;
			case 1:
				convertView = View.inflate(context, R.layout.item_crm_edit, null);
				h2 = new CRMViewHolder().new ViewHolder2();
				h2.name = (TextView) convertView.findViewById(R.id.tv_name);
				h2.value = (EditText) convertView.findViewById(R.id.tv_value);
				// The position goes in the EditText's tag because the watcher and touch listener
				// attached here stay with the view when it is recycled, and they read the tag to
				// find the current row; the reuse branch refreshes it.
				h2.value.setTag(position);
				h2.value.setOnTouchListener(new EditTouchListener9(this,position));
				// Attached only at inflation, so reuse never stacks a second watcher on the same
				// field.
				h2.value.addTextChangedListener(new FormTextWatcher5(this,h2));

				convertView.setTag(h2);
				break;
			case 2:
				convertView = View.inflate(context, R.layout.item_crm_delete, null);
				h11 = new CRMViewHolder().new ViewHolder11();
				h11.name = (TextView) convertView.findViewById(R.id.tv_name);
				h11.value = (TextView) convertView.findViewById(R.id.tv_value);
				h11.icon = (ImageView) convertView.findViewById(R.id.iv_href);
				convertView.setTag(h11);
				break;
			case 3:
				convertView = View.inflate(context, R.layout.item_crm_dialog, null);
				h4 = new CRMViewHolder().new ViewHolder4();
				h4.name = (TextView) convertView.findViewById(R.id.tv_name);
				h4.value = (TextView) convertView.findViewById(R.id.tv_value);
				h4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
				convertView.setTag(h4);
				break;
			case 4:
				convertView = View.inflate(context, R.layout.item_crm_textarea, null);
				h5 = new CRMViewHolder().new ViewHolder5();
				h5.name = (TextView) convertView.findViewById(R.id.tv_name);
				h5.value = (EditText) convertView.findViewById(R.id.tv_value);
				h5.value.setTag(position);
				h5.value.setOnTouchListener(new TextareaTouchListener3(this,position));
				h5.value.addTextChangedListener(new FormTextWatcher5(this,h5));

				convertView.setTag(h5);
				break;
			case 5:
				convertView = View.inflate(context, R.layout.item_crm_org, null);
				h7 = new CRMViewHolder().new ViewHolder7();
				h7.name = (TextView) convertView.findViewById(R.id.tv_name);
				h7.value = (TextView) convertView.findViewById(R.id.tv_value);
				h7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
				convertView.setTag(h7);
				break;

			}
		} else {
			switch (type) {
			case 7:
				h3 = (FormViewHolder. ViewHolder3) convertView.getTag();
				break;
			case 0:
				h1 = (CRMViewHolder.ViewHolder1) convertView.getTag();
				break;
			case 1:
				h2 = (CRMViewHolder.ViewHolder2) convertView.getTag();
				h2.value.setTag(position);
				break;
			case 2:
				h11 = (CRMViewHolder.ViewHolder11) convertView.getTag();
				break;
			case 3:
				h4 = (CRMViewHolder.ViewHolder4) convertView.getTag();
				break;
			case 4:
				h5 = (CRMViewHolder.ViewHolder5) convertView.getTag();
				h5.value.setTag(position);
				break;
			case 5:
				h7 = (CRMViewHolder.ViewHolder7) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 7:
			h3.name.setText(form.name);
			h3.value.setText(form.value);


			// The form value set just above is always replaced, either by the stored displayName
			// or by blank.
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				h3.value.setText(values.get(position).displayName);
			}else{
				h3.value.setText("");
			}

			h3.dialog.setOnClickListener(new CrmFormClickListener(context, form, new TextResultCallback2(this,position)));
			break;


		case 0:
			h1.name.setText(form.name);
			h1.value.setText(form.value);

			// Unlike the other rows, a text row keeps the form's own value when nothing is stored.
			if(!TextUtils.isEmpty(values.get(position).displayName)) {
				h1.value.setText(values.get(position).displayName);
			}

			break;
		case 1:
			h2.name.setText(form.name);

			// Setting the text also fires the row's watcher, which copies this text into the
			// record at the tag's position; the tag was refreshed earlier, so the write lands on
			// this same row.
			if (values.size()>=position && !TextUtils.isEmpty(values.get(position).displayName)) {
				h2.value.setText(values.get(position).displayName);
			} else {
				h2.value.setText("");
			}
			
			
			// Focus is cleared on every bind and handed back only to the selected row with the
			// cursor at the end, so typing goes on in the row the user touched after
			// notifyDataSetChanged.
			h2.value.clearFocus();
			if (selectedPosition != -1) {
				if (selectedPosition == position) {
					h2.value.requestFocus();
					h2.value.setSelection(h2.value.getText().length());;
				}
			}
			break;
		case 2:
			h11.name.setText(form.name);

			if (values.size()>=position && !TextUtils.isEmpty(values.get(position).displayName)) {
                h11.value.setText(values.get(position).displayName);

			} else {
                h11.value.setText("");
			}

			// Clicking the text opens the customer picker and clicking the icon empties the
			// record; both capture this position.
			h11.value.setOnClickListener(new CustomerPickClickListener2(this,position));
			h11.icon.setOnClickListener(new ClearValueClickListener5(this,position));
			break;
		case 3:
			h4.name.setText(form.name);

			if (values.size()>=position && !TextUtils.isEmpty(values.get(position).displayName)) {
				h4.value.setText(values.get(position).displayName);
			} else {
				h4.value.setText("");
			}

			// The select callback keeps the shown text and the stored value apart.
			h4.dialog.setOnClickListener(new CrmFormClickListener(context, form, new SelectResultCallback4(this, position)));
			break;
		case 4:
			h5.name.setText(form.name);

			if(!TextUtils.isEmpty(values.get(position).displayName))
				h5.value.setText(values.get(position).displayName);
			else
				h5.value.setText("");

			h5.value.clearFocus();
			if (selectedPosition != -1) {
				if (selectedPosition == position) {
					h5.value.requestFocus();
					h5.value.setSelection(h5.value.getText().length());;
				}
			}
			break;

		case 5:

			h7.name.setText(form.name);

			if(!TextUtils.isEmpty(values.get(position).displayName))
				h7.value.setText(values.get(position).displayName);
			else
				h7.value.setText("");


			// The org picker marks this row as selected before it starts.
			h7.dialog.setOnClickListener(new OrgPickClickListener2(this,position));

			break;
		}

		return convertView;
	}
}
