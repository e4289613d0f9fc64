/*
 * Binds a list of CRM.Form entries to ListView rows, picking one of eleven view types from each
 * form's type and keeping entered or picked values in a String array that runs parallel to forms
 * by position. getView inflates a row or reuses a recycled one, fills it, and usually shows
 * values[position] in place of form.value. It also attaches listeners that carry the row position
 * and write back into the adapter's package-private fields. Touch and click listeners set
 * focusedPosition, so a later rebind can return the cursor to the same row. Pickers report through
 * callbacks that store the result in values and call notifyDataSetChanged. Org rows turn stored
 * comma-separated ids into names through a ContactsDao created on first use, and
 * updateFormulaFields recomputes dependent formula rows only while formulaEnabled is true.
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
import java.util.List;
import java.util.Map;

/**
 * List adapter that renders each CRM.Form as one row. The row layout is chosen from form.type, and
 * edited or picked values are kept in values at the same position as in forms.
 */
public class FormAdapter14 extends BaseAdapter {

    /**
     * Used for inflation, resources and dialogs; OrgSelectClickListener5 casts it to Activity, so
     * it must be an Activity once org rows can be clicked.
     */
    Context context;
    /**
     * One slot per form, at the same index as forms; null or empty means nothing was entered, and
     * the row then falls back to form.value where its type does that. It is replaced whole by
     * setValues and handed out live by getValues, so it must stay at least forms.size() long, or
     * getView throws on the missing index.
     */
    String[] values;

    /**
     * Position of the row whose editor last took a touch or click, or -1 for none; getView
     * compares it with each bound row to give that row's EditText focus back after rows are
     * recycled.
     */
    int focusedPosition = -1;

    /**
     * Rows in display order; getCount, getItem and every index into values follow this list.
     */
    List<CRM.Form> forms;

    /**
     * Null until the first call to resolveOrgNames creates it; later lookups reuse the same
     * instance.
     */
    private ContactsDao contactsRepo;
    /**
     * Keyed by names such as "lead"; may be null, and every reader here checks for that first.
     */
    Map<String, CrmMoreValueModel> moreValues;
    /**
     * Only the value 1 changes rendering: it gives type-0 value views the form_dialog background.
     */
    private int displayMode = 0;

    /**
     * Nothing in this class sets it to true, so updateFormulaFields returns at once.
     */
    private boolean formulaEnabled = false;

    /**
     * Must stay above the highest type getItemViewType returns (10), because ListView recycles
     * rows per view type and expects every type to be below this count.
     */
    int viewTypeCount = 11;

    /**
     * values starts with forms.size() null slots, so each row first shows form.value or an empty
     * field; the array is not resized if the forms list changes later.
     */
    public FormAdapter14(Context context, List<CRM.Form> forms, int mode, Map<String, CrmMoreValueModel> moreValues) {
        this.context = context;
        this.forms = forms;
        this.values = new String[forms.size()];
        this.displayMode = mode;
        this.moreValues = moreValues;
    }

    /**
     * Turns the comma-separated ids in values[position] into a comma-joined list of names, keeping
     * id order. Each id is matched among organizations first and then among persons. If any id
     * matches neither, the method returns "" and also clears values[position]. For example "a,b",
     * where a is an organization named X and b a person named Y, gives "X,Y". values[position]
     * must be non-null; getView only calls this when the slot is non-empty.
     */
    private String resolveOrgNames(final int position) {
        String uid = values[position];

        // oids sets the length and order of the output, while both DAO queries receive the whole
        // uid string, commas included.
        String[] oids = uid.split(",");
        if (contactsRepo == null) {
            contactsRepo = new ContactsDao(context);
        }
        List<Contacts.Organization> orgs = contactsRepo.findOrganizationsByIds(uid);
        List<Contacts.Person> personlist = contactsRepo.findPersonsByIds(uid);
        String[] arrays = new String[oids.length];
        // Name slots are filled by index; a null result list skips its pass and leaves those slots
        // null.
        if (orgs != null) {
            for (int sub=0;sub <oids.length; sub++) {
                String oid = oids[sub];
                for (Contacts.Organization org : orgs) {
                    if (oid.equals(org.getOid())) {
                        arrays[sub] = org.getName();
                        break;
                    }
                }
            }
        }
        // Persons only fill the slots the organization pass left empty, so when an id is found in
        // both lists the organization name wins.
        if (personlist != null) {
            for (int sub=0;sub <oids.length; sub++) {
                String oid = oids[sub];
                if (arrays[sub] != null) {
                    continue;
                }
                for (Contacts.Person org : personlist) {
                    if (oid.equals(org.getOid())) {
                        arrays[sub] = org.getName();
                        break;
                    }
                }
            }
        }
        // Joins the names with commas; a single unresolved slot throws away everything gathered so
        // far.
        String text = "";
        for (String one : arrays) {
            if (one == null) {
                text = "";
                values[position] = "";
                break;
            }
            if (!TextUtils.isEmpty(text)) {
                text += "," + one;
            } else {
                text = one;
            }
        }
       return text;
    }

