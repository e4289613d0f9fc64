/*
 * Shows a list of form fields as ListView rows, one row per entry in forms, and keeps what the
 * user enters in the values array at the same index as the form. getItemViewType maps each field's
 * type string to one of eleven row kinds (0–10). getView then inflates or reuses the row, caches
 * its views in a holder stored as the row's tag, fills it with the form default overridden by
 * values, and attaches listeners from this package. Those listeners write back into values,
 * focusPosition and moreValues. Some rows are tied to fixed indexes: row 1 and rows 3/13 show
 * names taken from moreValues, row 12 gets a fixed text, and forms whose position field is 23 load
 * valueMap. Any array passed to setValues must be at least as long as forms, because every row
 * reads values[position].
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder1;
import com.veltafen.model.FormViewHolder.ViewHolder10;
import com.veltafen.model.FormViewHolder.ViewHolder11;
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

/**
 * 表单适配器
 */
public class FormAdapter12 extends BaseAdapter {

    /**
     * Used to inflate row layouts, read colours for styleLabel, and build the ContactsDao on first
     * use.
     */
    Context context;
    /**
     * Row model: its size gives getCount and the initial length of values, and values[i] always
     * belongs to forms.get(i).
     */
    private List<CRM.Form> forms;
    // 焦点位置
    int focusPosition = -1;
    int secondPosition = -1;
    int thirdPosition = -1;

    // 条目视图类型数量
    int viewTypeCount = 11;

    /**
     * 0 shows type-0 rows' values as entered; 1 shows row 1's value as a key into moreValues and
     * displays that entry's name instead.
     */
    private int displayMode = 0;
    private boolean editable = true;
    /**
     * Gate for updateFormulaFields: while false, that method returns before doing any work.
     */
    private boolean formulaEnabled = false;


    /**
     * 更多值
     */
    Map<String, CrmMoreValueModel> moreValues;
    // 多选默认值
    Map<String, String> valueMap;
    /**
     * 表单字段值
     */
    String[] values;
    /**
     * Created on the first resolveNames call and reused for every later call.
     */
    private ContactsDao contactsStore;

    /**
     * values starts as an all-null array the size of forms, so each row has a slot before
     * setValues is ever called; moreValues may be null, and every reader checks for that.
     */
    public FormAdapter12(Context context, List<CRM.Form> forms, int displayType, Map<String, CrmMoreValueModel> moreValues) {
        this.context = context;
        this.forms = forms;
        this.values = new String[forms.size()];
        this.displayMode = displayType;
        this.moreValues = moreValues;
    }

    /**
     * 获取部门和人员名称
     */
    private String resolveNames(int position) {
        // Turns the comma-separated ids in values[position] into comma-separated names, keeping
        // the stored id order. For each id an organization match wins over a person match.
        // Example: "d1,p2", with d1 an organization named A and p2 a person named B, gives "A,B".
        // If any id matches neither, the method returns "" and also clears values[position], so
        // the stored selection is dropped.
        String ids = values[position];
        String[] id_array = ids.split(",");
        if (contactsStore == null)
            contactsStore =  new ContactsDao(context);
        // Both lookups take the whole id string; the results come back in DAO order, so they are
        // matched to ids by oid below.
        List<Contacts.Organization> depts = contactsStore.findOrganizationsByIds(ids);
        List<Contacts.Person> persons = contactsStore.findPersonsByIds(ids);

        String names = "";

        //名字
        String[] name_array = new String[id_array.length];
        // name_array[i] lines up with id_array[i], so the joined output follows the stored order,
        // not the order of the query results.
        if (depts != null) {
            for (int i = 0; i < id_array.length; i++) {
                String id = id_array[i];
                for (Contacts.Organization org : depts) {
                    if (id.equals(org.getOid())) {
                        name_array[i] = org.getName();
                        break;
                    }
                }
            }
        }

        if (persons != null) {
            for (int i = 0; i < id_array.length; i++) {
                String id = id_array[i];
                // Persons only fill slots that no organization has claimed, which gives
                // organizations priority when an id matches both.
                if (name_array[i] == null)
                    for (Contacts.Person per : persons) {
                        if (id.equals(per.getOid())) {
                            name_array[i] = per.getName();
                            break;
                        }
                    }
            }
        }

        // A single unresolved id (a null slot) ends the join with an empty result instead of a
        // partial list.
        for (String name : name_array) {
            if (name == null) {
                names = "";
                values[position] = "";
                break;
            }
            names = TextUtils.isEmpty(names) ? name : names + "," + name;
        }
        return names;
    }

