/*
 * Renders a form's fields as list rows, choosing one of seven row layouts from each field's type
 * and edit flag, and keeps user input in the values array, one slot per row. Editable text rows
 * get a touch listener that records the touched row in selectedPosition, and a FormTextWatcher13
 * that writes typed text into values and calls recalculate. recalculate re-evaluates every field
 * whose formula mentions the edited field and refreshes the visible ones. Date and dialog rows
 * hand the shared values array to WorkFormField, and department rows open OrgSelectClickListener7
 * and show names that getSelectedNames resolves from stored ids.
 */
package com.veltafen.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder1;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder3;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;
import com.veltafen.model.FormViewHolder.ViewHolder7;
import com.veltafen.model.OfficeWork;
import com.veltafen.model.OfficeWork.Form;
import com.veltafen.ui.create.work.WorkFormField;
import com.veltafen.util.Calculator;
import com.veltafen.util.ChineseAmountFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormAdapter18 extends BaseAdapter{

	Context context;
	List<OfficeWork.Form> forms;
	/**
	 * Row whose editor regains focus when rows are rebound; -1 means none. The edit touch
	 * listeners set it on touch, and OrgSelectClickListener7 sets it on click.
	 */
	int selectedPosition = -1;
	/**
	 * getView, getSelectedNames and the watchers index this by row position, so an array given to
	 * setValues must be at least as long as forms.
	 */
	String[] values;// 显示的内容
	private boolean editable = false;
	/**
	 * Created on first use in getSelectedNames and reused after that.
	 */
	private ContactsDao contactsDao;
	/**
	 * 标记有几种布局类型
	 */
	int viewTypeCount = 7;

	public FormAdapter18(Context context, List<OfficeWork.Form> forms,
			boolean editable) {
		super();
		this.context = context;
		this.forms = forms;
		// Sized once from the list, so rows added to forms later have no slot.
		this.values = new String[forms.size()];
		this.editable = editable;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setValues(String[] values) {
		this.values = values;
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
		return position;
	}
	//返回position处的item类型
	@Override
	public int getItemViewType(int position) {
		// Any field whose edit flag is exactly "false" gets read-only type 0. Otherwise text,
		// href-dict* and water give 1, date gives 2, radio and checklist share dialog type 3,
		// numtext gives 4, textarea gives 5, and any type containing href-dept gives 6.
		// Unrecognised types fall back to 0. The href-dept test runs before the href-dict prefix
		// test.
		Form form = forms.get(position);
		//判断不同字段对应的编辑框类型
		if ("text".equals(form.type)) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 1;
			}
		} else if ("date".equals(form.type)) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 2;
			}
		} else if ("radio".equals(form.type)) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 3;
			}
		} else if ("numtext".equals(form.type)) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 4;
			}
		} else if ("textarea".equals(form.type)) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 5;
			}
		} else if (form.type != null && form.type.contains("href-dept")) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 6;
			}
		} else if ("checklist".equals(form.type)) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 3;
			}
		}else if(form.type.startsWith("href-dict")){
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 1;
			}
		}else if ("water".equals(form.type)) {
			if ("false".equals(form.edit)) {
				return 0;
			} else {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Inflates a row only when no recycled view is given, and stores a holder in its tag. The type
	 * is computed once, and a recycled view always comes from the same type, so the cast from
	 * getTag matches. Listeners for editable rows are attached only at inflation, so each EditText
	 * carries one watcher for its lifetime.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		ViewHolder4 holder4 = null;
		ViewHolder5 holder5 = null;
		ViewHolder6 holder6 = null;
		ViewHolder7 holder7 = null;
		//类型为0的item表示只能看不能编辑表单
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
				case 0:
					convertView = View.inflate(context, R.layout.item_form_text, null);
					holder1 = new FormViewHolder().new ViewHolder1();
					holder1.name = convertView.findViewById(R.id.tv_name);
					holder1.value = convertView.findViewById(R.id.tv_value);
					convertView.setTag(holder1);
					break;
				case 1:
					convertView = View.inflate(context, R.layout.item_form_edit, null);
					holder2 = new FormViewHolder().new ViewHolder2();
					holder2.name = convertView.findViewById(R.id.tv_name);
					holder2.value = convertView.findViewById(R.id.tv_value);
					// The row index lives in the EditText's tag so the touch listener and the
					// watcher know which values slot to update.
					holder2.value.setTag(position);
					holder2.value.setOnTouchListener(new FormEditTouchListener(this));
					holder2.value.addTextChangedListener(new FormTextWatcher13(this,holder2));
					convertView.setTag(holder2);
					break;
				case 2:

					convertView = View.inflate(context, R.layout.item_form_date, null);
					holder3 = new FormViewHolder().new ViewHolder3();
					holder3.name = convertView.findViewById(R.id.tv_name);
					holder3.value = convertView.findViewById(R.id.tv_value);
					holder3.dialog = convertView.findViewById(R.id.rl_dialog);
					convertView.setTag(holder3);
					break;
				case 3:
					convertView = View.inflate(context, R.layout.item_form_dialog, null);
					holder4 = new FormViewHolder().new ViewHolder4();
					holder4.name = convertView.findViewById(R.id.tv_name);
					holder4.value = convertView.findViewById(R.id.tv_value);
					holder4.dialog = convertView
							.findViewById(R.id.rl_dialog);
					convertView.setTag(holder4);
					break;
				case 4:
					convertView = View.inflate(context, R.layout.item_form_numedit, null);
					holder6 = new FormViewHolder().new ViewHolder6();
					holder6.name = convertView.findViewById(R.id.tv_name);
					holder6.value = convertView.findViewById(R.id.tv_value);
					holder6.value.setTag(position);
					holder6.value.setOnTouchListener(new FormNumEditTouchListener(this));
					holder6.value.addTextChangedListener(new FormTextWatcher13(this, holder6));
					convertView.setTag(holder6);
					break;
				case 5:
					convertView = View.inflate(context, R.layout.item_form_textarea, null);
					holder5 = new FormViewHolder().new ViewHolder5();
					holder5.name = convertView.findViewById(R.id.tv_name);
					holder5.value = convertView.findViewById(R.id.tv_value);
					holder5.value.setTag(position);
					holder5.value.setOnTouchListener(new FormTextAreaTouchListener(this));
					holder5.value.addTextChangedListener(new FormTextWatcher13(this, holder5));
					convertView.setTag(holder5);
					break;
				case 6:
					convertView = View.inflate(context, R.layout.item_form_org, null);
					holder7 = new FormViewHolder().new ViewHolder7();
					holder7.name = convertView.findViewById(R.id.tv_name);
					holder7.value = convertView.findViewById(R.id.tv_value);
					holder7.dialog = convertView
							.findViewById(R.id.rl_dialog);
					convertView.setTag(holder7);
					break;
			}
		} else {
			switch (type) {
				case 0:
					holder1 = (ViewHolder1) convertView.getTag();
					break;
				case 1:
					holder2 = (ViewHolder2) convertView.getTag();
					// Recycled editors are re-tagged with the new position, because their
					// listeners were built for whichever row first inflated them.
					holder2.value.setTag(position);
					break;
				case 2:
					holder3 = (ViewHolder3) convertView.getTag();
					break;
				case 3:
					holder4 = (ViewHolder4) convertView.getTag();
					break;
				case 4:
					holder6 = (ViewHolder6) convertView.getTag();
					holder6.value.setTag(position);
					break;
				case 5:
					holder5 = (ViewHolder5) convertView.getTag();
					holder5.value.setTag(position);
					break;
				case 6:
					holder7 = (ViewHolder7) convertView.getTag();
					break;
			}
		}
		//显示数据给各个holder
		OfficeWork.Form form = forms.get(position);
		switch (type) {
		case 0:
			holder1.name.setText(form.name);
			holder1.value.setText(form.value);
			// A non-empty entry in values is shown instead of the form's default text.
			if(values!=null&&!TextUtils.isEmpty(values[position])){
				holder1.value.setText(values[position]);
			}
			break;
		case 1:
			holder2.name.setText(form.name);
			holder2.value.setText(form.value);
			// Focus is dropped from every rebound editor and given back only to the selected row,
			// with the cursor moved to the end of its text.
			holder2.value.clearFocus();
			if (selectedPosition != -1 && selectedPosition == position) {
				holder2.value.requestFocus();
				holder2.value.setSelection(holder2.value.getText().length());
			}
			if(values!=null&&!TextUtils.isEmpty(values[position])){
				holder2.value.setText(values[position]);
			}
			break;
		case 2:
			holder3.name.setText(form.name);
			// A new WorkFormField is attached on each bind so the click uses the current position
			// and holder. An empty value clears any text left by a recycled row.
			holder3.dialog
					.setOnClickListener(new WorkFormField(context, position,
							holder3,values,form));
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder3.value.setText(values[position]);
			}else{
				holder3.value.setText("");
			}
			break;
		case 3:
			// When a dialog row has no entry yet, values is seeded from the first item of its
			// default list. For example {"a","b"} loses its braces and quotes to become a , b,
			// splits on the comma, and the trimmed first part a is stored.
			if(!TextUtils.isEmpty(form.value)&&(values==null||TextUtils.isEmpty(values[position]))){
				String[] array = form.value.replace('{', ' ')
						.replace('}', ' ').replace('"', ' ').trim()
						.split(",");
				String datadefaultId= array[0].trim();
				values[position] = datadefaultId;
			}
			holder4.name.setText(form.name);
			holder4.dialog.setOnClickListener(
					new WorkFormField(context, position, holder4,values, form));
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder4.value.setText(values[position]);
			}else{
				holder4.value.setText("");
			}
			break;
		case 4:
			holder6.name.setText(form.name);
			holder6.value.setText(form.value);
			holder6.value.clearFocus();
			if (selectedPosition != -1 && selectedPosition == position) {
				holder6.value.requestFocus();
				holder6.value.setSelection(holder6.value.getText().length());
			}
			if(values!=null&&!TextUtils.isEmpty(values[position])){
				holder6.value.setText(values[position]);
			}
			break;
		case 5:
			holder5.name.setText(form.name);
			holder5.value.setText(form.value);
			holder5.value.clearFocus();
			if (selectedPosition != -1 && selectedPosition == position) {
				holder5.value.requestFocus();
				holder5.value.setSelection(holder5.value.getText().length());
			}
			if(values!=null&&!TextUtils.isEmpty(values[position])){
				holder5.value.setText(values[position]);
			}
			break;
		case 6:
			holder7.name.setText(form.name);
			// Stored ids are shown as names. getSelectedNames may clear the stored value when any
			// id cannot be resolved.
			if(values!=null&&!TextUtils.isEmpty(values[position])){
				String value = getSelectedNames(position);
				holder7.value.setText(value);
			}else{
				holder7.value.setText("");
			}
			holder7.dialog.setOnClickListener(new OrgSelectClickListener7(this, position));
			break;
		}
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every type getItemViewType returns, 0 through 6, because ListView keeps one
		// recycle bin per type.
		return viewTypeCount;
	}

	/**
	 * Turns values[position], a comma-separated id list, into a comma-separated name list. For
	 * example a stored "o1,p2," splits into o1 and p2, since split drops trailing empty strings.
	 * Organizations are matched first, and persons fill only the slots still empty.
	 */
	private String getSelectedNames(int position){
		String value = values[position];
		String[] oids = value.split(",");
		if (contactsDao == null) {
    		contactsDao = new ContactsDao(context);
		}
		List<Contacts.Organization> orgs = null;
		List<Contacts.Person> persons = null;
		// The ids passed to the lookups lose their final character, which assumes the stored list
		// ends with a separator. For href-dept-all the person lookup gets the whole string. An
		// href-dept type not listed here looks nothing up, so every id stays unmatched.
		if ("href-dept-all".equals(forms.get(position).type)) {
			
			String ids = value.substring(0, value.length() - 1);
    		orgs = contactsDao.findOrganizationsByIds(ids);
    		persons = contactsDao.findPersonsByIds(value.substring(0, value.length()));
		} else if ("href-dept-onlydept".equals(forms.get(position).type)) {
			String ids = value.substring(0, value.length() - 1);
			orgs = contactsDao.findOrganizationsByIds(ids);
		} else if ("href-dept-job".equals(forms.get(position).type)) {
			String ids = value.substring(0, value.length() - 1);
			orgs = contactsDao.findOrganizationsByIds(ids);
		} else if ("href-dept-person".equals(forms.get(position).type)) {
			String ids = value.substring(0, value.length() - 1);
			persons = contactsDao.findPersonsByIds(ids);
		}
		// names runs parallel to oids, so each name keeps its id's position in the output.
		String[] names = new String[oids.length];
		if (orgs != null) {
			for (int j = 0; j < oids.length; j++) {
				String oid = oids[j];
				for(Contacts.Organization org: orgs) {
					if (oid.equals(org.getOid())) {
						names[j] = org.getName();
						break;
					}
				}
			}
		}
		if (persons != null) {
			for (int j = 0; j < oids.length; j++) {
				String oid = oids[j];
				if (names[j] == null) {
					for(Contacts.Person person: persons) {
						if (oid.equals(person.getOid())) {
							names[j] = person.getName();
							break;
						}
					}
				}
			}
		}
		String name = "";
		// Names are joined with commas in id order. The first null stops the loop, empties the
		// result and clears the stored value.
		for(String s:names){
			if(s==null){
				name = "";
				values[position] = "";
				break;
			}else{
				if(!TextUtils.isEmpty(name)){
					name+=","+s;
				}else name = s;
			}
		}
		return name;
	}

	//绑定计算公式
	final void recalculate(int rowIndex, EditText view) {
		// Recomputes every formula that mentions the edited row's field and stores the results in
		// values. A read-only adapter does nothing.
		if (!editable) {
			return;
		}
		// The editor's grandparent is taken as the ListView. If it is not one, firstIndex and
		// lastIndex stay -1, no row index falls in that range, and the results go only into values
		// until the rows are rebound.
		ViewParent lv = view.getParent().getParent();
		int firstIndex=-1,lastIndex=-1;
		if(lv instanceof ListView){
			firstIndex = ((ListView)lv).getFirstVisiblePosition();
			lastIndex = ((ListView)lv).getLastVisiblePosition();
		}
		
		List<Integer> formulaIndexes = new ArrayList<>();
		// Dependents are found by a plain substring search of each formula for the field name.
		String field = forms.get(rowIndex).field;
		for (int i = 0; i < forms.size(); i++) {
			Form form = forms.get(i);
			if (form.formula != null && form.formula.contains(field)) {
				formulaIndexes.add(i);
			}
		}
		for (int j = 0; j < formulaIndexes.size(); j++) {
			int index = formulaIndexes.get(j);
			BigDecimal value = evaluateFormula(index);
			Form form = forms.get(index);
			// Results are stored as plain numbers, except for text-type fields, which store the
			// amount converted by ChineseAmountFormatter.
			values[index] = ""+value;
			String chinese = "";
			if ("text".equals(form.type)) {
				chinese = ChineseAmountFormatter.toChinese(value);
				values[index] =chinese;
			}
			// Only visible rows are updated directly, and the child index is the row position
			// minus the first visible position. Other rows pick up the new value from values when
			// they are next bound.
			if (index >= firstIndex && index <= lastIndex) {
				View fv = ((ListView) lv).getChildAt(index - firstIndex).findViewById(R.id.tv_value);
				if (fv instanceof TextView) {
					((TextView) fv).setText(""+value);
					if(form.type.equals("text"))
					((TextView) fv).setText(chinese+"");
				}
			} 
			
		}
	}

	/**
	 * Builds an expression by replacing each field name found in the formula with that row's entry
	 * in values, else its form default, else 0, then evaluates it with Calculator. For example
	 * f1*f2, with f1 entered as 3 and f2 blank with no default, becomes 3*0. Replacement is plain
	 * text and follows list order.
	 */
	private BigDecimal evaluateFormula(int index) {
		String formula = forms.get(index).formula;
		for (int j = 0; j < forms.size(); j++) {
			Form form = forms.get(j);
			if (formula.contains(form.field)) {
				if(!TextUtils.isEmpty(values[j])){
					formula = formula.replace(form.field, values[j]);
				}else if(!TextUtils.isEmpty(forms.get(j).value)){
					formula = formula.replace(form.field, forms.get(j).value);
				}else{
					formula = formula.replace(form.field, "0");
				}
			}
		}
		return Calculator.evaluate(formula);
	}
}