    /**
     * Recomputes every form whose formula mentions this row's field and writes each result into
     * values; rows currently on screen also get their tv_value text updated at once. A "text" form
     * stores and shows the ChineseAmountFormatter form of the result instead of the plain number.
     * editText must sit two levels below the ListView so that the visible range can be read.
     */
    final void updateFormulaFields(final int position, final EditText editText) {
        if (!formulaEnabled) {
            return;
        }
        // If the grandparent is not a ListView, first and last stay -1, so every dependent index
        // is above last and only values changes, not the screen.
        ViewParent parent = editText.getParent().getParent();
        int first = -1;
        int last = -1;
        if (parent instanceof ListView) {
            ListView listView = (ListView) parent;
            first = listView.getFirstVisiblePosition();
            last = listView.getLastVisiblePosition();
        }
        List<Integer> tasks = new ArrayList<>();
        String field = forms.get(position).field;
        for (int i = 0; i < forms.size(); i++) {
            CRM.Form tmpform = forms.get(i);
            // The double negative keeps forms whose formula is non-null and contains the field
            // name anywhere as a substring.
            if (!(tmpform.formula == null || !tmpform.formula.contains(field))) {
                tasks.add(i);
            }
        }
        for (int i = 0; i < tasks.size(); i++) {
            int at = tasks.get(i);
            BigDecimal result = evaluateFormula(at);
            CRM.Form form = forms.get(at);
            // Plain decimal string first; for text forms it is overwritten just below.
            values[at] = ""+result;
            String chineseLowerAmount = "";
            if ("text".equals(form.type)) {
                chineseLowerAmount = ChineseAmountFormatter.toChinese(result);
                values[at] = chineseLowerAmount;
            }
            // Rows outside the visible window have no child view; they pick up the new value from
            // values on their next getView.
            if (at < first || at > last) {
                continue;
            }
            // ListView children are indexed from the first visible row, so row at is child at -
            // first; with first = 3, row 5 is child 2.
            View v = ((ListView)parent).getChildAt(at - first);
            View viewbyid = v.findViewById(R.id.tv_value);
            if (viewbyid instanceof TextView) {
                TextView tv = (TextView) viewbyid;
                tv.setText(""+result);

                if (form.type.equals("text")) {
                    tv.setText(""+chineseLowerAmount);
                }
            }
        }
    }

    /**
     * Builds an expression from the target's formula by replacing each form's field name with that
     * form's current value: values[i] if non-empty, else form.value if non-empty, else "0".
     * Replacements run in forms order. For example "price*qty", with price entered as "2.5" and
     * qty empty in both places, becomes "2.5*0" before Calculator.evaluate. formula must be
     * non-null; updateFormulaFields only passes forms whose formula is set.
     */
    private BigDecimal evaluateFormula(final int position) {
        CRM.Form target = forms.get(position);
        String formula = target.formula;
        for (int i = 0; i < forms.size(); i++) {
            CRM.Form form = forms.get(i);
            if (formula.contains(form.field)) {
                if (!TextUtils.isEmpty(values[i])) {
                    formula = formula.replace(form.field, values[i]);
                } else {
                    if (!TextUtils.isEmpty(forms.get(i).value)) {
                        formula = formula.replace(form.field, forms.get(i).value);
                    } else {
                        formula = formula.replace(form.field, "0");
                    }
                }

            }
        }
        BigDecimal result = Calculator.evaluate(formula);
        return result;
    }

    /**
     * Read access to focusedPosition; -1 means no row has taken a touch or click yet.
     */
    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Returns the name stored under this key in moreValues, or "" when the map is null or has no
     * such entry; the stored name itself may still be null.
     */
    public String getMoreValueName(final String name) {
        if (moreValues != null) {
            CrmMoreValueModel model = moreValues.get(name);
            if (model != null) {
                return model.getName();
            }
        }
        return "";
    }