    /**
     * 更新公式字段的值
     */
    final void updateFormulaFields(int pos, EditText editText) {
        // Recomputes every form whose formula text mentions the changed field. It writes each
        // result into values and, for rows currently on screen, into their tv_value view as well.
        if (!formulaEnabled)
            return;

        //获取listView视图的第一个和最后一个子项的位置
        ViewParent parent = editText.getParent().getParent();
        // Both stay -1 when the row's grandparent is not a ListView; then ci >= -1 && ci <= -1 is
        // false for every index, so only values is updated and no view is touched.
        int firstPosition = -1, lastPosition = -1;

        if (parent instanceof ListView) {
            ListView listView = (ListView) parent;
            firstPosition = listView.getFirstVisiblePosition();
            lastPosition = listView.getLastVisiblePosition();
        }

        // 找到所有与该表单字段相关的公式字段
        // 比如field5 = field10 + field15，当field10的值变化时，需要重新计算field5的值
        List<Integer> ic = new ArrayList<>();
        // Matching is plain substring containment: a change to "field1" also selects a formula
        // that mentions only "field10".
        String field = forms.get(pos).field;
        for (int i = 0; i < forms.size(); i++) {
            CRM.Form fi = forms.get(i);
            if (fi.formula != null && fi.formula.contains(field)) {
                ic.add(i);
            }
        }

        for (int i = 0; i < ic.size(); i++) {
            int ci = ic.get(i);
            BigDecimal val = evaluateFormula(ci);
            CRM.Form fi = forms.get(ci);
            // values keeps the BigDecimal's string form; for "text" fields it is replaced just
            // below by ChineseAmountFormatter's wording of the same amount.
            values[ci] = val + "";
            String dx = "";
            if ("text".equals(fi.type)) {
                dx = ChineseAmountFormatter.toChinese(val);
                values[ci] = dx;
            }
            // 如果表单项可以显示，同步更新
            if (ci >= firstPosition && ci <= lastPosition) {
                // The child index is relative to the first visible row. Example: first visible 5
                // and ci 7 gives child 2.
                View view = ((ListView) parent).getChildAt(ci - firstPosition);
                View tv_value = view.findViewById(R.id.tv_value);
                if (tv_value instanceof TextView) {
                    ((TextView) tv_value).setText(val + "");

                    // "text" fields show the converted wording over the number that was just set.
                    if (fi.type.equals("text"))
                        ((TextView) tv_value).setText(dx + "");
                }
            }
        }
    }

    /**
     * 计算公式字段的值
     *
     * @param i 字段位置
     * @return 公式计算结果
     */
    private BigDecimal evaluateFormula(int i) {
        // Builds an expression by replacing each field name found in the formula with that field's
        // entered value, else its form default, else "0", and then calls Calculator.evaluate on
        // it. Example: "field10+field15", with values[10]="3" and field15 empty but defaulting to
        // "2", becomes "3+2". Fields are handled in list order, and replace swaps every occurrence
        // of the name.
        String formula = forms.get(i).formula;
        for (int j = 0; j < forms.size(); j++) {
            CRM.Form fi = forms.get(j);
            if (formula.contains(fi.field)) {
                if (!TextUtils.isEmpty(values[j])) {
                    formula = formula.replace(fi.field, values[j]);
                } else if (!TextUtils.isEmpty(forms.get(j).value)) {
                    formula = formula.replace(fi.field, forms.get(j).value);
                } else {
                    formula = formula.replace(fi.field, "0");
                }
            }
        }
        return Calculator.evaluate(formula);
    }

