/*
 * Backs a ListView that renders a dynamic form: each CRM.Form entry picks one of ten row layouts
 * from its type, and the user's entries live in the values array at the same index. getView
 * inflates or reuses a row, then binds the label and either the stored entry or the form default,
 * attaching listeners from this package that write back into values or record focusedPosition.
 * Organisation and link fields store comma-separated ids that are turned into names through
 * ContactsDao at bind time. When formulas are enabled, recalculateFormulas re-evaluates every
 * formula that names an edited field and pushes the results into values and any visible row.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.FormViewHolder;
import com.veltafen.contacts.ContactsDao;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.Calculator;
import com.veltafen.util.ChineseAmountFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单的适配器
 */
public class FormAdapter16 extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and build the DAO; OrgClickListener casts it to
     * Activity, so org rows need an Activity context.
     */
    Context context;

    /**
     * One entry per row; a form's index is its row position for values and for every listener.
     */
    List<CRM.Form> forms;
    // 表单项的值
    String[] values;
    // 表单样式，为 1 时纯文本值使用对话框背景
    private int style = 0;
    /**
     * Row whose editor should hold focus after the next rebind; -1 means none. Set on touch
     * release by the editor listeners and on click by OrgClickListener and ValueClickListener7.
     */
    int focusedPosition = -1;
    // 视图类型数量
    int viewTypeCount = 10;
    // 计算公式使用
    private boolean formulaEnabled = false;
    // 组织对象的Dao
    private ContactsDao contactsDao;
    // 非基本值的Map
    private Map<String, CrmMoreValueModel> moreValues;

    /**
     * values starts all null and sized to forms, so each row first shows its form default; getView
     * indexes values by position, so it must keep at least forms.size() entries.
     */
    public FormAdapter16(Context context, List<CRM.Form> forms, int style) {
        this.context = context;
        this.forms = forms;
        this.values = new String[forms.size()];
        this.style = style;
        moreValues = new HashMap<>();
    }

    /**
     * 功能描述：解析值，人员，部门等获取名称，用视图呈现，存进去的是id
     */
    private String resolveNames(final int i) {
        // Reached only when values[i] is non-empty; the stored text is a comma-separated id list
        // such as "d1,p2".
        String oid = values[i];
        String[] oids = oid.split(",");
        // Created on first use and kept for later rows.
        if (contactsDao == null) {
            contactsDao = new ContactsDao(context);
        }
        // Both lookups get the whole id string; the loops below match results back to each id, so
        // names keeps the order of oids.
        List<Contacts.Organization> departments = contactsDao.findOrganizationsByIds(values[i]);
        List<Contacts.Person> persons = contactsDao.findPersonsByIds(values[i]);
        String[] names = new String[oids.length];
        // 优先部门
        if (departments != null) { // 部门名字
            // Departments take priority: an id already named here is skipped in the person pass.
            for (int i1 = 0; i1 < oids.length; i1++) {
                String value = oids[i1];
                for (Contacts.Organization organization : departments) {
                    if (value.equals(organization.getOid())) {
                        names[i1] = organization.getName();
                        break;
                    }
                }
            }
        }
        // 人员名字
        if (persons != null) { // 人员名字
            for (int i1 = 0; i1 < oids.length; i1++) {
                String value = oids[i1];
                if (names[i1] != null) { // 已找到部门
                    continue;
                }

                for (Contacts.Person person : persons) {
                    if (value.equals(person.getOid())) {
                        names[i1] = person.getName();
                        break;
                    }
                }
            }
        }
        // Joins names with commas in id order. Any id left unresolved makes the result empty and
        // also clears values[i], so the row shows blank and later binds skip the lookup. Example:
        // "d1,p2" where d1 is department "Sales" and p2 a person named "P" gives "Sales,P"; if p2
        // matched nothing, the result is "" and values[i] becomes "".
        String name = "";
        for (String n : names) {
            if (n == null) {
                name = "";
                values[i] = "";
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
     * 重算公式（受当前字段影响的其他公式需要重新计算）
     */
    final void recalculateFormulas(int pos, EditText editText) {
        // Does nothing unless formulaEnabled is true; pos is the row whose value changed and
        // editText its editor.
        if (formulaEnabled) {
            int first = -1, last = -1;
            // Expects the editor's grandparent to be the ListView. If it is not, first and last
            // stay -1, no index falls in that range, and only values is updated, not the screen.
            ViewParent parent = editText.getParent().getParent();
            if (parent instanceof ListView) {
                first = ((ListView) parent).getFirstVisiblePosition();
                last = ((ListView) parent).getLastVisiblePosition();
            }

            List<Integer> list = new ArrayList<>();

            // A form is affected when its formula text contains this field name as a plain
            // substring, including pos itself if its own formula names it.
            String affectFieldName = forms.get(pos).field;
            for (int i = 0; i < forms.size(); i++) {
                CRM.Form crmForm = forms.get(i);
                if (crmForm.formula != null && crmForm.formula.contains(affectFieldName)) {
                    list.add(i);
                }
            }
            // 修改受影响索引的值
            // 计算公式,获取最终值
            for (int i = 0; i < list.size(); i++) {
                int index = list.get(i);
                BigDecimal result = evaluateFormula(index);
                CRM.Form form = forms.get(index);
                // Stored as the BigDecimal's string form; for a "text" row it is then replaced by
                // the ChineseAmountFormatter text, so values matches what the row shows.
                values[index] = result + "";

                String text = "";
                if ("text".equals(form.type)) {
                    text = ChineseAmountFormatter.toChinese(result);
                    values[index] = text;// 汉字大写
                }
                // 重新赋值到界面
                if (index >= first && index <= last) {
                    View bb = ((ListView) parent).getChildAt(index - first).findViewById(R.id.tv_value);
                    if (bb instanceof TextView) {
                        ((TextView) bb).setText(result + "");
                        if (form.type.equals("text")) {
                            ((TextView) bb).setText(text + "");
                        }
                    }
                }
            }
        }
    }

    // 计算显示的公式，返回计算后的值
    private BigDecimal evaluateFormula(final int pos2) {
        // Swaps each field name found in the formula for that row's entry, else its form default,
        // else "0", then evaluates the expression. Example: "price*qty" with price entered as "3"
        // and qty empty with default "2" becomes "3*2". Fields are replaced in forms order, and
        // String.replace swaps every occurrence.
        String formula = forms.get(pos2).formula;
        for (int i = 0; i < forms.size(); i++) {
            CRM.Form form = forms.get(i);
            if (formula.contains(form.field)) {
                // 如果本地输入表达式有值,优先使用
                if (!TextUtils.isEmpty(values[i])) {
                    formula = formula.replace(form.field, values[i]);
                } else if (!TextUtils.isEmpty(forms.get(i).value)) {
                    formula = formula.replace(form.field, forms.get(i).value);
                } else {
                    formula = formula.replace(form.field, "0");
                }
            }
        }
        return Calculator.evaluate(formula);
    }

    /**
     * 文字样式化，用在名称处
     */
    public void styleLabel(TextView textView) {
        // Applied to every row label except the divider's.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        textView.setTextColor(context.getResources().getColor(R.color.corner_bg));
    }

    /**
     * 设置值
     */
    public void setValues(String[] values) {
        // Replaces the array reference; listeners read adapter.values when they fire, so they see
        // the new array. getView checks for a null array.
        this.values = values;
    }

    /**
     * 获取值
     */
    public String[] getValues() {
        // Returns the live array, so edits stored by the listeners appear in it and caller changes
        // appear in rows on the next bind.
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
        // Maps form.type to a row kind 0 to 9; ListView recycling needs each result below
        // getViewTypeCount. Unmatched types, null included, give 0. date and datetime share 2,
        // radio and checklist share 3.
        CRM.Form form = forms.get(position);

        // Any type containing "text" other than "textarea" and "numtext" is decided here. Exactly
        // "text" gives 0, a type whose text from index 5 is "1" (e.g. "text-1") gives 9, and every
        // other such type gives 0.
        if (form.type != null && !form.type.equals("textarea") && !form.type.equals("numtext") && form.type.contains("text")) {
            if (form.type.length() == 4)
                // 纯文本默认类型
                return 0;
            else if (form.type.substring(5).equals("1"))
                return 9;
        } else {
            if ("edit".equals(form.type))
                return 1;
            if ("date".equals(form.type))
                return 2;
            if ("datetime".equals(form.type))
                return 2;
            if ("radio".equals(form.type))
                return 3;
            if ("numtext".equals(form.type))
                return 4;
            if ("textarea".equals(form.type))
                return 5;
            if ("checklist".equals(form.type))
                return 3;
            // Any type containing "dept-" is an organisation picker; OrgClickListener reads the
            // exact variant later.
            if (form.type != null && form.type.contains("dept-"))
                return 6;
            if (form.type != null && form.type.contains("href-"))
                return 7;
            if ("divider".equals(form.type))
                return 8;
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets assigned; the others stay null and are not used
        // for this row.
        FormViewHolder.ViewHolder1 holder1 = null;
        FormViewHolder.ViewHolder2 holder2 = null;
        FormViewHolder.ViewHolder3 holder3 = null;
        FormViewHolder.ViewHolder4 holder4 = null;
        FormViewHolder.ViewHolder5 holder5 = null;
        FormViewHolder.ViewHolder6 holder6 = null;
        FormViewHolder.ViewHolder7 holder7 = null;
        FormViewHolder.ViewHolder8 holder8 = null;
        FormViewHolder.ViewHolder9 holder9 = null;
        FormViewHolder.ViewHolder10 holder10 = null;
        // Computed once; it picks both the holder to create or reuse and the binding branch below.
        final int type = getItemViewType(position);
        // A recycled convertView comes from a row of the same view type, so its tag is the holder
        // cast in the else branch.
        if (convertView == null) {
            switch (type) {
                case 0: // 纯文本类型
                    convertView = View.inflate(context, R.layout.item_form_text, null);
                    holder1 = new FormViewHolder().new ViewHolder1();
                    holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder1.name);
                    holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                    break;
                case 1: // edit edittext 编辑
                    convertView = View.inflate(context, R.layout.item_form_edit, null);
                    holder2 = new FormViewHolder().new ViewHolder2();
                    holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder2.name);
                    holder2.value = (EditText) convertView.findViewById(R.id.tv_value);
                    // The editor carries its row as a tag; the reuse branch refreshes this tag and
                    // the touch listener, because a recycled view may serve a different position.
                    holder2.value.setTag(position);
                    holder2.value.setOnTouchListener(new EditTouchListener13(this, position));
                    // The text watcher is added once per inflated view and gets the holder rather
                    // than a position, so it is not replaced on reuse.
                    holder2.value.addTextChangedListener(new FormTextWatcher12(this, holder2));
                    convertView.setTag(holder2);
                    break;
                case 2: // 日期类型
                    convertView = View.inflate(context, R.layout.item_form_date, null);
                    holder3 = new FormViewHolder().new ViewHolder3();
                    holder3.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder3.name);
                    holder3.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder3.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder3);
                    break;
                case 3: // dialog 弹出类型
                    convertView = View.inflate(context, R.layout.item_form_dialog, null);
                    holder4 = new FormViewHolder().new ViewHolder4();
                    holder4.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder4.name);
                    holder4.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder4);
                    break;
                case 4: // 数字编辑
                    convertView = View.inflate(context, R.layout.item_form_numedit, null);
                    holder5 = new FormViewHolder().new ViewHolder5();
                    holder5.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder5.value = (EditText) convertView.findViewById(R.id.tv_value);
                    styleLabel(holder5.name);
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new NumEditTouchListener5(this, position));
                    holder5.value.addTextChangedListener(new FormTextWatcher12(this, holder5));
                    convertView.setTag(holder5);
                    break;
                case 5: // 多文本编辑
                    convertView = View.inflate(context, R.layout.item_form_textarea, null);
                    holder6 = new FormViewHolder().new ViewHolder6();
                    holder6.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder6.value = (EditText) convertView.findViewById(R.id.tv_value);
                    styleLabel(holder6.name);
                    holder6.value.setTag(position);
                    holder6.value.setOnTouchListener(new TextAreaTouchListener11(this, position));
                    holder6.value.addTextChangedListener(new FormTextWatcher12(this, holder6));
                    convertView.setTag(holder6);
                    break;
                case 6: // orgdialog
                    convertView = View.inflate(context, R.layout.item_form_org, null);
                    holder7 = new FormViewHolder().new ViewHolder7();
                    holder7.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder7.name);
                    holder7.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder7);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_form_href, null);
                    holder8 = new FormViewHolder().new ViewHolder8();
                    holder8.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder8.value = (TextView) convertView.findViewById(R.id.tv_value);
                    styleLabel(holder8.name);
                    holder8.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    holder8.icon = convertView.findViewById(R.id.iv_href);
                    convertView.setTag(holder8);
                    break;
                case 8: // 只属于分割线
                    // Divider rows bind only a text from tv_info, and their label is not styled.
                    convertView = View.inflate(context, R.layout.crm_list_divider, null);
                    holder9 = new FormViewHolder().new ViewHolder9();
                    holder9.name = (TextView) convertView.findViewById(R.id.tv_info);
                    convertView.setTag(holder9);
                    break;
                case 9: // 文本类型
                    convertView = View.inflate(context, R.layout.item_form_text, null);
                    holder10 = new FormViewHolder().new ViewHolder10();
                    holder10.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder10.name);
                    holder10.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder10);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holder1 = (FormViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    holder2 = (FormViewHolder.ViewHolder2) convertView.getTag();
                    holder2.value.setTag(position);
                    holder2.value.setOnTouchListener(new EditTouchListener13(this, position));
                    break;
                case 2:
                    holder3 = (FormViewHolder.ViewHolder3) convertView.getTag();
                    break;
                case 3:
                    holder4 = (FormViewHolder.ViewHolder4) convertView.getTag();
                    break;
                case 4:
                    holder5 = (FormViewHolder.ViewHolder5) convertView.getTag();
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new NumEditTouchListener5(this, position));
                    break;
                case 5:
                    holder6 = (FormViewHolder.ViewHolder6) convertView.getTag();
                    holder6.value.setTag(position);
                    holder6.value.setOnTouchListener(new TextAreaTouchListener11(this, position));
                    break;
                case 6:
                    holder7 = (FormViewHolder.ViewHolder7) convertView.getTag();
                    break;
                case 7:
                    holder8 = (FormViewHolder.ViewHolder8) convertView.getTag();
                    break;
                case 8:
                    holder9 = (FormViewHolder.ViewHolder9) convertView.getTag();
                    break;
                case 9:
                    holder10 = (FormViewHolder.ViewHolder10) convertView.getTag();
                    break;
            }
        }

        CRM.Form model = forms.get(position);
        switch (type) {
            case 0: // 默认类型
                holder1.name.setText(model.name);
                // Shows the form default first and swaps in the entered value only when non-empty.
                holder1.value.setText(model.value);
                if (values != null) {
                    if (!TextUtils.isEmpty(values[position]))
                        holder1.value.setText(values[position]);
                }
                // Only style 1 changes the value background; other styles leave it untouched.
                if (this.style != 0) {
                    if (style == 1)
                        holder1.value.setBackgroundResource(R.drawable.form_dialog);
                }
                break;
            case 1: // edit edittext 编辑
                holder2.name.setText(model.name);
                // The entered value wins when present, otherwise the form default.
                holder2.value.setText(values != null && !TextUtils.isEmpty(values[position]) ? values[position] : model.value);
                // Focus is cleared on each bind because a recycled editor may still hold focus for
                // another row; it is restored only on the row last touched, with the cursor at the
                // end.
                holder2.value.clearFocus();
                if ((focusedPosition != -1) && (focusedPosition == position)) {
                    holder2.value.requestFocus();
                    holder2.value.setSelection(holder2.value.getText().length());
                }
                // With a non-null values array this overwrites the text above with the entry or
                // "", so this row shows the form default only while values is null.
                if (values != null) {
                    holder2.value.setText(values[position] == null ? "" : values[position]);
                }
                break;
            case 2: // 日期类型
                // Date rows report a picked value through ValueCallback, which stores it in
                // values[position] and refreshes the list.
                holder3.name.setText(model.name);
                if (values != null && !TextUtils.isEmpty(values[position]))
                    holder3.value.setText(values[position]);
                else
                    holder3.value.setText("");
                // 日期类型点击
                holder3.dialog.setOnClickListener(new CrmFormClickListener(context, model, new ValueCallback(this, position)));
                break;
            case 3: // dialog
                holder4.name.setText(model.name);
                if (values != null) {
                    if (TextUtils.isEmpty(values[position]))
                        holder4.value.setText("");
                    else
                        holder4.value.setText(values[position]);
                }
                // Tags carry the holder and form to DialogClickListener4, which reads them back
                // from this same view.
                holder4.dialog.setTag(R.id.tag_first, holder4);
                holder4.dialog.setTag(R.id.tag_second, model);
                holder4.dialog.setOnClickListener(new DialogClickListener4(this, position));
                break;
            case 4: // 数字文本编辑
                holder5.name.setText(model.name);
                holder5.value.setText(values != null && !TextUtils.isEmpty(values[position]) ? values[position] : model.value);
                holder5.value.clearFocus();
                if ((focusedPosition != -1) && (focusedPosition == position)) {
                    holder5.value.requestFocus();
                    holder5.value.setSelection(holder5.value.getText().length());
                }
                // Unlike the single-line editor, an empty entry here keeps the form default shown
                // above.
                if (values != null) {
                    if (!TextUtils.isEmpty(values[position]))
                        holder5.value.setText(values[position]);
                }
                break;
            case 5: // 多文本类型
                holder6.name.setText(model.name);
                holder6.value.setText(values != null && !TextUtils.isEmpty(values[position]) ? values[position] : model.value);
                holder6.value.clearFocus();
                if ((focusedPosition != -1) && (focusedPosition == position)) {
                    holder6.value.requestFocus();
                    holder6.value.setSelection(holder6.value.getText().length());
                }
                if (values != null) {
                    if (!TextUtils.isEmpty(values[position]))
                        holder6.value.setText(values[position]);
                }
                break;
            case 6:// 组织人员选择
                holder7.name.setText(model.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    // resolveNames may clear values[position] when an id cannot be resolved,
                    // leaving the row blank.
                    String name = resolveNames(position);
                    holder7.value.setText(name);
                } else {
                    holder7.value.setText("");
                }
                holder7.dialog.setOnClickListener(new OrgClickListener(this, position));
                break;
            case 7:
                holder8.name.setText(model.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    String name = resolveNames(position);
                    holder8.value.setText(name);
                } else {
                    holder8.value.setText("");
                }
                // The value click records this row as focused and shows a toast; the icon click
                // only shows a toast.
                holder8.value.setOnClickListener(new ValueClickListener7(this, position));
                holder8.icon.setOnClickListener(new IconClickListener6(this));
                break;
            case 8:
                holder9.name.setText(model.name);
                break;
            case 9: // 纯文本类型
                holder10.name.setText(model.name);
                // Same binding as type 0 but with no style-dependent background.
                holder10.value.setText(model.value);
                if (values != null) {
                    if (!TextUtils.isEmpty(values[position]))
                        holder10.value.setText(values[position] == null ? "" : values[position]);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than the largest value getItemViewType returns, which is 9.
        return viewTypeCount;
    }

}
