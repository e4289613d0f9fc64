/*
 * Binds a list of CRM form fields to list rows, picking one of ten row layouts from each field's
 * type string. getItemViewType maps the type to a layout number, and getView inflates a new row or
 * reuses a recycled one with its holder, then fills it. selectedValues is read at the row's index
 * to fill the row, and picker rows get click listeners bound to that same position. fillIntent
 * copies the first ten selected values into an Intent as named extras, but only for the customer
 * module.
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
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts;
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
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Renders one row per CRM.Form; selectedValues holds the user's value for each row by the same
 * position index, which getView prefers over form.value.
 */
public class FormAdapter17 extends BaseAdapter {

    /**
     * Used to inflate row layouts, to build ContactsDao lazily and to construct
     * CrmFormClickListener.
     */
    Context context;
    /**
     * One entry per row; its index is the position used by getView and by selectedValues.
     */
    List<CRM.Form> forms;
    /**
     * Created only in getView, for radio or checklist rows whose form.position is 3 or 5; it stays
     * null until then, so parseValues must not run before that.
     */
    Map<String, String> valueMap;
    /**
     * Sized in the constructor to forms.size() with every entry null; every read indexes it by row
     * position, so a replacement array must be at least that long.
     */
    String[] selectedValues;
    /**
     * Created on the first joinNames call and reused afterwards.
     */
    private ContactsDao contactDao;
    private int readOnly = 0; //0是可编辑,1不可编辑
    /**
     * Position of the row that should take focus when bound; -1 means no row.
     */
    int focusIndex = -1;
    /**
     * Must stay above the highest number getItemViewType returns, which is 9, or recycled rows of
     * different layouts would be mixed.
     */
    int viewTypeCount = 10;
    /**
     * Compared with the customer module constant in fillIntent and sent as an extra by
     * putFormExtras.
     */
    String tableName;
    private boolean modified=false;
    public FormAdapter17(Context context, List<CRM.Form> forms, String tableName) {
        this.context = context;
        this.forms = forms;
        this.selectedValues = new String[forms.size()];
        this.tableName = tableName;
    }


