/*
 * Backs a form list view in which each CRM.Form in forms becomes one row. getItemViewType picks
 * the row's layout from the form's type string, and the parallel values array holds the current
 * entry for each row, indexed by position. getView inflates a holder once for each new view and
 * stores it as the tag, then binds the label, the value and the listeners on every call; the
 * listener classes receive this adapter, and most also receive the row position. Rows of dept- and
 * href- types keep comma-separated oids in values and show names looked up through ContactsDao.
 * putExtrasForTable and putSearchExtras copy values into an Intent for the contact-table search.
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

import com.veltafen.config.EnvConfig;
import com.veltafen.contacts.ContactsDao;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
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
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormAdapter extends BaseAdapter {
	/**
	 * Row order defines positions, so index i here, in values and in the adapter all refer to the
	 * same row.
	 */
	List<CRM.Form> forms;
	Context context;
	/**
	 * getView reads values[position] for every row, so an array passed to setValues must be at
	 * least forms.size() long.
	 */
	String[] values;
	/**
	 * Stays null until the first radio or checklist row with form.position 3 is bound; that bind
	 * creates the map and fills it through parseSelections.
	 */
	Map<String, String> selections;
	/**
	 * When 1, textarea rows are created non-focusable; views that are already built keep their
	 * setting.
	 */
	private int mode = 0;
	/**
	 * -1 means no row; otherwise the edit, numtext or textarea row at this position takes focus
	 * when bound, with the cursor at the end.
	 */
	int focusedPosition = -1;
	String tableName;
	/**
	 * Must stay above 9, the highest id getItemViewType returns, because BaseAdapter needs every
	 * view type id to be below getViewTypeCount.
	 */
	int viewTypeCount = 10;
	/**
	 * Created on the first resolveNames call.
	 */
	private ContactsDao contactsHelper;
	private boolean inited = false;

	public FormAdapter(Context context, List<CRM.Form> forms, String tableName) {
		super();
		this.context = context;
		this.forms = forms;
		// One slot per form; every slot starts as null.
		values = new String[forms.size()];
		this.tableName = tableName;
	}

	/**
	 * Splits the row's value into oids, prefers an Organization match over a Person match, and
	 * joins the names with commas in oid order. Example: "o1,p2", with organization o1 named "N1"
	 * and person p2 named "N2", gives "N1,N2". If any oid matches neither list, the result is ""
	 * and values[position] is cleared.
	 */
	private String resolveNames(int position) {
		String valueOids = values[position];
		String[] oids = valueOids.split(",");
		if (contactsHelper == null) {
			contactsHelper = new ContactsDao(context);
		}
		// Both lookups take the whole comma-separated string; matching each oid afterward keeps
		// the display in the value's own order.
		List<Organization> orgs = contactsHelper
				.findOrganizationsByIds(valueOids);
		List<Person> persons = contactsHelper.findPersonsByIds(valueOids);
		String[] names = new String[oids.length];
		if (orgs != null) {
			for (int i = 0; i < oids.length; i++) {
				String oid = oids[i];
				for (Organization org : orgs) {
					if (oid.equals(org.getOid())) {
						names[i] = org.getName();
						break;
					}
				}
			}
		}
		if (persons != null) {
			for (int i = 0; i < oids.length; i++) {
				String oid = oids[i];
				// Skips slots already filled from organizations, so an oid found in both lists
				// shows the organization's name.
				if (null != names[i])
					continue;
				for (Person p : persons) {
					if (oid.equals(p.getOid())) {
						names[i] = p.getName();
						break;
					}
				}
			}
		}
		String dis = "";
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			// A single unresolved oid drops the whole selection instead of showing a partial list.
			if (name == null) {
				dis = "";
				values[position] = "";
				break;
			} else {
				// Adds a comma only after the first name, so no separator leads the result.
				if (!TextUtils.isEmpty(dis)) {
					name = dis + "," + name;
				}
				dis = name;
			}
		}
		return dis;
	}

	public int getFocusedPosition() {
		return focusedPosition;
	}

	/**
	 * Adds extras only when tableName equals EnvConfig.MODULE_CONTACT_MAN; for any other table the
	 * Intent is left unchanged.
	 */
	public void putExtrasForTable(Intent i) {
		if (EnvConfig.MODULE_CONTACT_MAN.equals(tableName)) {
			putSearchExtras(i);
		}
	}

	/**
	 * Each newline-separated line has the form "key,opt1,opt2,…". The options are trimmed and
	 * joined with "&", and a line with no comma maps to "". Example: "Type, A , B" puts "Type" ->
	 * "A&B". The key is not trimmed, and a repeated key overwrites the earlier entry. selections
	 * must already exist; getView creates it just before its call.
	 */
	public void parseSelections(String select) {
		String[] items = select.split("\\n");
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			String[] lines = item.split(",");
			if (lines.length == 1) {
				selections.put(lines[0], "");
			} else {
				String value = null;
				for (int j = 1; j < lines.length; j++) {
					if (value == null) {
						value = lines[j].trim() + "&";
					} else {
						value = value + lines[j].trim() + "&";
					}
					if (j == lines.length - 1) {
						// On the last option, removes the "&" that was appended after it.
						value = value.substring(0, value.length() - 1);
					}
				}
				selections.put(lines[0], value);
			}
		}
	}

	public void setValues(String[] values) {
		this.values = values;
	}

	/**
	 * Needs values to hold at least eleven entries; slots 0 to 8 and 10 (9 is the "至" label) are
	 * read in this fixed order, and null becomes "".
	 */
	public void putSearchExtras(Intent intent) {
		intent.putExtra("tableName", tableName);
		intent.putExtra("ownerId", values[0] == null ? "" : values[0]);
		intent.putExtra("contactName", values[1] == null ? "" : values[1]);
		intent.putExtra("province", values[2] == null ? "" : values[2]);
		intent.putExtra("city", values[3] == null ? "" : values[3]);
		intent.putExtra("customerName", values[4] == null ? "" : values[4]);
		intent.putExtra("department", values[5] == null ? "" : values[5]);
		intent.putExtra("quickPhone", values[6] == null ? "" : values[6]);
		intent.putExtra("relativeType", values[7] == null ? "" : values[7]);
		intent.putExtra("createFromDate", values[8] == null ? "" : values[8]);
		intent.putExtra("createToDate", values[10] == null ? "" : values[10]);
	}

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
		// The id is just the position, so ids change whenever forms is reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		CRM.Form form = forms.get(position);
		// text→0, edit→1, date and datetime→2, radio and checklist→3, numtext→4, textarea→5, a
		// type containing "dept-"→6, "href-"→7, divider→8, button→9; null or any other type falls
		// back to 0. Checks run in this order, so a type containing both "dept-" and "href-" gets
		// 6.
		return ("text".equals(form.type)) ? 0 : ("edit".equals(form.type)) ? 1
				: ("date".equals(form.type)) ? 2
						: ("datetime".equals(form.type)) ? 2
								: ("radio".equals(form.type)) ? 3
										: ("numtext".equals(form.type)) ? 4
												: ("textarea"
														.equals(form.type)) ? 5
														: ("checklist"
																.equals(form.type)) ? 3
																: (form.type != null && form.type
																		.contains("dept-")) ? 6
																		: (form.type != null && form.type
																				.contains("href-")) ? 7
																				: ("divider"
																						.equals(form.type)) ? 8
																						: ("button"
																								.equals(form.type)) ? 9
																								: 0;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		ViewHolder4 holder4 = null;
		ViewHolder5 holder5 = null;
		ViewHolder6 holder6 = null;
		ViewHolder7 holder7 = null;
		ViewHolder8 holder8 = null;
		ViewHolder9 holder9 = null;
		ViewHolder12 holder12 = null;
		int viewType = getItemViewType(position);
		// A recycled convertView already carries the holder for this view type, because ListView
		// reuses views only within the type from getItemViewType; a new view gets a fresh holder
		// stored as its tag.
		if (convertView == null) {
			switch (viewType) {
			case 0:
				convertView = View.inflate(context, R.layout.item_form_text,
						null);
				holder1 = new FormViewHolder().new ViewHolder1();
				holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
				holder1.name.setTextSize(ViewUtils.spToPx(context, 5.0F));
				holder1.name.setPadding(0, ViewUtils.dpToPx(context, 5.0F), 0,
						ViewUtils.dpToPx(context, 5.0F));
				holder1.value.setTextSize(ViewUtils.spToPx(context, 5.0F));
				holder1.name.setGravity(Gravity.RIGHT);
				convertView.setTag(holder1);
				break;
			case 1:
				convertView = View.inflate(context, R.layout.item_form_edit,
						null);
				holder2 = new FormViewHolder().new ViewHolder2();
				holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder2.value = (EditText) convertView.findViewById(R.id.tv_value);
				convertView.setTag(holder2);
				break;
			case 2:
				convertView = View
						.inflate(context, R.layout.item_form_date, null);
				holder3 = new FormViewHolder().new ViewHolder3();
				holder3.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder3.value = (TextView) convertView
						.findViewById(R.id.tv_value);
				holder3.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				convertView.setTag(holder3);
				break;
			case 3:
				convertView = View.inflate(context, R.layout.item_form_dialog,
						null);
				holder4 = new FormViewHolder().new ViewHolder4();
				holder4.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder4.value = (TextView) convertView
						.findViewById(R.id.tv_value);
				holder4.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				convertView.setTag(holder4);
				break;
			case 4:
				convertView = View.inflate(context, R.layout.item_form_numedit,
						null);
				holder5 = new FormViewHolder().new ViewHolder5();
				holder5.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder5.value = (EditText) convertView
						.findViewById(R.id.tv_value);

				// Only the tag is refreshed with the current position on reuse; the touch listener
				// and text watcher are attached once, here.
				holder5.value.setTag(position);
				holder5.value.setOnTouchListener(new SelectTouchListener(
						this, position));
				holder5.value
						.addTextChangedListener(new FormTextWatcher11(this,holder5));
				convertView.setTag(holder5);
				break;
			case 5:
				convertView = View.inflate(context,
						R.layout.item_form_textarea, null);
				holder6 = new FormViewHolder().new ViewHolder6();
				holder6.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder6.value = (EditText) convertView
						.findViewById(R.id.tv_value);
				// mode is checked only when the view is created, so recycled textarea views keep
				// whatever focusability they had.
				if (mode == 1) {
					holder6.value.setFocusable(false);
				}
				holder6.value.setTag(position);
				holder6.value
						.setOnTouchListener(new PositionTouchListener(this, position));
				holder6.value
						.addTextChangedListener(new FormTextWatcher11(this,holder6));
				convertView.setTag(holder6);
				break;
			case 6:
				convertView = View
						.inflate(context, R.layout.item_form_org, null);
				holder7 = new FormViewHolder().new ViewHolder7();
				holder7.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder7.value = (TextView) convertView
						.findViewById(R.id.tv_value);
				holder7.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				convertView.setTag(holder7);
				break;
			case 7:
				convertView = View.inflate(context, R.layout.item_form_href,
						null);
				holder8 = new FormViewHolder().new ViewHolder8();
				holder8.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder8.value = (TextView) convertView
						.findViewById(R.id.tv_value);
				holder8.dialog = (RelativeLayout) convertView
						.findViewById(R.id.rl_dialog);
				holder8.icon = convertView.findViewById(R.id.iv_href);

				convertView.setTag(holder8);
				break;
			case 8:
				convertView = View.inflate(context,
						R.layout.crm_list_divider, null);
				holder9 = new FormViewHolder().new ViewHolder9();
				holder9.name = (TextView) convertView.findViewById(R.id.tv_info);
				convertView.setTag(holder9);
				break;
			case 9:
				convertView = View.inflate(context,
						R.layout.item_form_button, null);
				holder12 = new FormViewHolder().new ViewHolder12();
				holder12.btn = (Button) convertView.findViewById(R.id.btn_value);
				convertView.setTag(holder12);
			}
		} else {
			switch (viewType) {
			case 0:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case 1:
				holder2 = (ViewHolder2) convertView.getTag();
				holder2.value.setTag(position);
				break;
			case 2:
				holder3 = (ViewHolder3) convertView.getTag();
				break;
			case 3:
				holder4 = (ViewHolder4) convertView.getTag();
				break;
			case 4:
				holder5 = (ViewHolder5) convertView.getTag();
				holder5.value.setTag(position);
				break;
			case 5:
				holder6 = (ViewHolder6) convertView.getTag();
				holder6.value.setTag(position);
				break;
			case 6:
				holder7 = (ViewHolder7) convertView.getTag();

				break;
			case 7:
				holder8 = (ViewHolder8) convertView.getTag();
				break;
			case 8:
				holder9 = (ViewHolder9) convertView.getTag();
				break;
			case 9:
				holder12 = (ViewHolder12) convertView.getTag();
				break;
			}
		}

		// The binding below runs on every call, for new and recycled views alike.
		CRM.Form form = forms.get(position);
		ValueCallbackListener listener;
		switch (viewType) {
		case 0:
			holder1.name.setText(form.name);
			holder1.value.setText(form.value);
			// A non-empty values entry replaces form.value as the displayed text.
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder1.value.setText(values[position]);
			}
			break;
		case 1:
			// Removing the previous bind's watcher stops a recycled EditText from piling up one
			// watcher per bind; the new watcher is added before the values text is set, so it sees
			// that setText.
			if(holder2.tw!=null){
				holder2.value.removeTextChangedListener(holder2.tw);
			}
			holder2.tw = new FormTextWatcher11(this,holder2);
			holder2.name.setText(form.name);
			holder2.value.setText(form.value);
			holder2.value.clearFocus();
			holder2.value.setTag(position);
			holder2.value.setBackgroundResource(R.drawable.form_dialog);
			holder2.value
					.setOnTouchListener(new FormTouchListener(this, position));
			holder2.value.addTextChangedListener(holder2.tw);
			if (values != null) {
				holder2.value.setText(values[position] == null ? "" : ""
						+ values[position]);
			}
			// Binding clears focus, so the focused row asks for it again and puts the cursor at
			// the end of its text.
			if (focusedPosition != -1 && focusedPosition == position) {
				holder2.value.requestFocus();
				holder2.value.setSelection(holder2.value.getText().length());
			}
			break;
		case 2:
			holder3.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder3.value.setText(values[position]);
			} else {
				holder3.value.setText("");
			}
			listener = new ValueCallbackListener(this, position);
			holder3.dialog.setOnClickListener(new CrmFormClickListener(context,
					form, listener));
			break;
		case 3:
			holder4.name.setText(form.name);
			// The map is built once, from the first row bound with form.position 3; later such
			// rows reuse it.
			if (form.position == 3 && selections == null) {
				selections = new HashMap<String, String>();
				parseSelections(form.value);
			}
			if (values != null) {
				if (TextUtils.isEmpty(values[position])) {
					holder4.value.setText("");
				} else {
					holder4.value.setText(values[position]);
				}
			}
			// These tags let the click listeners get the holder and the form back from the clicked
			// view.
			holder4.value.setTag(R.id.tag_first, holder4);
			holder4.value.setTag(R.id.tag_second, form);
			// Rows with form.position 3 use FormClickListener; all other dialog rows use
			// FormClickListener2.
			if (form.position == 3) {
				holder4.value.setOnClickListener(new FormClickListener(this, position));
			} else {
				holder4.value.setOnClickListener(new FormClickListener2(this,position));
			}
			break;
		case 4:
			holder5.name.setText(form.name);
			holder5.value.setText(form.value);
			holder5.value.clearFocus();
			// Focus is requested before the values text is applied, so a non-empty values entry
			// then replaces the displayed text.
			if (focusedPosition != -1 && focusedPosition == position) {
				holder5.value.requestFocus();
				holder5.value.setSelection(holder5.value.getText().length());
			}
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder5.value.setText(values[position]);
			}
			break;
		case 5:
			holder6.name.setText(form.name);
			holder6.value.setText(form.value);
			holder6.value.clearFocus();
			if (focusedPosition != -1 && focusedPosition == position) {
				holder6.value.requestFocus();
				holder6.value.setSelection(holder6.value.getText().length());
			}
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder6.value.setText(values[position]);
			}
			break;
		case 6:
			holder7.name.setText(form.name);
			// Names are looked up on every bind; an unresolvable selection displays "" and clears
			// the stored value as well.
			if (values != null && !TextUtils.isEmpty(values[position])) {
				String disNames = resolveNames(position);
				holder7.value.setText(disNames);
			}
			holder7.dialog.setOnClickListener(new DeptSelectListener(this,position));
			break;
		case 7:
			holder8.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				String disNames = resolveNames(position);
				holder8.value.setText(disNames);
			}
			holder8.value.setOnClickListener(new ValueClickListener6(this,position));
			// The icon's listener gets only the adapter, not the position.
			holder8.icon.setOnClickListener(new IconToastListener2(this));
			break;
		case 8:
			holder9.name.setText(form.name);
			break;
		case 9:
			// Button rows bind no label; the click is handled by SearchClickListener2.
			holder12.btn.setOnClickListener(new SearchClickListener2(this));
			break;
		}
		return convertView;
	}
}
