/*
 * Drives a scrolling form: each CRM.Form entry picks one of ten row layouts by its type string.
 * The user's input lives in the parallel values array, one slot per form. getView inflates or
 * reuses a row, binds the label and either values[position] or the form's default, and attaches
 * listeners from this package that write back into the adapter's shared fields. Touch listeners
 * set focusedPosition so the touched field gets focus and caret back after a redraw.
 * FormValueListener stores picked values and calls notifyDataSetChanged. The picker dialog
 * receives the values array itself. putExtrasIfSupported then copies fixed slots of values into an
 * Intent for the quotation, order and activity tables.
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
import com.veltafen.model.Contacts;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.ViewUtils;

import java.util.List;

public class FormAdapter4 extends BaseAdapter {
    /**
     * Created on the first joinNames call and reused for later rows.
     */
    private ContactsDao contactStore;
    // 只读模式 0:否 1:是
    private int readOnlyMode = 0;
    // 输入控件被选中时的位置
    int focusedPosition = -1;
    /**
     * Must stay larger than the highest id that getItemViewType returns, currently 9. List views
     * require each item's type to lie in 0..getViewTypeCount()-1, so a new row type needs this
     * raised.
     */
    int viewTypeCount = 10;

    /**
     * Context, forms and values are package-private so the listener classes here can read them and
     * write values.
     */
    Context context;
    List<CRM.Form> forms;

    // 表单的值
    String[] values;

    /**
     * Compared with the EnvConfig module constants to choose which extras putExtras writes, if
     * any.
     */
    String tableName;

    /**
     * values starts with one null slot per form. A null slot renders as empty text or as the form
     * default, depending on the row type.
     */
    public FormAdapter4(Context context, List<CRM.Form> forms, String tableName) {
        this.context = context;
        this.forms = forms;
        this.values = new String[forms.size()];
        this.tableName = tableName;
    }

    // 把以逗号分隔的组织或人员 ID 转为名称,任一 ID 找不到时清空该值
    private String joinNames(int index) {
        // Callers pass an index whose slot is non-empty. The whole comma-separated string is
        // handed to both DAO lookups, and the split IDs keep the display order.
        String value = values[index];
        String[] contactIds = value.split(",");
        if (contactStore == null) {
            contactStore = new ContactsDao(context);
        }
        List<Contacts.Organization> orgs = contactStore.findOrganizationsByIds(value);
        List<Contacts.Person> persons = contactStore.findPersonsByIds(value);
        String[] names = new String[contactIds.length];
        // Organisations are matched first. The person pass only fills slots still null, so an ID
        // found in both lists shows the organisation name.
        if (orgs != null) {
            for (int i = 0; i < contactIds.length; i++) {
                String id = contactIds[i];
                for (Contacts.Organization org : orgs) {
                    if (id.equals(org.getOid())) {
                        names[i] = org.getName();
                        break;
                    }
                }
            }
        }
        if (persons != null) {
            for (int i = 0; i < contactIds.length; i++) {
                String id = contactIds[i];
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
        // For example, IDs "a,b" resolving to "Sales" and "Lee" give "Sales,Lee". If "b" matches
        // nothing, the result is "" and values[index] is cleared too. Rendering an org or href row
        // can therefore erase a stored value that later reads of values will see.
        String vals = "";
        for (String name : names) {
            if (name == null) {
                vals = "";
                values[index] = "";
                break;
            }
            if (!TextUtils.isEmpty(vals)) {
                name = vals + "," + name;
            }
            vals = name;
        }
        return vals;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * For any other table the intent is left unchanged.
     */
    public void putExtrasIfSupported(Intent intent) {
        if (EnvConfig.MODULE_QUOTATION.equals(tableName) || EnvConfig.MODULE_ORDER.equals(tableName) || EnvConfig.MODULE_ACTIVITY.equals(tableName)) {
            putExtras(intent);
        }
    }

    /**
     * Stores the reference as given. getView indexes values[position], so the array needs at least
     * getCount() slots. getView skips a null array, but putExtras and FormValueListener index it
     * directly.
     */
    public void setValues(String[] values) {
        this.values = values;
    }

    /**
     * Extras are read from values by fixed position: at least 7 slots for quotation and order, 8
     * for activity, or indexing throws. Null entries are sent as "". Activity puts relativeType
     * and priority at 3 and 4, which moves the date range to 5 and 7 (the "至" label between).
     */
    public void putExtras(Intent intent) {
        if (EnvConfig.MODULE_QUOTATION.equals(tableName)) {
            intent.putExtra("tableName", tableName);
            intent.putExtra("ownerId", values[0] == null ? "" : values[0]);
            intent.putExtra("topic", values[1] == null ? "" : values[1]);
            intent.putExtra("customerName", values[2] == null ? "" : values[2]);
            intent.putExtra("status", values[3] == null ? "" : values[3]);
            intent.putExtra("createFromDate", values[4] == null ? "" : values[4]);
            intent.putExtra("createToDate", values[6] == null ? "" : values[6]);
        } else if (EnvConfig.MODULE_ORDER.equals(tableName)) {
            intent.putExtra("tableName", tableName);
            intent.putExtra("ownerId", values[0] == null ? "" : values[0]);
            intent.putExtra("topic", values[1] == null ? "" : values[1]);
            intent.putExtra("customerName", values[2] == null ? "" : values[2]);
            intent.putExtra("status", values[3] == null ? "" : values[3]);
            intent.putExtra("createFromDate", values[4] == null ? "" : values[4]);
            intent.putExtra("createToDate", values[6] == null ? "" : values[6]);
        } else if (EnvConfig.MODULE_ACTIVITY.equals(tableName)) {
            intent.putExtra("tableName", tableName);
            intent.putExtra("ownerId", values[0] == null ? "" : values[0]);
            intent.putExtra("topic", values[1] == null ? "" : values[1]);
            intent.putExtra("customerName", values[2] == null ? "" : values[2]);
            intent.putExtra("relativeType", values[3] == null ? "" : values[3]);
            intent.putExtra("priority", values[4] == null ? "" : values[4]);
            intent.putExtra("createFromDate", values[5] == null ? "" : values[5]);
            intent.putExtra("createToDate", values[7] == null ? "" : values[7]);
        }
    }

    /**
     * Returns the live array, so edits made by the caller appear on the next getView.
     */
    public String[] getValues() {
        return values;
    }

    @Override
    public int getCount() {
        int count = forms.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return forms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a form.
        return position;
    }

    /**
     * 如果有新的视图布局类型,需要在这里添加类型
     */
    @Override
    public int getItemViewType(int position) {
        // date and datetime share layout 2; radio and checklist share dialog layout 3. The dept-
        // and href- checks match anywhere in the string and come after the exact names, so
        // "href-customer" gives 7. A type containing both markers gives 6, and a null or unknown
        // type falls back to the plain text row 0.
        CRM.Form form = forms.get(position);
        if ("text".equals(form.type)) {
            return 0;
        }
        if ("edit".equals(form.type)) {
            return 1;
        }
        if ("date".equals(form.type)) {
            return 2;
        }
        if ("datetime".equals(form.type)) {
            return 2;
        }
        if ("radio".equals(form.type)) {
            return 3;
        }
        if ("numtext".equals(form.type)) {
            return 4;
        }
        if ("textarea".equals(form.type)) {
            return 5;
        }
        if ("checklist".equals(form.type)) {
            return 3;
        }
        if (form.type != null && form.type.contains("dept-")) {
            return 6;
        }
        if (form.type != null && form.type.contains("href-")) {
            return 7;
        }
        if ("divider".equals(form.type)) {
            return 8;
        }
        if ("button".equals(form.type)) {
            return 9;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Only the holder that matches the row's type is assigned; the other holders stay null. The
     * binding switch dereferences only that holder, so each type id needs a case in both switches.
     * A recycled convertView always comes from a row of the same type, because the list recycles
     * views by getItemViewType.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FormViewHolder.ViewHolder1 textViewHolder = null;
        FormViewHolder.ViewHolder2 editViewHolder = null;
        FormViewHolder.ViewHolder3 dateViewHolder = null;
        FormViewHolder.ViewHolder4 radioViewHolder = null;
        FormViewHolder.ViewHolder5 numViewHolder = null;
        FormViewHolder.ViewHolder6 taViewHolder = null;
        FormViewHolder.ViewHolder7 orgViewHolder = null;
        FormViewHolder.ViewHolder8 hrefViewHolder = null;
        FormViewHolder.ViewHolder9 divViewHolder = null;
        FormViewHolder.ViewHolder12 btnViewHolder = null;

        int type = getItemViewType(position);

        // A new view builds its holder and stores it as the view's tag; the reuse branch below
        // reads it back instead of calling findViewById again.
        if (convertView == null) {
            switch (type) {
            case 0:
                convertView = View.inflate(context, R.layout.item_form_text, null);
                textViewHolder = new FormViewHolder().new ViewHolder1();
                textViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                textViewHolder.value = (TextView) convertView.findViewById(R.id.tv_value);
                textViewHolder.name.setTextSize(ViewUtils.spToPx(context, 5.0F));

                textViewHolder.name.setPadding(0, ViewUtils.dpToPx(context, 5.0F), 0, ViewUtils.dpToPx(context, 5.0F));
                textViewHolder.value.setTextSize(ViewUtils.spToPx(context, 5.0F));
                // Only plain text rows get the larger vertical padding and a right-aligned label.
                textViewHolder.name.setGravity(Gravity.RIGHT);
                convertView.setTag(textViewHolder);
                break;
            case 1:
                convertView = View.inflate(context, R.layout.item_form_edit, null);
                editViewHolder = new FormViewHolder().new ViewHolder2();
                editViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                // The edit row gets its watcher and touch listener at bind time, because its
                // watcher is replaced on every bind.
                editViewHolder.value = (EditText) convertView.findViewById(R.id.tv_value);
                convertView.setTag(editViewHolder);
                break;
            case 2:
                convertView = View.inflate(context, R.layout.item_form_date, null);
                dateViewHolder = new FormViewHolder().new ViewHolder3();
                dateViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                dateViewHolder.value = (TextView) convertView.findViewById(R.id.tv_value);
                dateViewHolder.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                convertView.setTag(dateViewHolder);
                break;
            case 3:
                convertView = View.inflate(context, R.layout.item_form_dialog, null);
                radioViewHolder = new FormViewHolder().new ViewHolder4();
                radioViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                radioViewHolder.value = (TextView) convertView.findViewById(R.id.tv_value);
                radioViewHolder.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                convertView.setTag(radioViewHolder);
                break;
            case 4:
                convertView = View.inflate(context, R.layout.item_form_numedit, null);
                numViewHolder = new FormViewHolder().new ViewHolder5();
                numViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                numViewHolder.value = (EditText) convertView.findViewById(R.id.tv_value);

                // The text watcher is attached once per inflated view. On reuse the position tag
                // and the touch listener are refreshed.
                numViewHolder.value.setTag(Integer.valueOf(position));
                numViewHolder.value.setOnTouchListener(new NumberFieldTouchListener(this, position));
                // The watcher receives the holder, not a position. On reuse the reuse branch
                // refreshes only the value's Integer tag and the touch listener, and this watcher
                // stays attached.
                numViewHolder.value.addTextChangedListener(new FormTextWatcher3(this, numViewHolder));
                convertView.setTag(numViewHolder);
                break;
            case 5:
                convertView = View.inflate(context, R.layout.item_form_textarea, null);
                taViewHolder = new FormViewHolder().new ViewHolder6();
                taViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                taViewHolder.value = (EditText) convertView.findViewById(R.id.tv_value);
                // Checked only when the view is inflated, so a recycled textarea keeps the
                // focusability it got at creation.
                if (readOnlyMode == 1) {
                    taViewHolder.value.setFocusable(false);
                }
                taViewHolder.value.setTag(Integer.valueOf(position));
                taViewHolder.value.setOnTouchListener(new TextAreaTouchListener2(this, position));
                taViewHolder.value.addTextChangedListener(new FormTextWatcher3(this, taViewHolder));
                convertView.setTag(taViewHolder);
                break;
            case 6:
                convertView = View.inflate(context, R.layout.item_form_org, null);
                orgViewHolder = new FormViewHolder().new ViewHolder7();
                orgViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                orgViewHolder.value = (TextView) convertView.findViewById(R.id.tv_value);
                orgViewHolder.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                convertView.setTag(orgViewHolder);
                break;
            case 7:
                convertView = View.inflate(context, R.layout.item_form_href, null);
                hrefViewHolder = new FormViewHolder().new ViewHolder8();
                hrefViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                hrefViewHolder.value = (TextView) convertView.findViewById(R.id.tv_value);
                hrefViewHolder.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                hrefViewHolder.icon = convertView.findViewById(R.id.iv_href);
                convertView.setTag(hrefViewHolder);
                break;
            case 8:
                convertView = View.inflate(context, R.layout.crm_list_divider, null);
                divViewHolder = new FormViewHolder().new ViewHolder9();
                divViewHolder.name = (TextView) convertView.findViewById(R.id.tv_info);
                convertView.setTag(divViewHolder);
                break;
            case 9:
                convertView = View.inflate(context, R.layout.item_form_button, null);
                btnViewHolder = new FormViewHolder().new ViewHolder12();
                btnViewHolder.btn = (Button) convertView.findViewById(R.id.btn_value);
                convertView.setTag(btnViewHolder);
                break;
            }
        } else {
            switch (type) {
            case 0:
                textViewHolder = (FormViewHolder.ViewHolder1) convertView.getTag();
                break;
            case 1:
                editViewHolder = (FormViewHolder.ViewHolder2) convertView.getTag();
                editViewHolder.value.setTag(Integer.valueOf(position));
                break;
            case 2:
                dateViewHolder = (FormViewHolder.ViewHolder3) convertView.getTag();
                break;
            case 3:
                radioViewHolder = (FormViewHolder.ViewHolder4) convertView.getTag();
                break;
            case 4:
                numViewHolder = (FormViewHolder.ViewHolder5) convertView.getTag();
                numViewHolder.value.setTag(Integer.valueOf(position));
                numViewHolder.value.setOnTouchListener(new NumberFieldTouchListener(this, position));
                break;
            case 5:
                taViewHolder = (FormViewHolder.ViewHolder6) convertView.getTag();
                taViewHolder.value.setTag(Integer.valueOf(position));
                taViewHolder.value.setOnTouchListener(new TextAreaTouchListener2(this, position));
                break;
            case 6:
                orgViewHolder = (FormViewHolder.ViewHolder7) convertView.getTag();
                break;
            case 7:
                hrefViewHolder = (FormViewHolder.ViewHolder8) convertView.getTag();
                break;
            case 8:
                divViewHolder = (FormViewHolder.ViewHolder9) convertView.getTag();
                break;
            case 9:
                btnViewHolder = (FormViewHolder.ViewHolder12) convertView.getTag();
                break;
            }
        }
        CRM.Form form = forms.get(position);
        switch (type) {
        case 0:
            // Shows the stored entry when it is non-empty, otherwise the form's default.
            textViewHolder.name.setText(form.name);
            textViewHolder.value.setText(form.value);
            if (values != null && !TextUtils.isEmpty(values[position])) {
                textViewHolder.value.setText(values[position]);
            }
            break;
        case 1:
            // Removing the previous watcher keeps exactly one attached per recycled EditText;
            // without it each rebind would stack another. form.value is set while no watcher is
            // attached, but the values text below is set after attaching, so the new watcher sees
            // it.
            if (editViewHolder.tw != null) {
                editViewHolder.value.removeTextChangedListener(editViewHolder.tw);
            }
            editViewHolder.tw = new FormTextWatcher3(this, editViewHolder);
            editViewHolder.name.setText(form.name);
            editViewHolder.value.setText(form.value);
            // Focus follows the row index rather than the recycled view: every bind clears focus,
            // and only the row equal to focusedPosition asks for it again.
            editViewHolder.value.clearFocus();
            editViewHolder.value.setTag(Integer.valueOf(position));
            editViewHolder.value.setBackgroundResource(R.drawable.form_dialog);
            editViewHolder.value.setOnTouchListener(new EditTouchListener2(this, position));
            editViewHolder.value.addTextChangedListener(editViewHolder.tw);
            if (values != null) {
                // With a values array present, the stored entry overrides the form default, and a
                // null slot shows as "". The default therefore only stays when values is null.
                editViewHolder.value.setText(values[position] == null ? "" : values[position]);
            }
            if (focusedPosition != -1 && focusedPosition == position) {
                editViewHolder.value.requestFocus();
                // Puts the caret after the restored text.
                editViewHolder.value.setSelection(editViewHolder.value.getText().length());
            }
            break;

        case 2:
            dateViewHolder.name.setText(form.name);
            // Unset dates show "", with no fallback to form.value. The click listener gets a
            // FormValueListener bound to this row, which writes the chosen result back.
            if (values != null && !TextUtils.isEmpty(values[position])) {
                dateViewHolder.value.setText(values[position]);
            } else {
                dateViewHolder.value.setText("");
            }
            dateViewHolder.dialog.setOnClickListener(new CrmFormClickListener(context, form, new FormValueListener(this, position)));
            break;
        case 3:
            radioViewHolder.name.setText(form.name);
            if (values != null) {
                if (TextUtils.isEmpty(values[position])) {
                    radioViewHolder.value.setText("");
                } else {
                    radioViewHolder.value.setText(values[position]);
                }
            }
            // The holder and form are kept on the view under two tag ids, so
            // FormPickerClickListener reads them when clicked rather than at bind time.
            radioViewHolder.value.setTag(R.id.tag_first, radioViewHolder);
            radioViewHolder.value.setTag(R.id.tag_second, form);
            radioViewHolder.value.setOnClickListener(new FormPickerClickListener(this, position));
            break;

        case 4:
            numViewHolder.name.setText(form.name);
            // The value is set after the watcher attached at inflation, so this text goes through
            // that watcher.
            numViewHolder.value.setText(values != null && !TextUtils.isEmpty(values[position]) ? values[position] : form.value);
            numViewHolder.value.clearFocus();

            if (focusedPosition != -1 && focusedPosition == position) {
                numViewHolder.value.requestFocus();
                numViewHolder.value.setSelection(numViewHolder.value.getText().length());
            }
            if (values != null && !TextUtils.isEmpty(values[position])) {
                numViewHolder.value.setText(values[position]);
            }
            break;
        case 5:
            taViewHolder.name.setText(form.name);
            // Same binding order as the number row: default or stored text first, then focus and
            // caret for the focused row.
            taViewHolder.value.setText(values != null && !TextUtils.isEmpty(values[position]) ? values[position] : form.value);
            taViewHolder.value.clearFocus();

            if (focusedPosition != -1 && focusedPosition == position) {
                taViewHolder.value.requestFocus();
                taViewHolder.value.setSelection(taViewHolder.value.getText().length());
            }
            if (values != null && !TextUtils.isEmpty(values[position])) {
                taViewHolder.value.setText(values[position]);
            }
            break;
        case 6:
            orgViewHolder.name.setText(form.name);
            if (values != null && !TextUtils.isEmpty(values[position])) {
                // joinNames may clear values[position] while resolving, in which case the row
                // shows "".
                String vals = joinNames(position);
                orgViewHolder.value.setText(vals);
            } else {
                orgViewHolder.value.setText("");
            }
            orgViewHolder.dialog.setOnClickListener(new SelectOrgClickListener(this, position));
            break;
        case 7:
            hrefViewHolder.name.setText(form.name);
            if (values != null && !TextUtils.isEmpty(values[position])) {
                String vals = joinNames(position);
                hrefViewHolder.value.setText(vals);
            } else {
                hrefViewHolder.value.setText("");
            }
            // The value text gets a position-bound listener, while the icon's listener only
            // receives the adapter.
            hrefViewHolder.value.setOnClickListener(new ValueClickListener3(this, position));
            hrefViewHolder.icon.setOnClickListener(new IconClickListener3(this));
            break;
        case 8:
            divViewHolder.name.setText(form.name);
            break;
        case 9:
            btnViewHolder.btn.setOnClickListener(new AdvancedSearchClickListener2(this));
            break;
        }
        return convertView;
    }

}
