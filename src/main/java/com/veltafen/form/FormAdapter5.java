/*
 * Binds a list of CRM.Form rows to seven row layouts, chosen from each row's type string by
 * getItemViewType, and keeps each row's current value in the values array. getView inflates or
 * reuses a view holder, then fills the name and value, preferring the values entry over the form's
 * own value. Edit and textarea rows write typed text back through FormTextWatcher4. Date and radio
 * rows store a picked result through callbacks that then call notifyDataSetChanged. Dept rows open
 * an organization picker through DeptClickListener.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder1;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder3;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder7;
import com.veltafen.model.FormViewHolder.ViewHolder8;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.util.List;

/**
 * Adapter over CRM.Form rows. values holds each row's current value by position. selectedPosition
 * is the row whose editor regains focus on rebinding, or -1 for none.
 */
public class FormAdapter5 extends BaseAdapter {
    /**
     * The listeners in this package share this context to start activities and show toasts, and
     * DeptClickListener casts it to Activity.
     */
    Context context;
    List<CRM.Form> forms;
    /**
     * Needs one slot per form, since every access indexes it by list position. The constructor
     * sizes it to forms.size(), but setValues replaces it without checking its length.
     */
    String[] values;
    int selectedPosition = -1;

    /**
     * Created on the first dept row that has a value and reused for later lookups.
     */
    private ContactsDao contactsLookup;

    /**
     * Turns the comma-separated ids in values[position] into a comma-separated list of names in
     * the same order as the ids. Each id is matched against organizations first, then persons. If
     * any id matches neither, the result is empty and values[position] is cleared. Example:
     * "o1,p2", where o1 is an organization named A and p2 a person named B, gives "A,B". "o1,x9",
     * with x9 unknown, gives "" and empties the stored value.
     */
    private String formatContactNames(int position) {
        String ids = values[position];
        String[] ids_ = ids.split(",");

        if (contactsLookup == null) {
            contactsLookup = new ContactsDao(context);
        }
        // Both queries receive the whole id string; the loops below match the results to
        // individual ids.
        List<Contacts.Organization> orgs = contactsLookup.findOrganizationsByIds(ids);
        List<Contacts.Person> persons = contactsLookup.findPersonsByIds(ids);
        // Holds one slot per id. A slot that stays null marks an id found in neither list.
        String[] results = new String[ids_.length];

        if (orgs != null) {
            for (int i = 0; i < ids_.length; i++) {
                String n = ids_[i];
                for (Contacts.Organization org : orgs) {
                    if (n.equals(org.getOid())) {
                        results[i] = org.getName();
                        break;
                    }
                }
            }
        }

        if (persons != null) {
            for (int i = 0; i < ids_.length; i++) {
                String n = ids_[i];
                // Organization names take priority: a slot already filled from an organization is
                // not overwritten by a person with the same id.
                if (results[i] != null) {
                    continue;
                }
                Contacts.Person person = null;
                for (Contacts.Person p : persons) {
                    if (n.equals(p.getOid())) {
                        person = p;
                        break;
                    }
                }

                if (person != null) {
                    results[i] = person.getName();
                }
            }
        }

        String ret = "";
        for (String r : results) {
            // A single unresolved id discards the names joined so far as well as the stored ids,
            // so the row shows empty.
            if (r == null) {
                ret = "";
                values[position] = "";
                break;
            } else {
                // Puts a comma only between names, never before the first one.
                if (!TextUtils.isEmpty(ret)) {
                    ret += ",";
                }
                ret += r;
            }
        }

        return ret;
    }

    /**
     * Returns -1 until a touch or click listener has marked a row.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }

    /**
     * Every value starts null, so each row shows its form default or empty text until a value is
     * stored.
     */
    public FormAdapter5(Context context, List<CRM.Form> forms) {
        this.context = context;
        this.forms = forms;
        values = new String[forms.size()];
    }

    /**
     * Must cover the values 0 to 6 that getItemViewType returns and the cases handled in getView.
     */
    int viewTypeCount = 7;//-- 见 getViewTypeCount

    @Override
    public int getCount() {
        return forms.size();
    }

