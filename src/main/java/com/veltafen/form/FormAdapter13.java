/*
 * Backs a ListView that renders a CRM form: each CRM.Form becomes one row whose view type comes
 * from its type string, and entered data lives in a parallel values array indexed by row position.
 * getView inflates or reuses a per-type holder, fills it from the form and from values, and
 * attaches listeners that hold this adapter and the row position. Those listeners read and write
 * the package-visible fields: context, values, optionMap and focusPosition. Member ids are turned
 * into names through a lazily created ContactsDao. recalcDependents rewrites the rows whose
 * formulas name a field and patches whichever of them are visible.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder1;
import com.veltafen.model.FormViewHolder.ViewHolder10;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder3;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;
import com.veltafen.model.FormViewHolder.ViewHolder7;
import com.veltafen.model.FormViewHolder.ViewHolder8;
import com.veltafen.model.FormViewHolder.ViewHolder9;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.Calculator;
import com.veltafen.util.ChineseAmountFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormAdapter13 extends BaseAdapter{
	Context context;
	/**
	 * getView indexes this by row position, so a replacement array must hold at least getCount
	 * entries.
	 */
	String[] values;
	private List<CRM.Form> forms;
	/**
	 * Looked up with the stored value of row 4 to show a display name instead of that raw value.
	 */
	private Map<String, CrmMoreValueModel> moreValues;
	private ContactsDao contactsStore;
	/**
	 * In mode 1, row 4 of a type 0 row is shown through moreValues; in mode 0 every stored value
	 * is shown as is.
	 */
	private int mode = 0;
	/**
	 * Only the textarea rows read this flag.
	 */
	private boolean editable = true;
	/**
	 * -1 means no row; touch listeners set it on finger lift, and getView then refocuses that
	 * row's editor when it binds it.
	 */
	int focusPosition = -1;
	/**
	 * ListView needs this to be greater than every value getItemViewType returns, which is at most
	 * 9.
	 */
	int viewTypeCount = 10;
	/**
	 * Stays null until the first dropdown row at form position 21 or 3 is bound; parseOptionMap
	 * writes into it.
	 */
	Map<String, String> optionMap;
	/**
	 * While false, recalcDependents returns at once; nothing in this class sets it.
	 */
	private boolean recalcEnabled = false;
	
	public FormAdapter13(Context context, List<CRM.Form> forms, int mode,Map<String, CrmMoreValueModel> moreValues) {
		this.context = context;
		this.forms = forms;
		// One null slot per form; the checks in getView treat null and empty alike.
		values = new String[forms.size()];
		this.mode = mode;
		this.moreValues = moreValues;
	}
	
	/**
	 * Turns the comma-separated ids in values[position] into comma-joined names, looking each id
	 * up among organizations first and then among persons. Example: "o1,p7", where o1 is an
	 * organization named A and p7 a person named B, gives "A,B". values[position] must be
	 * non-null; callers only call this when it is non-empty.
	 */
	private String getMemberNames(int position){
		String allIds = values[position];
		String[] ids= allIds.split(",");
		// Created on first need and reused for later rows.
		if (contactsStore == null) {
			contactsStore = new ContactsDao(context);
		}
		// Both queries get the whole id string; the matching back to single ids happens in the
		// loops below.
		List<Organization> orgs = contactsStore.findOrganizationsByIds(allIds);
		List<Person> persons = contactsStore.findPersonsByIds(allIds);
		// 存放所有name
		String[] names = new String[ids.length];
		if (orgs != null) {
			for (int j = 0; j < ids.length; j++) {
				String id = ids[j];
				for (Organization org : orgs) {
					if (id.equals(org.getOid())) {
						names[j] = org.getName();
						break;
					}
				}
			}
		}
		if (persons != null) {
			for (int j = 0; j < ids.length; j++) {
				String id = ids[j];
				// An organization name wins; persons only fill ids that are still unresolved.
				if (names[j] == null) {
					for (Person person : persons) {
						if (id.equals(person.getOid())) {
							names[j] = person.getName();
							break;
						}
					}
				}
			}
		}
		String detailsNames = "";
		for (String name : names) {
			// One unresolved id empties the whole result and also wipes the stored ids, so that
			// row is blank from then on.
			if(name == null){
				detailsNames = "";
				values[position] = "";
				break;
			}
			if (TextUtils.isEmpty(detailsNames)) {
				detailsNames = name;
			} else {
				detailsNames += "," + name;
			}
		}
		return detailsNames;
	}
	
	/**
	 * 公式计算: 重新计算依赖当前字段的公式
	 * @param position 当前点击EditText的position
	 * @param editText 当前点击的EditText
	 */
	final void recalcDependents(int position, EditText editText){
		if(!recalcEnabled)
			return;
		// Two levels up from the EditText is taken as the list; if it is not a ListView, the
		// visible range stays -1 to -1 and no row is patched.
		ViewParent parent = editText.getParent().getParent();
		int firstV = -1;
		int lastV = -1;
		if(parent instanceof ListView){
			firstV = ((ListView)parent).getFirstVisiblePosition();
			lastV = ((ListView)parent).getLastVisiblePosition();
		}
		// 收集所有依赖position的公式的position
		List<Integer> depends = new ArrayList<Integer>();
		CRM.Form current = forms.get(position);
		String field = current.field;
		for(int i = 0; i < forms.size(); i++){
			CRM.Form crm = forms.get(i);
			// A plain substring test, so any formula whose text contains this field name counts as
			// a dependent.
			if(crm.formula != null && crm.formula.contains(field)){
				depends.add(i);
			}
		}
		// 计算公式
		for(int i = 0; i < depends.size(); i++){
			int loc = depends.get(i);
			BigDecimal value = evaluateFormula(loc);
			CRM.Form form = forms.get(loc);
			// The result is stored as decimal text; for type "text" it is replaced by
			// ChineseAmountFormatter's output.
			values[loc] = value + "";
			
			String money = "";
			// 2.money类型处理
			if ("text".equals(form.type)) {
				money = ChineseAmountFormatter.toChinese(value);
				values[loc] = money;
			}
			
			// 1.刷新 只是UI显示
			if(loc >= firstV && loc <= lastV){
				View child = ((ListView)parent).getChildAt(loc - firstV);
				View valueText = child.findViewById(R.id.tv_value);
				if (valueText instanceof TextView) {
					TextView tv = (TextView)valueText;
					tv.setText(value + "");
					// money类型处理
					if (form.type.equals("text")) {
						tv.setText( money + "");
					}
				}
			}
		}
	}
	
	/**
	 * 计算公式,返回结果
	 * @param position 公式所在的position
	 * @return 计算结果
	 */
	private BigDecimal evaluateFormula(int position){
		CRM.Form form = forms.get(position);
		String f = form.formula;
		// Replaces each field name found in the formula, in row order, with that row's entered
		// value, else its form default, else "0", then evaluates the text. Example: "price*qty"
		// with price entered as 12 and qty empty with a default of 2 becomes "12*2".
		for(int i = 0; i < forms.size(); i++){
			CRM.Form current = forms.get(i);
			if(f.contains(current.field)){
				if(TextUtils.isEmpty(values[i])){ // 默认值
					if(!TextUtils.isEmpty(forms.get(i).value)){
						f	= f.replace(current.field, forms.get(i).value);
					}else{
						f = f.replace(current.field, "0");
					}
				}else{
					f= f.replace(current.field,values[i]);
				}
			}
		}
		return Calculator.evaluate(f);
	}
	
	public int getFocusPosition() {
		return focusPosition;
	}

	/**
	 * Gives each row's name label the same size and colour; divider rows skip this.
	 */
	public void styleNameView(TextView tv){
		tv.setTextSize(14);
		tv.setTextColor(context.getResources().getColor(R.color.corner_bg));
	}
	
	/**
	 * Each line is "id,opt1,opt2,..."; stores the id mapped to its options, trimmed and joined
	 * with '&', or to "" for a bare id. Example: "7, red , blue" stores 7 → "red&blue". A repeated
	 * id overwrites the earlier entry. optionMap must be non-null before the call.
	 */
	public void parseOptionMap(String allLines){
		String[] lines = allLines.split("\\n");
		for(int j = 0; j < lines.length; j++){
			String line = lines[j];
			String[] tags = line.split(",");
			if(tags.length == 1){
				optionMap.put(tags[0], "");// tags[0] 是ID
			}else{
				String values = null;
				for(int i = 1; i < tags.length; i++){
					String current = tags[i].trim();
					if(values == null){
						values = current + "&";
					}else{
						values = values + current + "&";
					}
					// Cuts the trailing '&' once the last option has been appended.
					if(i == tags.length -1){
						values = values.substring(0, values.length() - 1);
					}
				}
				optionMap.put(tags[0], values);// tags[0] 是ID
			}
		}
	}
	
	public void setMoreValues(Map<String, CrmMoreValueModel> moreValues) {
		this.moreValues = moreValues;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	
	/**
	 * Listeners read adapter.values when their events fire, so they see the new array from then
	 * on.
	 */
	public void setValues(String[] values) {
		this.values = values;
	}
	
	public String[] getValues() {
		return values;
	}
	
	public Map<String, CrmMoreValueModel> getMoreValues() {
		return moreValues;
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
	
	/**
	 * Maps the form type to view types 0–9 as used by the switches in getView: date and datetime
	 * share 2, radio and checklist share 3, and a null or unknown type gives 0.
	 */
	@Override
	public int getItemViewType(int position) {
		CRM.Form crm = forms.get(position);
		// Any type containing "text" other than "textarea" and "numtext" is settled in this branch.
		// Exactly "text" gives 0, a suffix of "1" from the sixth character on gives 9, and anything else
		// gives 0.
		if(crm.type != null && !crm.type.equals("textarea") && !crm.type.equals("numtext") && crm.type.contains("text")){
			if(crm.type.length() == 4){ // 直接= "text"的
				return 0;
			}else{
				String stepStr = crm.type.substring(5);
				if(stepStr.equals("1"))
					return 9;
			}
		}else{
			if("edit".equals(crm.type)){
				return 1;
			}else if("date".equals(crm.type)){
				return 2;
			}else if("datetime".equals(crm.type)){
				return 2;
			}else if("radio".equals(crm.type)){
				return 3;
			}else if("numtext".equals(crm.type)){
				//公式可以自动计算
				return 4;
			}else if("textarea".equals(crm.type)){
				return 5;
			}else if("checklist".equals(crm.type)){
				//多选列表
				return 3;
			}else if(crm.type != null && crm.type.contains("dept-")){
				return 6;
			}else if(crm.type != null && crm.type.contains("href-")){
				return 7;
			}else if("divider".equals(crm.type)){
				return 8;
			}
		}
		return 0;
	}
	
	/**
	 * 	ViewHolder1 text--文本类型
	 *  ViewHolder2 edit--EditText
	 * 	ViewHolder3 点击选择日期--date  datetime -- 日期时间类型
	 *  ViewHolder4 下拉列表 radio checklist-- 多选列表
	 *  ViewHolder5 numtext--自动计算功能
	 *  ViewHolder6 textarea--文本域,多行输入
	 *  ViewHolder7 dept-- 选择联系人/部门
	 *  ViewHolder8 href-- 选择的实体
	 *  ViewHolder9 divider 分隔线(无编辑功能)
	 *  ViewHolder10 text-1 类型
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		ViewHolder4 holder4 = null;
		ViewHolder5 holder5 = null;
		ViewHolder6 holder6 = null;
		ViewHolder7 holder7 = null;
		ViewHolder8 holder8 = null;
		ViewHolder9 holder9 = null;
		ViewHolder10 holder10 = null;
		// The type picks both the layout to inflate and the holder class a recycled view's tag is
		// cast to; ListView only hands back views built for the same type.
		int type = getItemViewType(position);
		// New row: inflate the type's layout and keep its child views in a holder set as the row's
		// tag.
		if (v == null) {
			switch (type) {
			case 0:
				// 0:textView
				v = View.inflate(context, R.layout.item_form_text, null);
				holder1 = new FormViewHolder().new ViewHolder1();
				holder1.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder1.name);
				holder1.value = (TextView) v.findViewById(R.id.tv_value);
				v.setTag(holder1);
				break;
			case 1:
				// 1:EditText
				v = View.inflate(context, R.layout.item_form_edit, null);
				holder2 = new FormViewHolder().new ViewHolder2();
				holder2.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder2.name);
				holder2.value = (EditText) v.findViewById(R.id.tv_value);
				v.setTag(holder2);
				break;
			case 2:
				//点击选择日期
				v = View.inflate(context, R.layout.item_form_date, null);
				holder3 = new FormViewHolder().new ViewHolder3();
				holder3.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder3.name);
				//值
				holder3.value = (TextView) v.findViewById(R.id.tv_value);
				//点击事件
				holder3.dialog= (RelativeLayout) v.findViewById(R.id.rl_dialog);
				v.setTag(holder3);
				break;
			case 3:
				// 3:下拉列表组件
				v =View.inflate(context, R.layout.item_form_dialog, null);
				holder4= new FormViewHolder().new ViewHolder4();
				holder4.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder4.name);
				//值
				holder4.value = (TextView) v.findViewById(R.id.tv_value);
				//点击事件
				holder4.dialog= (RelativeLayout) v.findViewById(R.id.rl_dialog);
				v.setTag(holder4);
				break;
			case 4:
				v =View.inflate(context,R.layout.item_form_numedit,null);
				//公式可以自动计算
				holder5= new FormViewHolder().new ViewHolder5();
				holder5.name= (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder5.name);
				//公式自动计算值
				holder5.value= (EditText) v.findViewById(R.id.tv_value);
				// The touch and text listeners are attached only here, with the position the row
				// was created for; the reuse branch below only updates the editor's tag.
				holder5.value.setTag(Integer.valueOf(position));
				holder5.value.setOnTouchListener(new NumEditTouchListener3(this, position));
				holder5.value.addTextChangedListener(new FormTextWatcher8(this, holder5));
				
				v.setTag(holder5);
				break;
			case 5:
				v = View.inflate(context, R.layout.item_form_textarea, null);
				holder6 = new FormViewHolder().new ViewHolder6();
				holder6.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder6.name);
				holder6.value = (EditText) v.findViewById(R.id.tv_value);
				v.setTag(holder6);
				break;
			case 6:
				v = View.inflate(context, R.layout.item_form_org, null);
				holder7 = new FormViewHolder().new ViewHolder7();
				holder7.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder7.name);
				holder7.value = (TextView) v.findViewById(R.id.tv_value);
				holder7.dialog= (RelativeLayout) v.findViewById(R.id.rl_dialog);
				v.setTag(holder7);
				break;
			case 7:
				v = View.inflate(context, R.layout.item_form_href, null);
				holder8 = new FormViewHolder().new ViewHolder8();
				holder8.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder8.name);
				holder8.value = (TextView) v.findViewById(R.id.tv_value);
				holder8.dialog= (RelativeLayout) v.findViewById(R.id.rl_dialog);
				holder8.icon = v.findViewById(R.id.iv_href);
				v.setTag(holder8);
				break;
			case 8:
				// 分隔线
				v = View.inflate(context, R.layout.crm_list_divider, null);
				holder9 = new FormViewHolder().new ViewHolder9();
				holder9.name = (TextView) v.findViewById(R.id.tv_info);
				v.setTag(holder9);
				break;
			case 9:
				v = View.inflate(context, R.layout.item_form_text, null);
				holder10 = new FormViewHolder().new ViewHolder10();
				holder10.name = (TextView) v.findViewById(R.id.tv_name);
				this.styleNameView(holder10.name);
				holder10.value = (TextView) v.findViewById(R.id.tv_value);
				v.setTag(holder10);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				// 0:固定
				holder1 = (ViewHolder1) v.getTag();
				break;
			case 1:
				// 1:输入
				holder2 = (ViewHolder2) v.getTag();
				holder2.value.setTag(Integer.valueOf(position));
				break;
			case 2:
				// 2:日期
				holder3= (ViewHolder3) v.getTag();
				break;
			case 3:
				// 3:下拉列表
				holder4 = (ViewHolder4) v.getTag();
				break;
			case 4:
				// 4:自动计算
				holder5 = (ViewHolder5) v.getTag();
				holder5.value.setTag(Integer.valueOf(position));
				break;
			case 5:
				holder6= (ViewHolder6) v.getTag();
				holder6.value.setTag(Integer.valueOf(position));
				break;
			case 6:
				holder7 = (ViewHolder7) v.getTag();
				break;
			case 7:
				holder8 = (ViewHolder8) v.getTag();
				break;
			case 8:
				holder9 = (ViewHolder9) v.getTag();
				break;
			case 9:
				holder10 = (ViewHolder10) v.getTag();
				break;
			default:
				break;
			}
		}
		final CRM.Form crmForm = forms.get(position);
		switch (type) {
		case 0:
			holder1.name.setText(crmForm.name);
			holder1.value.setText(crmForm.value);
			// In mode 0, or in mode 1 for any row but 4, the stored value replaces the form text.
			// In mode 1, row 4 holds a key into moreValues and shows that entry's name; it shows
			// blank when the name is empty or moreValues is null, and keeps the form's own text
			// when the key has no entry.
			if(values !=null){ // 值
				if(!TextUtils.isEmpty(values[position])){
					if(mode == 0 || (mode == 1 && position != 4)){
						holder1.value.setText(values[position]);
						holder1.value.setBackgroundResource(R.drawable.form_dialog);
					}else if (mode == 1) {
						if (position == 4) {
							if (moreValues != null) {
								CrmMoreValueModel more = moreValues.get(values[4]);
								if (more != null) {
									if (!TextUtils.isEmpty(more.getName())) {
										holder1.value.setText(more.getName());
									} else {
										holder1.value.setText("");
									}
								} 
							}else {
								holder1.value.setText("");
							}
						}
					}
				}
			}
			// Set again here so that rows without a stored value also get this background.
			holder1.value.setBackgroundResource(R.drawable.form_dialog);
			break;
		case 1:
			// The old watcher is detached first so that the setText calls below do not reach the
			// watcher built for the row's previous position.
			if (holder2.tw != null) {
				holder2.value.removeTextChangedListener(holder2.tw);
			}
			holder2.tw = new FormTextWatcher8(this, holder2);
			holder2.name.setText(crmForm.name);
			holder2.value.setText(crmForm.value);
			holder2.value.clearFocus();
			holder2.value.setTag(Integer.valueOf(position));
			holder2.value.setOnTouchListener(new EditTouchListener12(this, position));
			holder2.value.addTextChangedListener(holder2.tw);
			if (values != null) {
				holder2.value.setText(values[position] == null ? "": values[position]);// 填值
			}
			//保持点击后的焦点
			if (focusPosition != -1 && focusPosition == position) {  
				holder2.value.requestFocus();
				holder2.value.setSelection(holder2.value.getText().length());
			}
			break;
		case 2:
			// 日期
			holder3.name.setText(crmForm.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder3.value.setText(values[position]);
			} else {
				holder3.value.setText("");
			}
			// The picked date comes back through FormValueListener2, which stores it in values and
			// redraws the list.
			holder3.dialog.setOnClickListener(new CrmFormClickListener(context, crmForm,new FormValueListener2(this, position)));
			break;
		case 3:
			// 下拉列表
			holder4.name.setText(crmForm.name);
			// Form positions 21 and 3 carry their option lines in the form value; these are parsed
			// into optionMap on every bind, and the map is created only once.
			if (crmForm.position == 21 || crmForm.position == 3) {
				if (optionMap == null) {
					optionMap = new HashMap<String, String>();
					// 解析
					this.parseOptionMap(crmForm.value);
				} else {
					this.parseOptionMap(crmForm.value);
				}
			}
			if(values !=null){ // 值
				if(TextUtils.isEmpty(values[position])){
					holder4.value.setText("");
				}else{
					holder4.value.setText(values[position]);
				}
			}
			// Holder and form go into tags so that the shared click listeners can read them from
			// the clicked view.
			holder4.dialog.setTag(R.id.tag_first, holder4);
			holder4.dialog.setTag(R.id.tag_second,crmForm);
			if (crmForm.position == 21 || crmForm.position == 3) {
				holder4.dialog.setOnClickListener(new DialogClickListener(this, position));
			} else {
				holder4.dialog.setOnClickListener(new SimpleDialogClickListener(this, position));
			}
			break;
		case 4:
			//公式可以自动计算
			 holder5.name.setText(crmForm.name);
			 holder5.value.setText(crmForm.value);
			 holder5.value.clearFocus();
			 //保持点击后的焦点
			 if (focusPosition != -1 && focusPosition == position) {  
				 holder5.value.requestFocus(); 
				 holder5.value.setSelection(holder5.value.getText().length());
			 }
			 // 值
			 if(values!=null) {
				 if(!(TextUtils.isEmpty(values[position]))){
					holder5.value.setText(values[position]);
				}
			 }
			break;
		case 5:
			//文本域,多行输入
			if (holder6.tw != null) {
				holder6.value.removeTextChangedListener(holder6.tw);
			}
			holder6.tw = new FormTextWatcher8(this, holder6);
			holder6.name.setText(crmForm.name);
			holder6.value.setText(crmForm.value);
			holder6.value.clearFocus();
			// Makes only this textarea unfocusable; no other editor row checks the flag.
			if (!editable) {
				holder6.value.setFocusable(false);
			} else {
				holder6.value.setFocusable(true);
			}
			holder6.value.setTag(Integer.valueOf(position));
			holder6.value.setOnTouchListener(new ActionTouchListener(this, position));
			holder6.value.addTextChangedListener(holder6.tw);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder6.value.setText(values[position]);
			}
			//保持点击后的焦点
			if (focusPosition != -1 && focusPosition == position) {
				holder6.value.requestFocus();
				holder6.value.setSelection(holder6.value.getText().length());
			}
			break;
		case 6:
			//选择联系人/部门
			holder7.name.setText(crmForm.name);
			// The ids are resolved to names on every bind; getMemberNames clears the stored ids
			// when any of them is unresolved.
			if(values !=null && !TextUtils.isEmpty(values[position])){ // 值
				String names = getMemberNames(position);
				holder7.value.setText(names);
			}
			holder7.dialog.setOnClickListener(new PersonSelectListener(this, position));
			break;
		case 7:
			holder8.name.setText(crmForm.name);
			if(values !=null && !TextUtils.isEmpty(values[position])){ // 值
				String names = getMemberNames(position);
				holder8.value.setText(names);
			}
			holder8.value.setOnClickListener(new ValueToastListener(this, position));
			holder8.icon.setOnClickListener(new IconToastListener(this));
			break;
		case 8:
			// 分割线
			holder9.name.setText(crmForm.name);
			break;
		case 9:
			holder10.name.setText(crmForm.name);
			holder10.value.setText(crmForm.value);
			if(values != null && !TextUtils.isEmpty(values[position])){ // 值
				// Row 4 shows the moreValues name for its stored key, as type 0 does in mode 1,
				// but here whatever the mode is.
				if(position == 4){
					if(moreValues != null){
						CrmMoreValueModel more = moreValues.get(values[4]);
						if(more != null){
							String name = more.getName();
							if(!TextUtils.isEmpty(name)){
								holder10.value.setText(more.getName());
							}else{
								holder10.value.setText("");
							}
						}
					}else{
						holder10.value.setText("");
					}
					
				}else if(position != 4){
					holder10.value.setText(values[position] == null ? "" : values[position]);
				}
			}
			break;
		default:
			break;
		}
		return v;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
}
