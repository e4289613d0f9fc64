/*
 * Renders a list of form fields as ListView rows, choosing one of ten row layouts from each
 * field's type string and keeping the entered values in a String array indexed in parallel with
 * the field list. getItemViewType maps a type to a layout index, and getView inflates or reuses a
 * row with its view holder. It then binds the label and the value, falling back to the field's
 * default, and attaches per-row listeners that are given this adapter and the row position.
 * Callers reach the shared values array through getValues and setValues, and putFormExtras copies
 * its first six entries into an Intent.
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

import com.veltafen.moa.R;
import com.veltafen.config.EnvConfig;
import com.veltafen.contacts.ContactsDao;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.ViewUtils;

import java.util.List;
import java.util.Objects;

public class FormAdapter3 extends BaseAdapter {

	/**
	 * Read only while a textarea row is being inflated, so recycled textarea rows keep whatever
	 * focusability they were created with.
	 */
	private int readOnlyMode = 0; //为 1 时多行输入框不可获得焦点
	/**
	 * -1 means no row should take focus; otherwise getView gives focus back to the edit, number or
	 * textarea row at this index and puts the cursor after its text.
	 */
	int focusedPosition = -1;
	/**
	 * Must stay above the largest index getItemViewType returns (9), because ListView sizes its
	 * recycling from this count.
	 */
	int viewTypeCount = 10;
	/**
	 * Created on the first resolveNames call.
	 */
	private ContactsDao contactsDao;

	private boolean enabled = false;

	Context context;
	List<Form> forms;
	String tableName;
	/**
	 * One entry per form at the same index as forms; entries start as null, and getView treats
	 * null and empty the same.
	 */
	String[] values;

	public FormAdapter3(Context context, List<Form> forms,
						String tableName /*指定父对象的表名，便于自定义的逻辑*/) {
		this.context = context;
		this.forms = forms;
		// getView indexes this array by row position, so it needs at least as many entries as
		// forms has rows, including any array passed to setValues.
		this.values = new String[forms.size()];
		this.tableName = tableName;
	}

	/**
	 * Turns the comma-separated ids stored at this position into comma-separated display names,
	 * trying organizations first and then persons, so an id found in both shows the organization
	 * name. Example: "a,b" with a an organization and b a person gives "OrgA,PersonB", while "a,x"
	 * with x unknown returns "" and also empties values[position].
	 */
	private String resolveNames(int position) {
		String valueStr = values[position];
		String[] strValues = valueStr.split(",");
		if (contactsDao == null) {
			contactsDao = new ContactsDao(context);
		}

		// Both lookups receive the whole comma-separated string; a null result just skips that
		// pass.
		List<Organization> orgs = contactsDao.findOrganizationsByIds(valueStr);
		List<Person> persons = contactsDao.findPersonsByIds(valueStr);
		String[] names = new String[strValues.length];
		if (orgs != null)
			for (int i = 0; i < strValues.length; i++) {
				String strValue = strValues[i];
				for (Organization org : orgs) {
					if (strValue.equals(org.getOid())) {
						names[i] = org.getName();
						break;
					}
				}
			}

		if (persons != null)
			for (int i = 0; i < strValues.length; i++) {
				String strValue = strValues[i];
				// Only fills slots that the organization pass left empty.
				if (names[i] == null) {
					for (Person per : persons) {
						if (strValue.equals(per.getOid())) {
							names[i] = per.getName();
							break;
						}
					}
				}
			}
		// Joins the names with commas; the first unresolved slot ends the loop and discards the
		// names gathered so far.
		valueStr = "";
		for (String name : names) {
			if (name != null) {
				if (!TextUtils.isEmpty(valueStr)) {
					name = valueStr + "," + name;
				}

				valueStr = name;
			} else {
				valueStr = "";
				values[position] = "";
				break;
			}
		}
		return valueStr;

	}

	public int getFocusedPosition() {
		return focusedPosition;
	}

	/**
	 * For any tableName other than the opportunity module the intent is left unchanged.
	 */
	public void putExtrasIfTable(Intent intent) {
		if (EnvConfig.MODULE_OPPORTUNITY.equals(tableName)) {
			putFormExtras(intent);
		}
	}

	/**
	 * Swaps in the given array by reference and does not redraw any rows.
	 */
	public void setValues(String[] values) {
		this.values = values;
	}

	//将表名和前六个字段的值放入 Intent
	public void putFormExtras(Intent intent) {
		// Reads positions 0 to 5 directly, so values needs at least six entries; null entries are
		// sent as empty strings.
		intent.putExtra("tableName", tableName);
		intent.putExtra("ownerId", values[0] == null ? "" : values[0]);
		intent.putExtra("topic", values[1] == null ? "" : values[1]);
		intent.putExtra("customerName", values[2] == null ? "" : values[2]);
		intent.putExtra("probability", values[3] == null ? "" : values[3]);
		intent.putExtra("phase", values[4] == null ? "" : values[4]);
		intent.putExtra("status", values[5] == null ? "" : values[5]);
	}

	/**
	 * Returns the live array, so changes made through it are seen by later getView calls.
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

	@Override
	public int getItemViewType(int position) {
		Form form = forms.get(position);
		return "text".equals(form.type) ? 0
				: "edit".equals(form.type) ? 1
				: "date".equals(form.type) ? 2
				: "datetime".equals(form.type) ? 2
				: "radio".equals(form.type) ? 3
				: "numtext".equals(form.type) ? 4
				: "textarea".equals(form.type) ? 5
				: "checklist".equals(form.type) ? 3
				: (form.type != null && form.type.contains("dept-")) ? 6
				: (form.type != null && form.type.contains("href-")) ? 7
				: "divider".equals(form.type) ? 8
				: "button".equals(form.type) ? 9
				: 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FormViewHolder.ViewHolder1 textHolder = null;
		FormViewHolder.ViewHolder2 editHolder = null;
		FormViewHolder.ViewHolder3 dateHolder = null;
		FormViewHolder.ViewHolder4 dialogHolder = null;
		FormViewHolder.ViewHolder5 numberHolder = null;
		FormViewHolder.ViewHolder6 areaHolder = null;
		FormViewHolder.ViewHolder7 orgHolder = null;
		FormViewHolder.ViewHolder8 hrefHolder = null;
		FormViewHolder.ViewHolder9 dividerHolder = null;
		FormViewHolder.ViewHolder12 btnHolder = null;
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
				case 0:
					convertView = View.inflate(context, R.layout.item_form_text,
							null);
					textHolder = new FormViewHolder().new ViewHolder1();
					textHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					textHolder.value = (TextView) convertView
							.findViewById(R.id.tv_value);
					textHolder.name.setTextSize(ViewUtils.spToPx(context,
							5.0F));
					textHolder.name.setPadding(0,
							ViewUtils.dpToPx(context, 5.0F), 0,
							ViewUtils.dpToPx(context, 5.0F));
					textHolder.value.setTextSize(ViewUtils.spToPx(context,
							5.0F));
					textHolder.name.setGravity(Gravity.RIGHT);
					convertView.setTag(textHolder);
					break;
				case 1:
					convertView = View.inflate(context,
							R.layout.item_form_edit, null);
					editHolder = new FormViewHolder().new ViewHolder2();
					editHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					editHolder.value = (EditText) convertView
							.findViewById(R.id.tv_value);
					convertView.setTag(editHolder);
					break;
				case 2:
					convertView = View.inflate(context,
							R.layout.item_form_date, null);
					dateHolder = new FormViewHolder().new ViewHolder3();
					dateHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					dateHolder.value = (TextView) convertView
							.findViewById(R.id.tv_value);
					dateHolder.dialog = (RelativeLayout) convertView
							.findViewById(R.id.rl_dialog);
					convertView.setTag(dateHolder);
					break;
				case 3:
					convertView = View.inflate(context,
							R.layout.item_form_dialog, null);
					dialogHolder = new FormViewHolder().new ViewHolder4();
					dialogHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					dialogHolder.value = (TextView) convertView
							.findViewById(R.id.tv_value);
					dialogHolder.dialog = (RelativeLayout) convertView
							.findViewById(R.id.rl_dialog);
					convertView.setTag(dialogHolder);
					break;
				case 4:
					convertView = View.inflate(context,
							R.layout.item_form_numedit, null);
					numberHolder = new FormViewHolder().new ViewHolder5();
					numberHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					numberHolder.value = (EditText) convertView
							.findViewById(R.id.tv_value);
					// Number and textarea rows get their text watcher once, at inflation; their
					// position tag and touch listener are renewed whenever the view is reused.
					numberHolder.value.setTag(Integer.valueOf(position));
					numberHolder.value
							.setOnTouchListener(new ItemTouchSelectListener(this, position));
					numberHolder.value.addTextChangedListener(
							new FormTextWatcher2(this, numberHolder));
					convertView.setTag(numberHolder);
					break;
				case 5:
					convertView = View.inflate(context,
							R.layout.item_form_textarea, null);
					areaHolder = new FormViewHolder().new ViewHolder6();
					areaHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					areaHolder.value = (EditText) convertView
							.findViewById(R.id.tv_value);

					if (readOnlyMode == 1) {
						areaHolder.value.setFocusable(false);
					}

					areaHolder.value.setTag(Integer.valueOf(position));
					areaHolder.value
							.setOnTouchListener(new RowTouchSelectListener(this, position));
					areaHolder.value.addTextChangedListener(
							new FormTextWatcher2(this, areaHolder));
					convertView.setTag(areaHolder);
					break;
				case 6:
					convertView = View.inflate(context, R.layout.item_form_org,
							null);
					orgHolder = new FormViewHolder().new ViewHolder7();
					orgHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					orgHolder.value = (TextView) convertView
							.findViewById(R.id.tv_value);
					orgHolder.dialog = (RelativeLayout) convertView
							.findViewById(R.id.rl_dialog);
					convertView.setTag(orgHolder);
					break;
				case 7:
					convertView = View.inflate(context, R.layout.item_form_href,
							null);
					hrefHolder = new FormViewHolder().new ViewHolder8();
					hrefHolder.name = (TextView) convertView
							.findViewById(R.id.tv_name);
					hrefHolder.value = (TextView) convertView
							.findViewById(R.id.tv_value);
					hrefHolder.dialog = (RelativeLayout) convertView
							.findViewById(R.id.rl_dialog);
					hrefHolder.icon = convertView
							.findViewById(R.id.iv_href);
					convertView.setTag(hrefHolder);
					break;
				case 8:
					convertView = View.inflate(context,
							R.layout.crm_list_divider, null);
					dividerHolder = new FormViewHolder().new ViewHolder9();
					dividerHolder.name = (TextView) convertView
							.findViewById(R.id.tv_info);
					convertView.setTag(dividerHolder);
					break;
				case 9:
					convertView = View.inflate(context, R.layout.item_form_button, null);
					btnHolder = new FormViewHolder().new ViewHolder12();
					btnHolder.btn = (Button) convertView.findViewById(R.id.btn_value);
					convertView.setTag(btnHolder);
					break;
			}
		} else {
			switch (type) {
				case 0:
					textHolder = (FormViewHolder.ViewHolder1) convertView
							.getTag();
					break;
				case 1:
					editHolder = (FormViewHolder.ViewHolder2) convertView
							.getTag();
					editHolder.value.setTag(Integer.valueOf(position));
					break;
				case 2:
					dateHolder = (FormViewHolder.ViewHolder3) convertView
							.getTag();
					break;
				case 3:
					dialogHolder = (FormViewHolder.ViewHolder4) convertView
							.getTag();
					break;
				case 4:
					numberHolder = (FormViewHolder.ViewHolder5) convertView
							.getTag();
					// The tag holds the new position before the bind pass sets text, so the view
					// carries the current row index when its attached watcher is notified.
					numberHolder.value.setTag(Integer.valueOf(position));
					numberHolder.value
							.setOnTouchListener(new ItemTouchSelectListener(this, position));
					break;
				case 5:
					areaHolder = (FormViewHolder.ViewHolder6) convertView
							.getTag();
					areaHolder.value.setTag(Integer.valueOf(position));
					areaHolder.value
							.setOnTouchListener(new RowTouchSelectListener(this, position));
					break;
				case 6:
					orgHolder = (FormViewHolder.ViewHolder7) convertView
							.getTag();
					break;
				case 7:
					hrefHolder = (FormViewHolder.ViewHolder8) convertView
							.getTag();
					break;
				case 8:
					dividerHolder = (FormViewHolder.ViewHolder9) convertView
							.getTag();
					break;
				case 9:
					btnHolder = (FormViewHolder.ViewHolder12) convertView.getTag();
					break;
			}
		}
		Form form = forms.get(position);
		switch (type) {
			case 0:
				textHolder.name.setText(form.name);
				textHolder.value.setText(form.value);

				// A non-empty stored value overrides the field's default text.
				if (values != null && !TextUtils.isEmpty(values[position])) {
					textHolder.value.setText(values[position]);
				}

				break;
			case 1:
				// Detaches the watcher bound to the row this view showed before, so setting the
				// new row's text is not reported through it.
				if (Objects.nonNull(editHolder.tw)) {
					editHolder.value.removeTextChangedListener(editHolder.tw);
				}
				editHolder.tw = new FormTextWatcher2(this, editHolder);
				editHolder.name.setText(form.name);
				editHolder.value.setText(form.value);
				editHolder.value.clearFocus();

				editHolder.value.setTag(Integer.valueOf(position));
				editHolder.value.setBackgroundResource(R.drawable.form_dialog);
				editHolder.value.setOnTouchListener(
						new CellTouchSelectListener(this, position));
				// Added after setText(form.value), so only the following setText from values
				// reaches the new watcher.
				editHolder.value.addTextChangedListener(editHolder.tw);

				if (values != null) {
					editHolder.value.setText(values[position] == null ? "" : values[position]);
				}

				// Focus was cleared above and is given back only to the row at focusedPosition, so
				// a recycled view does not carry focus into another row.
				if (focusedPosition != -1) {
					if (focusedPosition == position) {
						editHolder.value.requestFocus();
						editHolder.value.setSelection(editHolder.value.getText().length());
					}
				}

				break;
			case 2:
				dateHolder.name.setText(form.name);
				if (values != null && !TextUtils.isEmpty(values[position])) {
					dateHolder.value.setText(values[position]);
				} else {
					dateHolder.value.setText("");
				}
				// Listeners are rebuilt on every bind so they hold this row's position and not the
				// position the recycled view showed before.
				dateHolder.dialog.setOnClickListener(
						new CrmFormClickListener(context, form,
								new FieldValueCallback(this, position)));
				break;
			case 3:
				dialogHolder.name.setText(form.name);

				if (values != null)
					if (TextUtils.isEmpty(values[position])) {
						dialogHolder.value.setText("");
					} else {
						dialogHolder.value.setText(values[position]);
					}

				// Holder and form go under the same tag_first and tag_second keys that
				// FormHolderClickListener reads back when it builds its dialog.
				dialogHolder.value.setTag(R.id.tag_first, dialogHolder);
				dialogHolder.value.setTag(R.id.tag_second, form);
				dialogHolder.value.setOnClickListener(new FormDialogClickListener(this, position));
				break;
			case 4:
				numberHolder.name.setText(form.name);

				numberHolder.value.setText(values != null && !TextUtils.isEmpty(values[position])
						? values[position] : form.value);
				numberHolder.value.clearFocus();
				if (focusedPosition != -1) {
					if (focusedPosition == position) {
						numberHolder.value.requestFocus();
						numberHolder.value.setSelection(numberHolder.value.getText().length());
					}
				}

				if (values != null && !TextUtils.isEmpty(values[position])) {
					numberHolder.value.setText(values[position]);
				}
				break;
			case 5:
				areaHolder.name.setText(form.name);
				areaHolder.value.setText(values != null && !TextUtils.isEmpty(values[position])
						? values[position] : form.value);
				areaHolder.value.clearFocus();
				if (focusedPosition != -1) {
					if (focusedPosition == position) {
						areaHolder.value.requestFocus();
						areaHolder.value.setSelection(areaHolder.value.getText().length());
					}
				}

				if (values != null && !TextUtils.isEmpty(values[position])) {
					areaHolder.value.setText(values[position]);
				}
				break;
			case 6:
				orgHolder.name.setText(form.name);
				// resolveNames may clear the stored value if an id cannot be resolved, and in that
				// case the row shows empty text.
				if (values != null && !TextUtils.isEmpty(values[position])) {
					String valueStr = resolveNames(position);
					orgHolder.value.setText(valueStr);
				} else {
					orgHolder.value.setText("");
				}
				orgHolder.dialog.setOnClickListener(
						new OrgSelectClickListener(this, position));
				break;
			case 7:
				hrefHolder.name.setText(form.name);
				if (values != null && !TextUtils.isEmpty(values[position])) {
					String valueStr = resolveNames(position);
					hrefHolder.value.setText(valueStr);
				} else {
					hrefHolder.value.setText("");
				}
				hrefHolder.value.setOnClickListener(
						new ValueClickListener2(this, position));
				hrefHolder.icon
						.setOnClickListener(new IconClickListener2(this));
				break;
			case 8:
				dividerHolder.name.setText(form.name);
				break;
			case 9:
				// The button row sets no text, only its click listener.
				btnHolder.btn.setOnClickListener(new AdvancedSearchClickListener(this));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
}
