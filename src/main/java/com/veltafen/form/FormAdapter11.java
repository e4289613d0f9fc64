/*
 * Backs a list of search-form rows: each CRM.Form becomes a row whose layout, holder and listeners
 * are chosen from its type string, while user input lives in a values array indexed like forms.
 * getView inflates or reuses a holder per type, shows values[position] over the form default where
 * set, and attaches listeners that record focusPosition or open pickers and dialogs, some of which
 * write into values. Comma-separated oids in dept and href rows are turned into names through
 * ContactsDao. putSearchExtras then copies fixed values slots into an Intent.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder1;
import com.veltafen.model.FormViewHolder.ViewHolder12;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder3;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;
import com.veltafen.model.FormViewHolder.ViewHolder7;
import com.veltafen.model.FormViewHolder.ViewHolder8;
import com.veltafen.model.FormViewHolder.ViewHolder9;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.ViewUtils;

import java.util.List;

//搜索
public class FormAdapter11 extends BaseAdapter {

	/**
	 * Row definitions; their order fixes the row positions and the values indexes.
	 */
	List<CRM.Form> forms;
	/**
	 * putCombineExtras acts only when this equals combine.
	 */
	String mode;
	private ContactsDao contactHelper;
	private int readOnly = 0;// 是否只读0：可写  1：只读
	/**
	 * -1 means no row to refocus; listeners set it to their row on touch or click, and getView
	 * refocuses a matching edit, numtext or textarea field.
	 */
	int focusPosition = -1;
	/**
	 * Must exceed 9, the largest type getItemViewType returns, since the list rejects a view type
	 * at or above this count.
	 */
	int viewTypeCount = 10;
	private boolean dirty = false;
	/**
	 * Inflates rows and is handed to listeners; DeptSelectClickListener casts it to Activity.
	 */
	Context context;
	
	/**
	 * Entered values, indexed like forms. putSearchExtras reads fixed slots 0 to 4 and 6.
	 */
	String[] values;

	/**
	 * values starts with one null slot per form.
	 */
	public FormAdapter11(Context context, List<CRM.Form> forms, String mode) {
		this.context=context;
		this.forms=forms;
		this.values = new String[forms.size()];		
		this.mode = mode;
	}

	// 将逗号分隔的组织/人员oid转换为名称，有无法识别的oid时清空该项
	private String resolveNames(int position) {
		String ids = values[position];
		// Callers only reach here with a non-empty values slot, so ids is non-null.
		String[] oids = ids.split(",");
		// Created on the first lookup and reused for later rows.
		if (contactHelper == null) {
			contactHelper = new ContactsDao(context);
		}
		// Both queries take the whole comma-joined string; each oid is matched back to a name in
		// the loops below.
		List<Contacts.Organization> organizations = contactHelper
				.findOrganizationsByIds(ids);
		List<Contacts.Person> persons = contactHelper.findPersonsByIds(ids);
		String[] names = new String[oids.length];
		if (organizations != null) {
			// Organizations win: a person is looked up only for oids that no organization matched.
			for (int i = 0; i < oids.length; i++) {
				String id = oids[i];
				for (Contacts.Organization organization : organizations) {
					if (id.equals(organization.getOid())) {
						names[i] = organization.getName();
						break;
					}
				}
			}
		}
		if (persons != null) {
			personLoop: for (int i = 0; i < oids.length; i++) {
				String id = oids[i];
				if (names[i] != null) {
					continue;
				}
				for (Contacts.Person person : persons) {
					if (id.equals(person.getOid())) {
						names[i] = person.getName();
						continue personLoop;
					}
				}
			}
		}
		// Names join in oid order: oids o1,p1 resolving to an organization X and a person Y give
		// X,Y. One unmatched oid makes the result empty and also clears values[position], so later
		// redraws skip the lookup.
		String name = "";
		for (String n : names) {
			if (n == null) {
				name = "";
				values[position] = "";
				break;
			}
			if (!TextUtils.isEmpty(name)) {
				n = name + "," + n;
			}
			name = n;
		}
		return name;
	}

	/**
	 * Returns -1 until some row's listener has set it.
	 */
	public int getFocusPosition() {
		return focusPosition;
	}

	/**
	 * No-op unless mode is combine; otherwise the same slots as putSearchExtras are sent.
	 */
	public void putCombineExtras(Intent intent) {
		if ("combine".equals(mode)) {
			putSearchExtras(intent);
		}
	}

	/**
	 * Keeps the given array itself, so writes through this adapter land in the caller's array; it
	 * needs a slot for every position getView reads.
	 */
	public void setValues(String[] values2) {
		this.values = values2;
	}

	/**
	 * Slots map by index: 0 customerName, 1 ownerId, 2 tableName, 3 searchFromOpt, 4 fromDate, 6
	 * toDate (5 is the "至" label). A null slot is sent as "". Fewer than seven entries throws.
	 */
	public void putSearchExtras(Intent intent) {
		intent.putExtra("customerName",
				values[0] == null ? "" : values[0]);
		intent.putExtra("ownerId", values[1] == null ? "" : values[1]);
		intent.putExtra("tableName", values[2] == null ? "" : values[2]);
		intent.putExtra("searchFromOpt",
				values[3] == null ? "" : values[3]);
		intent.putExtra("fromDate",
				values[4] == null ? "" : values[4]);
		intent.putExtra("toDate",
				values[6] == null ? "" : values[6]);
	}

	/**
	 * Returns the live array, not a copy.
	 */
	public String[] getValues() {
		return values;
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

	// 获取列表项的类型
	@Override
	public int getItemViewType(int position) {
		// Exact type names are tested first, then substrings: date and datetime share 2, radio and
		// checklist share 3, any type containing dept- gives 6 before href- is tried for 7, and
		// null or unknown types fall back to 0 like text.
		CRM.Form form = forms.get(position);
		return "text".equals(form.type) ? 0
				: "edit".equals(form.type) ? 1 : "date".equals(form.type) ? 2
						: "datetime".equals(form.type) ? 2
								: "radio".equals(form.type) ? 3
										: "numtext".equals(form.type) ? 4
												: "textarea"
														.equals(form.type) ? 5
														: "checklist"
																.equals(form.type) ? 3
																: form.type != null
																		&& form.type
																				.contains("dept-") ? 6
																		: form.type != null
																				&& form.type
																						.contains("href-") ? 7
																				: "divider"
																						.equals(form.type) ? 8
																						: "button"
																								.equals(form.type) ? 9
																								: 0;
	}

	// 获取布局的种类数量
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder for this row's type gets assigned; the bind switch below reads just that
		// one.
		ViewHolder12 bh12 = null;
		ViewHolder3 bh3 = null;
		ViewHolder2 bh2 = null;
		ViewHolder1 bh1 = null;
		ViewHolder4 bh4 = null;
		ViewHolder8 bh8 = null;
		ViewHolder5 bh5 = null;
		ViewHolder6 bh6 = null;
		ViewHolder9 bh9 = null;
		ViewHolder7 bh7 = null;
		// 获取当前要显示的类型
		int type = getItemViewType(position);
		// A recycled view comes from a row of the same type, since the list recycles by
		// getItemViewType, so its tag holds the matching holder.
		if (convertView == null) {
			// 根据type选择不同的布局
			switch (type) {
			case 0:
				convertView = View.inflate(context,
						R.layout.item_form_text, null);
				// 创建viewholder对象
				bh1 = new FormViewHolder().new ViewHolder1();
				bh1.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh1.value = (TextView) convertView.findViewById(R.id.tv_value);
				bh1.name.setTextSize(ViewUtils.spToPx(context, 5.0F));
				bh1.name.setPadding(0, ViewUtils.dpToPx(context, 5.0F), 0,
						ViewUtils.dpToPx(context, 5.0F));
				bh1.value.setTextSize(ViewUtils.spToPx(context, 5.0F));
				bh1.name.setGravity(Gravity.RIGHT);
				convertView.setTag(bh1);
				break;
			case 1:
				convertView = View.inflate(context,
						R.layout.item_form_edit, null);
				// 创建viewholder对象
				bh2 = new FormViewHolder().new ViewHolder2();
				bh2.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh2.value = (EditText) convertView.findViewById(R.id.tv_value);
				convertView.setTag(bh2);
				break;
			case 2:
				convertView = View.inflate(context,
						R.layout.item_form_date, null);
				// 创建viewholder对象
				bh3 = new FormViewHolder().new ViewHolder3();
				bh3.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh3.value = (TextView) convertView.findViewById(R.id.tv_value);
				bh3.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				convertView.setTag(bh3);
				break;
			case 3:
				convertView = View.inflate(context,
						R.layout.item_form_dialog, null);
				// 创建viewholder对象
				bh4 = new FormViewHolder().new ViewHolder4();
				bh4.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh4.value = (TextView) convertView.findViewById(R.id.tv_value);
				bh4.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				convertView.setTag(bh4);
				break;
			case 4:
				convertView = View.inflate(context,
						R.layout.item_form_numedit, null);
				// 创建viewholder对象
				bh5 = new FormViewHolder().new ViewHolder5();
				bh5.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh5.value = (EditText) convertView.findViewById(R.id.tv_value);
				// The tag is rewritten with the current row each time this view is reused.
				bh5.value.setTag(Integer.valueOf(position));
				bh5.value.setOnTouchListener(new NumEditTouchListener2(this,
						position));
				bh5.value
						.addTextChangedListener(new FormTextWatcher7(this, bh5));
				convertView.setTag(bh5);
				break;
			case 5:
				convertView = View.inflate(context,
						R.layout.item_form_textarea, null);
				// 创建viewholder对象
				bh6 = new FormViewHolder().new ViewHolder6();
				bh6.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh6.value = (EditText) convertView.findViewById(R.id.tv_value);
				// Read-only textareas can't take focus; this is decided only when the view is
				// inflated.
				if (readOnly == 1) {
					bh6.value.setFocusable(false);
				}
				bh6.value.setTag(Integer.valueOf(position));
				bh6.value.setOnTouchListener(new TextAreaTouchListener9(this,
						position));
				bh6.value
						.addTextChangedListener(new FormTextWatcher7(this, bh6));
				convertView.setTag(bh6);
				break;
			case 6:
				convertView = View.inflate(context,
						R.layout.item_form_org, null);
				// 创建viewholder对象
				bh7 = new FormViewHolder().new ViewHolder7();
				bh7.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh7.value = (TextView) convertView.findViewById(R.id.tv_value);
				bh7.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				convertView.setTag(bh7);
				break;
			case 7:
				convertView = View.inflate(context,
						R.layout.item_form_href, null);
				// 创建viewholder对象
				bh8 = new FormViewHolder().new ViewHolder8();
				bh8.name = (TextView) convertView.findViewById(R.id.tv_name);
				bh8.value = (TextView) convertView.findViewById(R.id.tv_value);
				bh8.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				bh8.icon = (View) convertView.findViewById(R.id.iv_href);
				convertView.setTag(bh8);
				break;
			case 8:
				convertView = View.inflate(context,
						R.layout.crm_list_divider, null);
				// 创建viewholder对象
				bh9 = new FormViewHolder().new ViewHolder9();
				bh9.name = (TextView) convertView.findViewById(R.id.tv_info);
				convertView.setTag(bh9);
				break;
			case 9:
				convertView = View.inflate(context,
						R.layout.item_form_button, null);
				// 创建viewholder对象
				bh12 = new FormViewHolder().new ViewHolder12();
				bh12.btn = (Button) convertView.findViewById(R.id.btn_value);
				convertView.setTag(bh12);
				break;
			}

		} else {
			// 取出viewholder对象，重复使用
			switch (type) {
			case 0:
				bh1 = (ViewHolder1) convertView.getTag();
				break;
			case 1:
				bh2 = (ViewHolder2) convertView.getTag();
				bh2.value.setTag(Integer.valueOf(position));
				break;
			case 2:
				bh3 = (ViewHolder3) convertView.getTag();
				break;
			case 3:
				bh4 = (ViewHolder4) convertView.getTag();
				
				break;
			case 4:
				bh5 = (ViewHolder5) convertView.getTag();
				bh5.value.setTag(Integer.valueOf(position));
				break;
			case 5:
				bh6 = (ViewHolder6) convertView.getTag();
				bh6.value.setTag(Integer.valueOf(position));
				break;
			case 6:
				bh7 = (ViewHolder7) convertView.getTag();
				break;
			case 7:
				bh8 = (ViewHolder8) convertView.getTag();
				break;
			case 8:
				bh9 = (ViewHolder9) convertView.getTag();
				break;
			case 9:
				bh12 = (ViewHolder12) convertView.getTag();
				break;
			}

		}
		final CRM.Form form = forms.get(position);
		switch (type) {
		case 0:
			bh1.name.setText(form.name);
			bh1.value.setText(form.value);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				bh1.value.setText(values[position]);
			}
			break;

		case 1:
			// A reused edit field still carries the previous binding's watcher; removing it first
			// stops that watcher from seeing this row's text.
			if (bh2.tw != null) {
				bh2.value.removeTextChangedListener(bh2.tw);
			}
			bh2.tw = new FormTextWatcher7(this, bh2);
			bh2.name.setText(form.name);
			bh2.value.setText(form.value);
			bh2.value.clearFocus();
			bh2.value.setTag(Integer.valueOf(position));
			bh2.value.setBackgroundResource(R.drawable.form_dialog);
			// A fresh touch listener per bind carries the current position.
			bh2.value.setOnTouchListener(new EditTouchListener11(this, position));
			// The watcher is added after the form default is set, so only the values text below
			// reaches it.
			bh2.value.addTextChangedListener(bh2.tw);
			if (values != null) {
				bh2.value.setText((values[position] == null ? "" : values[position]));
			}
			// Only the last touched row regains focus, with the cursor placed after its text.
			if (focusPosition != -1 && focusPosition == position) {
				bh2.value.requestFocus();
				bh2.value.setSelection(bh2.value.getText().length());
			}
			break;
		case 2:
			bh3.name.setText(form.name);
			// A date row always overwrites its text, showing empty when the slot is empty.
			if (values != null && !TextUtils.isEmpty(values[position])) {
				bh3.value.setText(values[position]);
			} else {
				bh3.value.setText("");
			}
			// ValueResultCallback later stores the pick in values[position] and calls
			// notifyDataSetChanged, which rebinds this row with the new text.
			bh3.dialog.setOnClickListener(new CrmFormClickListener(context,
					form, new ValueResultCallback(this, position)));
			break;
		case 3:
			bh4.name.setText(form.name);
			if (values != null) {
				if (TextUtils.isEmpty(values[position])) {
					// Empty slots 2 and 3, sent as tableName and searchFromOpt, show 全部 and store
					// it in values, so the extras carry it even if the user never picks.
					if (position == 2 || position == 3) {
						if (position == 2) {
							bh4.value.setText("全部");
							values[2] = "全部";
						} else {
							bh4.value.setText("全部");
							values[3] = "全部";
						}
					} else {
						bh4.value.setText("");
					}
				} else {
					bh4.value.setText(values[position]);
				}
			}
			// Holder and form travel on the view under two tag ids, where OrgPickClickListener3
			// reads them back.
			bh4.value.setTag(R.id.tag_first, bh4);
			bh4.value.setTag(R.id.tag_second, form);
			bh4.value.setOnClickListener(new OrgPickClickListener3(this,
					position));
			break;
		case 4:
			bh5.name.setText(form.name);
			bh5.value.setText(form.value);
			bh5.value.clearFocus();
			if (focusPosition != -1 && focusPosition == position) {
				bh5.value.requestFocus();
				bh5.value.setSelection(bh5.value.getText().length());
			}
			// Unlike edit rows, an empty values slot leaves form.value showing.
			if (values != null && !TextUtils.isEmpty(values[position])) {
				bh5.value.setText(values[position]);
			}
			break;
		case 5:
			bh6.name.setText(form.name);
			bh6.value.setText(form.value);
			bh6.value.clearFocus();
			if (focusPosition != -1 && focusPosition == position) {
				bh6.value.requestFocus();
				bh6.value.setSelection(bh6.value.getText().length());
			}
			if (values != null && !TextUtils.isEmpty(values[position])) {
				bh6.value.setText(values[position]);
			}
			break;
		case 6:
			bh7.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				// resolveNames may clear the slot and return empty text when an oid is not found.
				String selectValue = resolveNames(position);
				bh7.value.setText(selectValue);
			}
			bh7.dialog.setOnClickListener(new DeptSelectClickListener(this,
					position));
			break;
		case 7:
			bh8.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				String selectValue = resolveNames(position);
				bh8.value.setText(selectValue);
			}
			// The value text and the icon get separate click handlers; only the value click moves
			// focusPosition.
			bh8.value.setOnClickListener(new ValueClickListener5(this,
					position));
			bh8.icon.setOnClickListener(new IconClickListener5(this));
			break;
		case 8:
			bh9.name.setText(form.name);
			break;
		case 9:
			// Only a click listener is bound; the button's text is not set here.
			bh12.btn.setOnClickListener(new CombineSearchClickListener(this));
			
			break;
		}
		return convertView;
	}
}