    /**
     * Applied to label views only when rows are inflated, so recycled rows keep the style without
     * restyling; the divider row's text is never styled.
     */
    public void styleLabel(TextView name) {
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setTextColor(context.getResources().getColor(R.color.corner_bg));
    }

    public void setMoreValues(Map<String, CrmMoreValueModel> moreValues) {
        this.moreValues = moreValues;
    }

    /**
     * Replaces the adapter's array; rows read it on their next getView, and nothing here triggers
     * a redraw. Listeners already attached look up adapter.values when their event fires, so they
     * use the new array.
     */
    public void setValues(String[] values) {
        this.values = values;
    }

    /**
     * Returns the live array, not a copy, so writes through it change what rows display.
     */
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
        // Ids are plain positions, so they do not stay tied to a form if the forms list is
        // reordered.
        return position;
    }

    /**
     * Maps form.type to a row layout. Null gives 0, edit 1, date and datetime 2, radio and
     * checklist 3, numtext 4, textarea 5. Types containing dept- give 6, href- 7, divider 8,
     * related_enable 9. Types containing "text" are handled in the else branch, and anything
     * unmatched is 0.
     */
    @Override
    public int getItemViewType(int pos) {
        CRM.Form form = forms.get(pos);
        // Because the else branch takes any type that contains "text", a type such as "dept-text"
        // lands there and gets 0, not 6.
        if (form.type == null || form.type.equals("textarea")|| form.type.equals("numtext")||!form.type.contains("text")) {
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
            }else if ("textarea".equals(form.type)) {
                return 5;
            }else if ("checklist".equals(form.type)) {
                return 3;
            } else if((form.type != null && form.type.contains("dept-"))) {
                return 6;
            }else if((form.type != null && form.type.contains("href-"))) {
                return 7;
            }else if("divider".equals(form.type)) {
                return 8;
            } else if("related_enable".equals(form.type)) {
                return 9;
            }
        } else {

            // Here the type contains "text" and is not "textarea" or "numtext", so it is at least 4
            // characters long, and substring(5) cannot throw once length 4 is excluded. Exactly
            // "text" gives 0. A type whose characters from index 5 are "1", such as "text_1", gives
            // 10. Other such types fall through to 0.
            if (form.type.length() == 4) {
                return 0;
            } else if (form.type.substring(5).equals("1")) {
                return 10;
            }
        }
        return 0;
    }

    /**
     * Works in three steps: inflate a new row or take the holder from a recycled one, bind form
     * and values data, then attach listeners that carry this position. ListView only passes a
     * convertView that was built for the same view type, which is what makes each cast of getTag()
     * valid.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FormViewHolder.ViewHolder1 holder1 = null;
        FormViewHolder.ViewHolder2 holder2 = null;
        FormViewHolder.ViewHolder3 holder3 = null;
        FormViewHolder.ViewHolder4 holder4 = null;
        FormViewHolder.ViewHolder5 holder5 = null;
        FormViewHolder.ViewHolder6 holder6 = null;
        FormViewHolder.ViewHolder7 holder7 = null;
        FormViewHolder.ViewHolder8 holder8 = null;
        FormViewHolder.ViewHolder9 holder9 = null;
        // The names cross: holder10 holds a ViewHolder11 for type 9, and holder11 holds a
        // ViewHolder10 for type 10.
        FormViewHolder.ViewHolder11 holder10 = null;
        FormViewHolder.ViewHolder10 holder11 = null;
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    convertView = View.inflate(context,R.layout.item_form_text, null);
                    holder1 = new FormViewHolder().new ViewHolder1();
                    holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder1.name);
                    holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = View.inflate(context,R.layout.item_form_edit, null);
                    holder2 = new FormViewHolder().new ViewHolder2();
                    holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder2.name);
                    holder2.value = (EditText) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder2);
                    break;
                case 2:
                    convertView = View.inflate(context,R.layout.item_form_date, null);
                    holder3 = new FormViewHolder().new ViewHolder3();
                    holder3.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder3.name);
                    holder3.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder3.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder3);
                    break;
                case 3:
                    convertView = View.inflate(context,R.layout.item_form_dialog, null);
                    holder4 = new FormViewHolder().new ViewHolder4();
                    holder4.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder4.name);
                    holder4.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder4);
                    break;
                case 4:
                    convertView = View.inflate(context,R.layout.item_form_numedit, null);
                    holder5 = new FormViewHolder().new ViewHolder5();
                    holder5.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder5.name);
                    holder5.value = (EditText) convertView.findViewById(R.id.tv_value);
                    // Numeric and textarea editors get their touch listener and text watcher only
                    // here, built with the position at inflation; when such a row is recycled,
                    // only the value tag moves to the new position.
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new EditFocusTouchListener2(this,position));
                    holder5.value.addTextChangedListener(new FormTextWatcher9(this,holder5));
                    convertView.setTag(holder5);
                    break;
                case 5:
                    convertView = View.inflate(context,R.layout.item_form_textarea, null);
                    holder6 = new FormViewHolder().new ViewHolder6();
                    holder6.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder6.name);
                    holder6.value = (EditText) convertView.findViewById(R.id.tv_value);
                    holder6.value.setTag(position);
                    holder6.value.setOnTouchListener(new TextAreaFocusTouchListener(this, position));
                    holder6.value.addTextChangedListener(new FormTextWatcher9(this,holder6));
                    convertView.setTag(holder6);
                    break;
                case 6:
                    convertView = View.inflate(context,R.layout.item_form_org, null);
                    holder7 = new FormViewHolder().new ViewHolder7();
                    holder7.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder7.name);
                    holder7.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder7);
                    break;
                case 7:
                    convertView = View.inflate(context,R.layout.item_form_href, null);
                    holder8 = new FormViewHolder().new ViewHolder8();
                    holder8.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder8.name);
                    holder8.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder8.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    holder8.icon = convertView.findViewById(R.id.iv_href);
                    convertView.setTag(holder8);
                    break;
                case 8:
                    convertView = View.inflate(context,R.layout.crm_list_divider, null);
                    holder9 = new FormViewHolder().new ViewHolder9();
                    holder9.name = (TextView) convertView.findViewById(R.id.tv_info);
                    convertView.setTag(holder9);
                    break;
                case 9:
                    convertView = View.inflate(context,R.layout.crm_form_del_org, null);
                    holder10 = new FormViewHolder().new ViewHolder11();
                    holder10.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder10.name);
                    holder10.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder10.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
                    holder10.ivHref = (ImageView) convertView.findViewById(R.id.iv_down);
                    convertView.setTag(holder10);
                    break;
                case 10:
                    convertView = View.inflate(context,R.layout.item_form_text, null);
                    holder11 = new FormViewHolder().new ViewHolder10();
                    holder11.name = (TextView) convertView.findViewById(R.id.tv_name);
                    styleLabel(holder11.name);
                    holder11.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder11);
                    break;
            }
        } else { //从View的Tag中获取ViewHolder
            switch (itemViewType) {
                case 0:
                    holder1 = (FormViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    holder2 = (FormViewHolder.ViewHolder2) convertView.getTag();
                    // The value tag is refreshed to name the row now being bound, because this
                    // EditText may have served another position before.
                    holder2.value.setTag(position);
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
                    break;
                case 5:
                    holder6 = (FormViewHolder.ViewHolder6) convertView.getTag();
                    holder6.value.setTag(position);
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
                    holder10 = (FormViewHolder.ViewHolder11) convertView.getTag();
                    break;
                case 10:
                    holder11 = (FormViewHolder.ViewHolder10) convertView.getTag();
                    break;
            }
        }
        // Binding step: each case fills the holder found or made above for this row's type.
        final CRM.Form form = forms.get(position);
        switch (itemViewType) {
            case 0:
                holder1.name.setText(form.name);
                holder1.value.setText(form.value);

                // An entered or picked value overrides form.value; an empty slot leaves form.value
                // in place.
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder1.value.setText(values[position]);
                }

                // Only mode 1 sets a background here; other modes leave the view's background
                // untouched.
                if (displayMode == 1) {
                    holder1.value.setBackgroundResource(R.drawable.form_dialog);
                }
                break;
            case 1:
                // The previous watcher is detached first so it does not stay on this reused
                // EditText, and the form.value text below is set while no watcher is attached. The
                // new watcher is attached before the values text is applied, so that later setText
                // does reach it.
                if (holder2.tw != null) {
                    holder2.value.removeTextChangedListener(holder2.tw);
                }
                holder2.tw = new FormTextWatcher9(this,holder2);
                holder2.name.setText(form.name);

                holder2.value.setText(form.value);
                holder2.value.clearFocus();
                holder2.value.setTag(position);
                // Unlike the numeric and textarea rows, this row replaces its touch listener on
                // every bind, so the listener always carries the current position.
                holder2.value.setOnTouchListener(new NumberFocusTouchListener(this,position));
                holder2.value.addTextChangedListener(holder2.tw);

                if (values != null) {
                    holder2.value.setText(values[position] == null ? "" : values[position]);
                }
                // clearFocus above drops any focus left over from the row's previous use; only the
                // row that matches focusedPosition takes focus back, with the cursor at the end of
                // its text.
                if (focusedPosition != -1) {
                    if (focusedPosition == position) {//传入的position == 我们需要获取焦点的position，才给它获取焦点
                        holder2.value.requestFocus();// 获取焦点 光标出现
                        holder2.value.setSelection(holder2.value.getText().length()); // 将光标移至文字末尾
                    }
                }
                break;
            case 2:
                holder3.name.setText(form.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder3.value.setText(values[position]);
                } else {
                    holder3.value.setText("");
                }
                // The picker reports back through FormValueCallback2, which stores the result in
                // values[position] and calls notifyDataSetChanged, so this case runs again and
                // shows the result.
                holder3.dialog.setOnClickListener(new CrmFormClickListener(context, form,
                        new FormValueCallback2(this,position)));
                break;
            case 3:
                holder4.name.setText(form.name);
                if (values != null) {
                    if (TextUtils.isEmpty(values[position])) {
                        holder4.value.setText("");
                    } else {
                        holder4.value.setText(values[position]);
                    }
                }
                // DialogClickListener2 reads the holder and the form back from these two tags on
                // click, so both are set before the listener is attached.
                holder4.dialog.setTag(R.id.tag_first, holder4);
                holder4.dialog.setTag(R.id.tag_second, form);
                holder4.dialog.setOnClickListener(new DialogClickListener2(this,position));
                break;
            case 4:
                holder5.name.setText(form.name);
                holder5.value.setText(form.value);
                // Focus is restored here before the values text is applied, so setSelection
                // measures the length of the form.value text.
                holder5.value.clearFocus();
                if (focusedPosition != -1) {
                    if (focusedPosition == position) {
                        holder5.value.requestFocus();// 获取焦点 光标出现
                        holder5.value.setSelection(holder5.value.getText().length()); // 将光标移至文字末尾
                    }
                }
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder5.value.setText(values[position]);
                }
                break;
            case 5:
                holder6.name.setText(form.name);
                holder6.value.setText(form.value);

                holder6.value.clearFocus();
                if (focusedPosition != -1) {
                    if (focusedPosition == position) {
                        holder6.value.requestFocus();// 获取焦点 光标出现
                        holder6.value.setSelection(holder6.value.getText().length()); // 将光标移至文字末尾
                    }
                }
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder6.value.setText(values[position]);
                }
                break;
            case 6:
                holder7.name.setText(form.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    // resolveOrgNames may also clear values[position] when an id matches no
                    // contact, and the row then stays blank on later binds.
                    String uid = resolveOrgNames(position);
                    holder7.value.setText(uid);
                }

                // The listener sets focusedPosition to this row before it starts the org picker.
                holder7.dialog.setOnClickListener(new OrgSelectClickListener5(this,position));
                break;
            case 7:
                holder8.name.setText(form.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    if (moreValues != null) {
                        // The shown text depends on slot 15 of values as well as on this row's
                        // slot, and comes from the "lead" entry of moreValues; if any piece is
                        // missing the value is blanked. values must have at least 16 slots
                        // whenever this row has a value.
                        if (!TextUtils.isEmpty(values[15])) {
                            CrmMoreValueModel model = moreValues.get("lead");
                            if (model != null) {
                                if (!TextUtils.isEmpty(model.getName())) {
                                    holder8.value.setText(model.getName());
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

                }
                holder8.icon.setOnClickListener(new LeadReadClickListener(this));
                break;
            case 8:
                holder9.name.setText(form.name);
                break;
            case 9:
                holder10.name.setText(form.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                   // getMoreValueName returns "" when there is no "lead" entry, so the row shows
                   // blank instead of failing.
                   String  lead = getMoreValueName("lead");
                    holder10.value.setText(lead);
                }
                holder10.ivHref.setOnClickListener(new LeadConvertClickListener2(this,position));
                holder10.ivDel.setTag(holder10);
                holder10.ivDel.setOnClickListener(new ClearLeadClickListener(this,position));
                break;
            case 10:
                holder11.name.setText(form.name);
                holder11.value.setText(form.value);

                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder11.value.setText(values[position] == null ? "" : values[position]);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