    @Override
    public Object getItem(int index) {
        return forms.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * The tests run in order and the first match wins. "text-editstyle" gives 0, "edit" gives 1,
     * "dept-person" gives 5 and "href" gives 6. A null or unrecognized type falls back to 0, the
     * plain text row. Because "text-" and "dept-" are substring checks, a type that contains both
     * gives 0.
     */
    @Override
    public int getItemViewType(int index) {
        CRM.Form form = (CRM.Form)forms.get(index);

        //按 form.type 区分不同的控件类型
        return (form.type != null && form.type.contains("text-")) ? 0
                : "edit".equals(form.type) ? 1
                : "datetime".equals(form.type) ? 2
                : "radio".equals(form.type) ? 3
                : "textarea".equals(form.type) ? 4
                : (form.type != null && form.type.contains("dept-")) ? 5
                : (form.type != null && form.type.contains("href")) ? 6
                : 0;
    }

    /**
     * Works in three steps: create or recover the holder for the view type, refresh the position
     * tags on reused editors, then bind text and listeners from forms and values. Only the holder
     * for the current view type is non-null, and the bind switch uses the same viewType, so each
     * case uses only its own holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        FormViewHolder.ViewHolder1 holder1 = null;
        FormViewHolder.ViewHolder2 holder2 = null;
        FormViewHolder.ViewHolder3 holder3 = null;
        FormViewHolder.ViewHolder4 holder4 = null;
        FormViewHolder.ViewHolder5 holder5 = null;
        FormViewHolder.ViewHolder7 holder7 = null;
        FormViewHolder.ViewHolder8 holder8 = null;

        // A null convertView means there is no recycled view. The new holder is stored as the
        // view's tag so later calls can recover it without findViewById.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_crm_text, null);
                    holder1 = new FormViewHolder().new ViewHolder1();
                    holder1.name = (TextView)convertView.findViewById(R.id.tv_name);
                    holder1.value = (TextView)convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_crm_edit, null);
                    holder2 = new FormViewHolder().new ViewHolder2();
                    holder2.name = ((TextView)convertView.findViewById(R.id.tv_name));
                    holder2.value = ((EditText)convertView.findViewById(R.id.tv_value));
                    // The tag holds the list position that the text watcher writes to. It is
                    // refreshed on reuse because a recycled EditText can show a different row.
                    holder2.value.setTag(Integer.valueOf(position));
                    // 监听成为焦点的事件
                    holder2.value.setOnTouchListener(new EditTouchListener4(this, position));
                    // The touch listener and watcher are attached only at inflation, so a recycled
                    // editor keeps the same instances. The watcher finds its row through the tag,
                    // not through a stored position.
                    holder2.value.addTextChangedListener(new FormTextWatcher4(this, holder2));
                    convertView.setTag(holder2);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_crm_date, null);
                    holder3 = new FormViewHolder().new ViewHolder3();
                    holder3.name = ((TextView)convertView.findViewById(R.id.tv_name));
                    holder3.value = ((TextView)convertView.findViewById(R.id.tv_value));
                    holder3.dialog = ((RelativeLayout)convertView.findViewById(R.id.rl_dialog));
                    convertView.setTag(holder3);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_crm_dialog, null);
                    holder4 = new FormViewHolder().new ViewHolder4();
                    holder4.name = ((TextView)convertView.findViewById(R.id.tv_name));
                    holder4.value = ((TextView)convertView.findViewById(R.id.tv_value));
                    holder4.dialog = ((RelativeLayout)convertView.findViewById(R.id.rl_dialog));
                    convertView.setTag(holder4);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_crm_textarea, null);
                    holder5 = new FormViewHolder().new ViewHolder5();
                    holder5.name = ((TextView)convertView.findViewById(R.id.tv_name));
                    holder5.value = ((EditText)convertView.findViewById(R.id.tv_value));
                    holder5.value.setTag(Integer.valueOf(position));
                    // 监听成为焦点的事件
                    holder5.value.setOnTouchListener(new TextAreaTouchListener4(this, position));
                    holder5.value.addTextChangedListener(new FormTextWatcher4(this, holder5));
                    convertView.setTag(holder5);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.item_crm_org, null);
                    holder7 = new FormViewHolder().new ViewHolder7();
                    holder7.name = (TextView)convertView.findViewById(R.id.tv_name);
                    holder7.value = (TextView)convertView.findViewById(R.id.tv_value);
                    holder7.dialog = ((RelativeLayout)convertView.findViewById(R.id.rl_dialog));
                    convertView.setTag(holder7);
                    break;
                case 6:
                    convertView = View.inflate(context, R.layout.item_crm_href, null);
                    holder8 = new FormViewHolder().new ViewHolder8();
                    holder8.name = (TextView)convertView.findViewById(R.id.tv_name);
                    holder8.value = (TextView)convertView.findViewById(R.id.tv_value);
                    holder8.dialog = ((RelativeLayout)convertView.findViewById(R.id.rl_dialog));
                    holder8.icon = convertView.findViewById(R.id.iv_href);
                    convertView.setTag(holder8);
                    break;

                default:
                    break;
            }
        } else {
            // The view type ensures the tag holds the matching holder class. Only the two editor
            // types need their position tag updated.
            switch (viewType) {
                case 0:
                    holder1 = (FormViewHolder.ViewHolder1)convertView.getTag();
                    break;
                case 1:
                    holder2 = (FormViewHolder.ViewHolder2)convertView.getTag();
                    holder2.value.setTag(Integer.valueOf(position));
                    break;
                case 2:
                    holder3 = (FormViewHolder.ViewHolder3)convertView.getTag();
                    break;
                case 3:
                    holder4 = (FormViewHolder.ViewHolder4)convertView.getTag();
                    break;
                case 4:
                    holder5 = (FormViewHolder.ViewHolder5)convertView.getTag();
                    holder5.value.setTag(Integer.valueOf(position));
                    break;
                case 5:
                    holder7 = (FormViewHolder.ViewHolder7)convertView.getTag();
                    break;
                case 6:
                    holder8 = (FormViewHolder.ViewHolder8)convertView.getTag();
                    break;

                default:
                    break;
            }
        }
        final CRM.Form form = forms.get(position);
        switch (viewType) {
            case 0:
                holder1.name.setText(form.name);
                // form.value is the default, and a non-empty values entry overrides it.
                holder1.value.setText(form.value);
                // 输入框的切换
                if (values != null
                        && !TextUtils.isEmpty(values[position])) {
                    holder1.value.setText(values[position]);
                }
                // Both branches set a background, so a recycled text row does not keep the style
                // of the row it showed before.
                if ("text-editstyle".equals(form.type)) {
                    holder1.value.setBackgroundResource(R.drawable.form_dialog);
                } else {
                    holder1.value.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                break;
            case 1:
                holder2.name.setText(form.name);
                // 编辑内容
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder2.value.setText(values[position]);
                } else {
                    // Clearing is needed because a recycled editor still holds the previous row's
                    // text. This setText also fires the watcher, which can write the empty string
                    // into values[position] since the tag already points here.
                    holder2.value.setText("");
                }
                // Focus is dropped first so a recycled editor does not keep focus for another row.
                // Only the row in selectedPosition takes focus back, with the cursor after its
                // last character.
                holder2.value.clearFocus();
                if (selectedPosition != -1 && selectedPosition == position) {
                    holder2.value.requestFocus();
                    holder2.value.setSelection(holder2.value.getText().length());
                }
                break;
            case 2:
                holder3.name.setText(form.name);
                // 日期时间
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder3.value.setText(values[position]);
                } else {
                    holder3.value.setText("");
                }
                // A new listener is set on every bind, replacing the one from the row this view
                // showed before. Its callback stores the picked value and rebinds the list.
                holder3.dialog.setOnClickListener(new CrmFormClickListener(context, form,
                        new FormValueCallback(this, position)));

                break;
            case 3:
                holder4.name.setText(form.name);
                // 单选的点击的效果
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    // Row 4 shows the stored value whole. Other radio rows show only the text
                    // before the first "=", so "High=2" shows as "High", matching the
                    // value=parameter form that RadioSelectCallback stores.
                    if (position == 4) {
                        holder4.value.setText(values[position]);
                    } else {
                        holder4.value.setText(values[position].split("=")[0]);
                    }
                } else {
                    holder4.value.setText("");
                }
                holder4.dialog.setOnClickListener(new CrmFormClickListener(context, form,
                        new RadioSelectCallback(this, position)));
                break;
            case 4:
                holder5.name.setText(form.name);
                // 输入框的切换
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    holder5.value.setText(values[position]);
                } else {
                    holder5.value.setText("");
                }
                holder5.value.clearFocus();
                // 设置选中编辑框内容
                if (selectedPosition != -1 && selectedPosition == position) {
                    holder5.value.requestFocus();
                    holder5.value.setSelection(holder5.value.getText().length());
                }
                break;
            case 5:
                holder7.name.setText(form.name);
                // 组织机构
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    // Looks up contacts on every bind of this row and may clear values[position].
                    holder7.value.setText(formatContactNames(position));
                } else {
                    holder7.value.setText("");
                }
                // The listener sets selectedPosition to this row before opening the organization
                // picker.
                holder7.dialog.setOnClickListener(new DeptClickListener(this, position));
                break;
            case 6:
                holder8.name.setText(form.name);
                // 输入框的切换
                if (values != null && !TextUtils.isEmpty(values[position])) {

                    holder8.value.setText(values[position]);
                } else {
                    holder8.value.setText("");
                }
                // Both listeners are rebuilt on each bind. Neither one holds the position, so a
                // value click reports selectedPosition rather than this row.
                holder8.value.setOnClickListener(new ValueClickListener4(this));
                holder8.icon.setOnClickListener(new IconClickListener4(this));
                break;
            default:
                break;
        }

        return convertView;
    }

}