    /**
     * -1 means no row has claimed focus yet.
     */
    public int getFocusPosition() {
        return focusPosition;
    }

    /**
     * 获取更多值顯示名稱
     */
    public String getMoreValueName(String areaName) {
        // Returns "" when moreValues is null or has no entry for the key; otherwise returns the
        // entry's name as is.
        String name = "";
        if (moreValues != null) {
            CrmMoreValueModel model = moreValues.get(areaName);
            if (model != null)
                name = model.getName();
        }
        return name;
    }

    /**
     * Applied to every row's name label except the divider row (type 8): 14sp text in the
     * corner_bg colour.
     */
    public void styleLabel(TextView tv){
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(context.getResources().getColor(R.color.corner_bg));
    }

    public void setMoreValues(Map<String, CrmMoreValueModel> moreValues) {
        this.moreValues = moreValues;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Stores the caller's array itself, not a copy, so listener writes to adapter.values change
     * that array and getValues returns it.
     */
    public void setValues(String[] values) {
        this.values = values;
    }

    /*
     * 将多选默认值，放着map里面
     */
    public void loadValueMap(String value) {
        // Parses lines split by "\n". Each line is split on commas: the first item is the key, and
        // the remaining items are trimmed and joined with "&". Example: "A, x , y\nB" gives
        // A→"x&y" and B→"". valueMap must exist before this is called; getView creates it just
        // before the only call shown.
        String[] vs = value.split("\\n");
        for (int i = 0; i < vs.length; i++) {
            String[] v = vs[i].split(",");
            if (v.length == 1) {
                valueMap.put(v[0], "");
            } else {
                String chw = null;
                for (int j = 1; j < v.length; j++) {
                    if (chw == null) {
                        chw = v[j].trim() + "&";
                    } else {
                        chw = chw + v[j].trim() + "&";
                    }
                    // Removes the "&" left after the last option, so "x&y&" becomes "x&y".
                    if (j == v.length - 1) {
                        chw = chw.substring(0, chw.length() - 1);
                    }
                }
                valueMap.put(v[0], chw);
            }
        }
    }

    public String[] getValues() {
        return this.values;
    }

    public Map<String, CrmMoreValueModel> getMoreValues() {
        return moreValues;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public int getThirdPosition() {
        return thirdPosition;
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
     * A null type, "textarea", "numtext", or any type not containing "text" is classified by exact
     * name or by its "dept-" / "href-" prefix. Unknown names fall back to 0.
     */
    @Override
    public int getItemViewType(int position) {
        // Each value returned here picks both the layout and the holder class in getView and must
        // stay below getViewTypeCount. Types containing "text" (other than textarea and numtext)
        // go to the else branch: exactly "text" (length 4) gives 0; otherwise the part after the
        // first five characters is checked. For example "text-1" gives 10 and "text-2" gives 0.
        // "date"/"datetime" share 2 and "radio"/"checklist" share 3.
        CRM.Form form = forms.get(position);
        if (form.type==null || form.type.equals("textarea") || form.type.equals("numtext") || !form.type.contains("text")) {
            if ("edit".equals(form.type)) {
                return 1;
            } else if ("date".equals(form.type)) {
                return 2;
            } else if ("datetime".equals(form.type)) {
                return 2;
            } else if ("radio".equals(form.type)) {
                return 3;
            } else if ("numtext".equals(form.type)) {
                return 4;
            } else if ("textarea".equals(form.type)) {
                return 5;
            } else if ("checklist".equals(form.type)) {
                return 3;
            } else if (form.type != null && form.type.contains("dept-")) {
                return 6;
            } else if (form.type != null && form.type.contains("href-")) {
                return 7;
            } else if ("divider".equals(form.type)) {
                return 8;
            } else if ("related_enable".equals(form.type)) {
                return 9;
            }
        } else {
            if (form.type.length() == 4) {
                return 0;
            } else {
                String type = form.type.substring(5);
                if (type.equals("1")) {
                    return 10;
                }
            }
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching type is assigned; each branch of the binding switch uses that
        // holder alone.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        ViewHolder5 holder5 = null;
        ViewHolder6 holder6 = null;
        ViewHolder7 holder7 = null;
        ViewHolder8 holder8 = null;
        ViewHolder9 holder9 = null;
        ViewHolder11 holder11 = null;
        ViewHolder10 holder10 = null;
        // Computed once so inflation, reuse and binding all agree; ListView only hands back a
        // convertView created for the same type.
        int type = this.getItemViewType(position);
        // A new row has its layout inflated and its views looked up once, then the holder is
        // cached as the row's tag; a reused row just reads the tag back.
        if (convertView == null) {
            FormViewHolder holder = new FormViewHolder();
            switch (type) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_form_text, null);// 样式相同
                    holder1 = holder.new ViewHolder1();
                    holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder1.name);
                    holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_form_edit, null);
                    holder2 = holder.new ViewHolder2();
                    holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder2.name);
                    holder2.value = (EditText) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder2);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_form_date, null);
                    holder3 = holder.new ViewHolder3();
                    holder3.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder3.name);
                    holder3.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder3.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder3);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_form_dialog, null);
                    holder4 = holder.new ViewHolder4();
                    holder4.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder4.name);
                    holder4.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder4);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_form_numedit, null);
                    holder5 = holder.new ViewHolder5();
                    holder5.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder5.name);
                    holder5.value = (EditText) convertView.findViewById(R.id.tv_value);
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new FormTouchListener2(this, position));
                    holder5.value.addTextChangedListener(new FieldTextWatcher(this, holder5));
                    convertView.setTag(holder5);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.item_form_textarea, null);
                    holder6 = holder.new ViewHolder6();
                    holder6.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder6.name);
                    holder6.value = (EditText) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder6);
                    break;
                case 6:
                    convertView = View.inflate(context, R.layout.item_form_org, null);
                    holder7 = holder.new ViewHolder7();
                    holder7.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder7.name);
                    holder7.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder7);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_form_href, null);
                    holder8 = holder.new ViewHolder8();
                    holder8.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder8.name);
                    holder8.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder8.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    holder8.icon = convertView.findViewById(R.id.iv_href);
                    convertView.setTag(holder8);
                    break;
                case 8:
                    convertView = View.inflate(context, R.layout.crm_list_divider, null);
                    holder9 = holder.new ViewHolder9();
                    holder9.name = (TextView) convertView.findViewById(R.id.tv_info);
                    convertView.setTag(holder9);
                    break;
                case 9:
                    convertView = View.inflate(context, R.layout.crm_form_del_org, null);
                    holder11 = holder.new ViewHolder11();
                    holder11.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder11.name);
                    holder11.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder11.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
                    holder11.ivHref = (ImageView) convertView.findViewById(R.id.iv_down);
                    convertView.setTag(holder11);
                    break;
                case 10:
                    convertView = View.inflate(context, R.layout.item_form_text, null);
                    holder10 = holder.new ViewHolder10();
                    holder10.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder10.name);
                    holder10.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder10);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    holder2 = (ViewHolder2) convertView.getTag();
                    // Keeps the EditText tag pointing at the row it now shows, since a recycled
                    // view may have shown another position before.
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
                    holder11 = (ViewHolder11) convertView.getTag();
                    break;
                case 10:
                    holder10 = (ViewHolder10) convertView.getTag();
                    break;
            }
        }
        CRM.Form form = forms.get(position);
        switch (type) {
            case 0:
                holder1.name.setText(form.name);
                holder1.value.setText(form.value);
                // Shows the form default first; a non-empty entry in values then replaces it as
                // set by displayMode.
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    // In mode 1, row 1 shows the moreValues name stored under its value; if there
                    // is no entry for that key, the form default set above stays.
                    if (displayMode == 0 || (displayMode == 1 && position != 1)) {
                        holder1.value.setText(values[position]);
                        holder1.value.setBackgroundResource(R.drawable.form_dialog);
                    } else if (displayMode == 1 && position == 1) {
                        if (moreValues != null) {
                            CrmMoreValueModel model = moreValues.get(values[1]);
                            if (model != null) {
                                if (!TextUtils.isEmpty(model.getName()))
                                    holder1.value.setText(model.getName());
                                else
                                    holder1.value.setText("");
                            }
                        } else {
                            holder1.value.setText("");
                        }
                    }
                }
                // Set every time, so the background also applies to rows with no entered value.
                holder1.value.setBackgroundResource(R.drawable.form_dialog);
                break;
            case 1:
                // Removes the watcher from the previous binding before adding a new one, so a
                // recycled EditText does not build up watchers.
                if (holder2.tw != null) {
                    holder2.value.removeTextChangedListener(holder2.tw);
                }
                holder2.tw = new FieldTextWatcher(this, holder2);
                holder2.name.setText(form.name);
                // The default is shown first but then replaced by values[position], or by "" when
                // that slot is null, so any values array always wins for edit rows.
                holder2.value.setText(form.value);
                holder2.value.clearFocus(); // 清除EditText的焦点
                holder2.value.setTag(position);
                holder2.value.setOnTouchListener(new ItemTouchListener(this, position));
                holder2.value.addTextChangedListener(holder2.tw);
                if (values != null) {
                    holder2.value.setText(values[position] == null ? "" : values[position]);
                }
                // Gives focus back to the row the user last touched and puts the cursor at the
                // end, so focus survives rows being recreated while scrolling.
                if (focusPosition != -1 && focusPosition == position) {
                    holder2.value.requestFocus(); // 获取EditText的焦点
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
                // The date picker's result goes back to this row through the ValueUpdater built
                // for this position.
                ValueUpdater updater = new ValueUpdater(this, position);
                holder3.dialog.setOnClickListener(new CrmFormClickListener(context, form, updater));
                break;
            case 3:
                holder4.name.setText(form.name);
                // Uses the form's own position field, not the row index. The first such form seen
                // builds valueMap from its default text, and later rows reuse it.
                if (form.position == 23 && valueMap == null) {
                    valueMap = new HashMap<String, String>();
                    loadValueMap(form.value);
                }
                if (values != null) {
                    if (TextUtils.isEmpty(values[position])) {
                        holder4.value.setText("");
                    } else {
                        holder4.value.setText(values[position]);
                    }
                    // Row 12, when its default has no "&", is forced to a fixed text that is also
                    // written to values, so the stored value matches what is shown.
                    if (position == 12 && !form.value.contains("&")) {
                        holder4.value.setText("活动");
                        values[position] = "活动";
                    }
                }
                // The dialog area carries the holder and the form as keyed tags so its click
                // listener can reach both.
                holder4.dialog.setTag(R.id.tag_first, holder4);
                holder4.dialog.setTag(R.id.tag_second, form);
                // Forms with position field 23 get FormOpenClickListener; all other dialog rows
                // get FormEditClickListener.
                if (form.position == 23) {
                    holder4.dialog.setOnClickListener(new FormOpenClickListener(this, position));
                } else {
                    holder4.dialog.setOnClickListener(new FormEditClickListener(this, position));
                }
                break;
            case 4:
                holder5.name.setText(form.name);
                // Unlike edit rows, an empty values entry keeps the form default here, because the
                // override only applies to non-empty values.
                holder5.value.setText(form.value);
                holder5.value.clearFocus(); // 清除EditText的焦点
                if (focusPosition != -1 && focusPosition == position) {
                    holder5.value.requestFocus();// 获取EditText的焦点
                    holder5.value.setSelection(holder5.value.getText().length());
                }
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder5.value.setText(values[position]);
                }
                break;
            case 5:
                if (holder6.tw != null) {
                    holder6.value.removeTextChangedListener(holder6.tw);
                }
                holder6.tw = new FieldTextWatcher(this, holder6);
                holder6.name.setText(form.name);
                holder6.value.setText(form.value);
                holder6.value.clearFocus(); // 清除EditText的焦点
                holder6.value.setTag(position);
                holder6.value.setOnTouchListener(new RowTouchListener(this, position));
                holder6.value.addTextChangedListener(holder6.tw);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder6.value.setText(values[position]);
                }
                if (focusPosition != -1 && focusPosition == position) {
                    holder6.value.requestFocus(); // 获取EditText的焦点
                    holder6.value.setSelection(holder6.value.getText().length());
                }
                break;
            case 6:
                holder7.name.setText(form.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    // resolveNames may also clear values[position] when an id cannot be resolved.
                    String names = resolveNames(position);
                    holder7.value.setText(names);
                }
                holder7.dialog.setOnClickListener(new PersonSelectClickListener3(this, position));
                break;
            case 7:
                holder8.name.setText(form.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    if (moreValues != null) {
                        // Only row 13 ("lead") and row 3 ("customer") can show a name; any other
                        // link row shows "" even when it has a value.
                        if (position == 13 && !TextUtils.isEmpty(values[13])) {
                            CrmMoreValueModel model = moreValues.get("lead");
                            if (model != null) {
                                if (!TextUtils.isEmpty(model.getName()))
                                    holder8.value.setText(model.getName());
                                else
                                    holder8.value.setText("");
                            } else {
                                holder8.value.setText("");
                            }
                        } else if (position == 3 && !TextUtils.isEmpty(values[3])) {
                            CrmMoreValueModel model = moreValues.get("customer");
                            if (model != null) {
                                if (!TextUtils.isEmpty(model.getName()))
                                    holder8.value.setText(model.getName());
                                else
                                    holder8.value.setText("");
                            } else {
                                holder8.value.setText("");
                            }
                        } else {
                            holder8.value.setText("");
                        }

                    } else {
                        holder8.value.setText("");
                    }
                } else {
                    holder8.value.setText("");
                }
                holder8.icon.setOnClickListener(new MoreValueClickListener(this, position));
                break;
            case 8:
                holder9.name.setText(form.name);
                break;
            case 9:
                holder11.name.setText(form.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    String names = "";
                    // Same key rule as link rows: row 3 reads "customer", row 13 reads "lead", and
                    // any other row shows "".
                    if (position == 3)
                        names = getMoreValueName("customer");
                    else if (position == 13)
                        names = getMoreValueName("lead");
                    holder11.value.setText(names);
                } else {
                    holder11.value.setText("");
                }
                holder11.ivHref.setOnClickListener(new LeadConvertClickListener(this, position));
                // The delete icon carries its holder so FormDeleteListener can clear the shown
                // text without looking up the row.
                holder11.ivDel.setTag(holder11);
                holder11.ivDel.setOnClickListener(new FormDeleteListener(this, position));
                break;
            case 10:
                holder10.name.setText(form.name);
                holder10.value.setText(form.value);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    // Row 1 here always resolves its value through moreValues, whatever
                    // displayMode is.
                    if (position == 1) {
                        if (moreValues != null) {
                            CrmMoreValueModel model = moreValues.get(values[1]);
                            if (model != null) {
                                if (!TextUtils.isEmpty(model.getName()))
                                    holder10.value.setText(model.getName());
                                else
                                    holder10.value.setText("");
                            }
                        } else {
                            holder10.value.setText("");
                        }
                    } else {
                        holder10.value.setText(values[position] == null ? "" : values[position]);
                    }
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Set to 11 to cover every type 0–10 that getItemViewType can return; ListView keeps one
        // recycle pool per type.
        return viewTypeCount;
    }
}