    /**
     * Turns the comma-separated ids stored at selectedValues[position] into display names,
     * querying organizations and persons with the whole id string. Each id takes an organization
     * name first, and a person name only if it is still unresolved. If any id matches neither, the
     * result is "" and selectedValues[position] is cleared too. Example: "o1,p2" with organization
     * o1 named Sales and person p2 named Ops gives "Sales,Ops".
     */
    private String joinNames(int position) {
        String orgIds = selectedValues[position];
        String[] ids = orgIds.split(",");
        if(contactDao == null){
            contactDao = new ContactsDao(context);
        }
        List<Contacts.Organization> orgs = contactDao.findOrganizationsByIds(orgIds);
        List<Contacts.Person> persons = contactDao.findPersonsByIds(orgIds);
        String names[] = new String[ids.length];
        if (orgs != null) {
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                for (Contacts.Organization org : orgs) {
                    if (id.equals(org.getOid())) {
                        names[i] = org.getName();
                        break;
                    }
                }
            }
        }
        if (persons != null) {
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                if (names[i] != null) {
                    continue;
                }
                for (Contacts.Person person : persons) {
                    if (id.equals(person.getOid())) {
                        names[i] = person.getName();
                        break;
                    }
                }
            }
        }
        // Joins names in id order; the first null aborts with an empty result, so a partly
        // resolved list is never shown.
        String name = "";
        for (String n : names) {
            if (n == null) {
                name = "";
                selectedValues[position] = "";
                break;
            }
            if (!TextUtils.isEmpty(name)) {
                n = name + "," + n;
            }
            name = n;
        }
        return name;
    }


    public int getFocusIndex() {
        return focusIndex;
    }

    /**
     * Only the customer module adds the form extras; any other tableName leaves the intent
     * untouched.
     */
    public void fillIntent(Intent intent) {
        if (EnvConfig.MODULE_CUSTOMER.equals(tableName ) ) {
            putFormExtras( intent);

        }
    }


    /**
     * Each newline-separated line is a comma list whose first item is the key; the remaining
     * items, trimmed, are joined with & as its value. Example: "A,x, y" builds x& then x&y&, and
     * the trailing & is cut to give A -> x&y; a line "B" gives B -> "". A later line with the same
     * key overwrites an earlier one, and valueMap must already exist.
     */
    public void parseValues(String value) {
        String[] options = value.split("\\n");
        for (int i = 0; i < options.length; i++) {
            String[] v = options[i].split(",");
            if (v.length == 1) {
                valueMap.put(v[0], "");
                continue;
            }
            String labels = null;
            for (int j = 1; j < v.length; j++) {
                if (labels == null) {
                    labels = v[j].trim() + "&";
                } else {
                    labels = labels + v[j].trim() + "&";
                }
                // On the last label, drop the trailing &.
                if (j == v.length - 1) {
                    labels = labels.substring(0, labels.length() - 1);
                }
            }
            valueMap.put(v[0], labels);
        }
    }

    /**
     * Replaces the array reference as is; getView and putFormExtras index it by position from then
     * on.
     */
    public void setSelectedValues(String[] values) {
        this.selectedValues = values;
    }

    /**
     * Positions 0 to 9 map to fixed extra names, so the form list must hold these fields in that
     * order, and selectedValues needs at least ten entries or an ArrayIndexOutOfBoundsException
     * follows; null entries are sent as empty strings.
     */
    public void putFormExtras(Intent intent) {
        intent.putExtra("tableName", tableName);
        intent.putExtra("ownerId", selectedValues[0] == null ? "" : selectedValues[0]);
        intent.putExtra("customerName", selectedValues[1] == null ? "" : selectedValues[1]);
        intent.putExtra("province", selectedValues[2] == null ? "" : selectedValues[2]);
        intent.putExtra("city", selectedValues[3] == null ? "" : selectedValues[3]);
        intent.putExtra("mainSort", selectedValues[4] == null ? "" : selectedValues[4]);
        intent.putExtra("subSort", selectedValues[5] == null ? "" : selectedValues[5]);
        intent.putExtra("relativeType", selectedValues[6] == null ? "" : selectedValues[6]);
        intent.putExtra("importance", selectedValues[7] == null ? "" : selectedValues[7]);
        intent.putExtra("phase", selectedValues[8] == null ? "" : selectedValues[8]);
        intent.putExtra("status", selectedValues[9] == null ? "" : selectedValues[9]);
    }


    public String[] getSelectedValues() {
        return selectedValues;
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
     * Exact type names are tested before the substring tests for dept- and href-; date and
     * datetime share 2, radio and checklist share 3, and a null or unknown type falls back to the
     * plain text layout 0.
     */
    @Override
    public int getItemViewType(int position) {
        CRM.Form form = forms.get(position);
        if ("text".equals(form.type)) {//列表显示
           return 0;
        }
        if ("edit".equals(form.type)) {//文本输入框
          return 1;
        }
        if ("date".equals(form.type)) {//日期选择
            return 2;
        }
        if ("datetime".equals(form.type)) {//时间选择
            return 2;
        }
        if ("radio".equals(form.type)) {//下接列表
          return 3;
        }
        if ("numtext".equals(form.type)) {//数字输入框
           return 4;
        }
        if ("textarea".equals(form.type)) {//文本域
            return 5;
        }
        if ("checklist".equals(form.type)) {//下接列表
           return 3;
        }
        if (form.type != null && form.type.contains("dept-")) {
            return 6;
        }
        if (form.type != null && form.type.contains("href-")) {
            return 7;
        }
        if ("divider".equals(form.type)) {//分隔符
           return 8;
        }
        if ("button".equals(form.type)) {//按钮
           return 9;
        }
        return 0;
    }


    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Runs in three labeled steps: build a new row and holder, or take the holder from a recycled
     * row's tag, then fill the holder from the form and selectedValues. The list recycles rows
     * only within the same view type, so the tag cast always matches the layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FormViewHolder.ViewHolder1 vh1 = null;
        FormViewHolder.ViewHolder2 vh2 = null;
        FormViewHolder.ViewHolder3 vh3 = null;
        FormViewHolder.ViewHolder4 vh4 = null;
        FormViewHolder.ViewHolder5 vh5 = null;
        FormViewHolder.ViewHolder6 vh6 = null;
        FormViewHolder.ViewHolder7 vh7 = null;
        FormViewHolder.ViewHolder8 vh8 = null;
        FormViewHolder.ViewHolder9 vh9 = null;
        FormViewHolder.ViewHolder12 vh12 = null;
        // Computed once so the create, reuse and fill switches all agree on the layout.
        int viewType = getItemViewType(position);
        if (convertView == null) {
            viewTypeHolderCreate:
            {
                switch (viewType) {
                    case 0: {
                        convertView = View.inflate(context, R.layout.item_form_text, null);
                        vh1 = new FormViewHolder().new ViewHolder1();
                        vh1.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh1.value = (TextView) convertView.findViewById(R.id.tv_value);
                        // Text rows get their sizes, padding and right-aligned label only here at
                        // creation; reused rows keep them.
                        vh1.name.setTextSize(ViewUtils.spToPx(context, 5.0F));
                        vh1.name.setPadding(0, ViewUtils.dpToPx(context, 5.0F), 0, ViewUtils.dpToPx(context, 5.0F));
                        vh1.value.setTextSize(ViewUtils.spToPx(context, 5.0F));
                        vh1.name.setGravity(Gravity.RIGHT);
                        convertView.setTag(vh1);
                        break;
                    }
                    case 1: {
                        convertView = View.inflate(context, R.layout.item_form_edit, null);
                        vh2 = new FormViewHolder().new ViewHolder2();
                        vh2.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh2.value = (EditText) convertView.findViewById(R.id.tv_value);
                        convertView.setTag(vh2);
                        break;
                    }
                    case 2: {
                        convertView = View.inflate(context, R.layout.item_form_date, null);
                        vh3 = new FormViewHolder().new ViewHolder3();
                        vh3.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh3.value = (TextView) convertView.findViewById(R.id.tv_value);
                        vh3.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                        convertView.setTag(vh3);
                        break;
                    }
                    case 3: {
                        convertView = View.inflate(context, R.layout.item_form_dialog, null);
                        vh4 = new FormViewHolder().new ViewHolder4();
                        vh4.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh4.value = (TextView) convertView.findViewById(R.id.tv_value);
                        vh4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                        convertView.setTag(vh4);
                        break;
                    }
                    case 4: {
                        convertView = View.inflate(context, R.layout.item_form_numedit, null);
                        vh5 = new FormViewHolder().new ViewHolder5();
                        vh5.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh5.value = (EditText) convertView.findViewById(R.id.tv_value);
                        // On reuse the tag and the touch listener are set again for the current
                        // position.
                        vh5.value.setTag(position);
                        vh5.value.setOnTouchListener(new PositionTouchListener2(this, position));
                        // The watcher is added once, at creation, and stays attached for the life
                        // of this row view.
                        vh5.value.addTextChangedListener(new FormTextWatcher14(this, vh5));
                        convertView.setTag(vh5);
                        break;
                    }
                    case 5: {
                        convertView = View.inflate(context, R.layout.item_form_textarea, null);
                        vh6 = new FormViewHolder().new ViewHolder6();
                        vh6.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh6.value = (EditText) convertView.findViewById(R.id.tv_value);
                        // readOnly is checked only at creation, so changing it later does not
                        // affect text-area rows already built.
                        if( readOnly==1){
                            vh6.value.setFocusable(false);
                        }
                        vh6.value.setTag(position);
                        vh6.value.setOnTouchListener(new PositionTouchListener3(this, position));
                        vh6.value.addTextChangedListener(new FormTextWatcher14(this, vh6));
                        convertView.setTag(vh6);
                        break;
                    }
                    case 6: {
                        convertView = View.inflate(context, R.layout.item_form_org, null);
                        vh7 = new FormViewHolder().new ViewHolder7();
                        vh7.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh7.value = (TextView) convertView.findViewById(R.id.tv_value);
                        vh7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                        convertView.setTag(vh7);
                        break;
                    }
                    case 7: {
                        convertView = View.inflate(context, R.layout.item_form_href, null);
                        vh8 = new FormViewHolder().new ViewHolder8();
                        vh8.name = (TextView) convertView.findViewById(R.id.tv_name);
                        vh8.value = (TextView) convertView.findViewById(R.id.tv_value);
                        vh8.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                        vh8.icon = convertView.findViewById(R.id.iv_href);
                        convertView.setTag(vh8);
                        break;
                    }
                    case 8: {
                        convertView = View.inflate(context, R.layout.crm_list_divider, null);
                        vh9 = new FormViewHolder().new ViewHolder9();
                        vh9.name = (TextView) convertView.findViewById(R.id.tv_info);
                        convertView.setTag(vh9);
                        break;
                    }
                    case 9: {
                        convertView = View.inflate(context, R.layout.item_form_button, null);
                        vh12 = new FormViewHolder().new ViewHolder12();
                        vh12.btn= (Button) convertView.findViewById(R.id.btn_value);
                        convertView.setTag(vh12);
                        break;
                    }
                }
            }
        } else {
            // For edit, numeric and text-area rows, the input is tagged again with the current
            // position, since a recycled row may have shown another position before.
            viewTypeHolderGet:
            switch (viewType) {
                case 0: {
                    vh1 = (FormViewHolder.ViewHolder1) convertView.getTag();
                    break;
                }
                case 1: {
                    vh2 = (FormViewHolder.ViewHolder2) convertView.getTag();
                    vh2.value.setTag(position);
                    break;
                }
                case 2: {
                    vh3 = (FormViewHolder.ViewHolder3) convertView.getTag();
                    break;
                }
                case 3: {
                    vh4 = (FormViewHolder.ViewHolder4) convertView.getTag();
                    break;
                }
                case 4: {
                    vh5 = (FormViewHolder.ViewHolder5) convertView.getTag();
                    vh5.value.setTag(position);
                    vh5.value.setOnTouchListener(new PositionTouchListener2(this, position));
                    break;
                }
                case 5: {
                    vh6 = (FormViewHolder.ViewHolder6) convertView.getTag();
                    vh6.value.setTag(position);
                    vh6.value.setOnTouchListener(new PositionTouchListener3(this, position));
                    break;
                }
                case 6: {
                    vh7 = (FormViewHolder.ViewHolder7) convertView.getTag();
                    break;
                }
                case 7: {
                    vh8 = (FormViewHolder.ViewHolder8) convertView.getTag();
                    break;
                }
                case 8: {
                    vh9 = (FormViewHolder.ViewHolder9) convertView.getTag();
                    break;
                }
                case 9: {
                    vh12 = (FormViewHolder.ViewHolder12) convertView.getTag();
                    break;
                }
            }
        }

        CRM.Form form = forms.get(position);

        viewTypeFill:
        {
            switch (viewType) {
                case 0: {
                    vh1.name.setText(form.name);
                    vh1.value.setText(form.value);
                    if (selectedValues != null && !TextUtils.isEmpty(selectedValues[position])) {
                        vh1.value.setText(selectedValues[position]);
                    }
                    break;
                }
                case 1: {
                    // The old watcher is removed before any setText below, so text written for
                    // this position does not reach the watcher of an earlier binding; the new
                    // watcher is attached before the selected value is set, so it receives that
                    // last setText.
                    if(vh2.tw != null) {
                        vh2.value.removeTextChangedListener(vh2.tw);
                    }
                    vh2.tw = new FormTextWatcher14(this ,vh2);
                    vh2.name.setText(form.name);
                    vh2.value.setText(form.value);
                    vh2.value.clearFocus();
                    vh2.value.setTag(position);
                    vh2.value.setBackgroundResource(R.drawable.form_dialog);
                    vh2.value.setOnTouchListener(new PositionTouchListener4(this, position));
                    vh2.value.addTextChangedListener(vh2.tw);
                    // A non-null selectedValues always wins here, so a null entry blanks the field
                    // even when form.value had text.
                    if (selectedValues != null) {
                        vh2.value.setText(selectedValues[position] == null ? "" : selectedValues[position]);
                    }
                    // Only the row matching focusIndex regains focus, with the cursor moved to the
                    // end of its text.
                    if (focusIndex != -1 && focusIndex == position) {
                        vh2.value.requestFocus();
                        vh2.value.setSelection(vh2.value.getText().length());
                    }
                    break;
                }
                case 2: {
                    vh3.name.setText(form.name);
                    // Date rows show only the selected value, never form.value; the click listener
                    // gets a ValueSetListener bound to this position.
                    if (selectedValues != null && !TextUtils.isEmpty(selectedValues[position])) {
                        vh3.value.setText(selectedValues[position]);
                    } else {
                        vh3.value.setText("");
                    }
                    vh3.dialog.setOnClickListener(new CrmFormClickListener(context, form, new ValueSetListener(this, position)));
                    break;
                }
                case 3: {
                    vh4.name.setText(form.name);
                    // Rows with form.position 3 or 5 parse form.value into valueMap again on every
                    // bind, creating the map the first time, and get FormSaveClickListener; other
                    // rows get FormClickListener3.
                    if (form.position == 3 || form.position == 5) {
                        if (valueMap == null) {
                            valueMap = new HashMap<>();
                            parseValues(form.value);
                        } else {
                            parseValues(form.value);
                        }
                    }
                    if (selectedValues != null) {
                        if (TextUtils.isEmpty(selectedValues[position])) {
                            vh4.value.setText("");
                        } else {
                            vh4.value.setText(selectedValues[position]);
                        }
                    }
                    vh4.value.setTag(R.id.tag_first, vh4);
                    vh4.value.setTag(R.id.tag_second, form);
                    if (form.position != 3 && form.position != 5) {
                        vh4.value.setOnClickListener(new FormClickListener3(this, position));
                    } else {
                        vh4.value.setOnClickListener(new FormSaveClickListener(this, position));
                    }
                    break;
                }
                case 4: {
                    vh5.name.setText(form.name);
                    // Numeric rows fall back to form.value when the selection is null or empty;
                    // when a selection exists, the text is set again after focus handling.
                    vh5.value.setText(selectedValues != null && !TextUtils.isEmpty(selectedValues[position]) ? selectedValues[position] : form.value);
                    vh5.value.clearFocus();
                    if (focusIndex != -1 && focusIndex == position) {
                        vh5.value.requestFocus();
                        vh5.value.setSelection(vh5.value.getText().length());
                    }
                    if (selectedValues != null && !TextUtils.isEmpty(selectedValues[position])) {
                        vh5.value.setText(selectedValues[position]);
                    }
                    break;
                }
                case 5: {
                    vh6.name.setText(form.name);
                    // Text-area rows follow the same fallback and focus rules as numeric rows.
                    vh6.value.setText(selectedValues != null && !TextUtils.isEmpty(selectedValues[position]) ? selectedValues[position] : form.value);
                    vh6.value.clearFocus();
                    if (focusIndex != -1 && focusIndex == position) {
                        vh6.value.requestFocus();
                        vh6.value.setSelection(vh6.value.getText().length());
                    }
                    if (selectedValues != null && !TextUtils.isEmpty(selectedValues[position])) {
                        vh6.value.setText(selectedValues[position]);
                    }
                    break;
                }
                case 6: {
                    vh7.name.setText(form.name);
                    // Org rows show names resolved from the stored ids; joinNames clears the
                    // stored ids when one does not resolve, so the next bind shows an empty field.
                    if (selectedValues != null && !TextUtils.isEmpty(selectedValues[position])) {
                        String name = joinNames(position);
                        vh7.value.setText(name);
                    } else {
                        vh7.value.setText("");
                    }
                    vh7.dialog.setOnClickListener(new DeptSelectClickListener2(this, position));
                    break;
                }
                case 7: {
                    vh8.name.setText(form.name);
                    // Link rows resolve names the same way; a tap on the value and a tap on the
                    // icon go to separate listeners.
                    if (selectedValues != null && !TextUtils.isEmpty(selectedValues[position])) {
                        String name = joinNames(position);
                        vh8.value.setText(name);
                    } else {
                        vh8.value.setText("");
                    }
                    vh8.value.setOnClickListener(new ValueToastClickListener(this, position));
                    vh8.icon.setOnClickListener(new IconToastClickListener(this));
                    break;
                }
                case 8: {
                    vh9.name.setText(form.name);
                    break;
                }
                case 9: {
                    // The button row gets no label text; only its click listener is set.
                    vh12.btn.setOnClickListener(new AdvancedSearchClickListener3(this));
                    break;
                }
            }
        }
        return convertView;

    }


}
