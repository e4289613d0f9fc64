/*
 * Binds a list of CRM form fields to a ListView. It picks one of ten row layouts per field from
 * the field's type string and keeps user entries in a values array indexed by row position.
 * getView either inflates a layout and caches a view holder in the row's tag, or reuses a recycled
 * row of the same type, then fills the row from the form and from values. Small listener classes
 * get this adapter and a position. Touch listeners record focusPosition so the next redraw gives
 * focus back to that row, and picker callbacks write values[position] and call
 * notifyDataSetChanged.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder3;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;
import com.veltafen.model.FormViewHolder.ViewHolder7;
import com.veltafen.model.FormViewHolder.ViewHolder8;
import com.veltafen.model.FormViewHolder.ViewHolder9;
import com.veltafen.contacts.ContactsDao;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 表单适配器
 */
public class FormAdapter15 extends BaseAdapter {
    /**
     * Form fields shown as rows. The list is kept by reference, and its size decides getCount.
     */
    private List<CRM.Form> forms;
    /**
     * Controls how plain text rows (type 0) show stored entries. 0 shows them directly. 1 does the
     * same except for row 4, whose entry is looked up in moreValues. Any other value keeps the
     * form's own value.
     */
    private int displayMode = 0;
    /**
     * Maps an option key to its '&'-joined choices. It stays null until getView first draws the
     * row with form position 18, which builds it with parseOptionLines; MoreValueClickListener2
     * then serializes it.
     */
    Map<String, String> optionMap;
    /**
     * User entries, one slot per row position. getView reads values[position] for most row types,
     * so the array must be at least as long as the form list.
     */
    String[] values;
    // 是否可编辑
    private boolean editable = true;
    /**
     * Returns the field itself, so callers see entries written by listeners, or the array given to
     * setValues.
     */
    public String[] getValues() {
        return values;
    }

    /**
     * Returns the map built in the constructor, or the last one passed to setMoreValues.
     */
    public Map<String, CrmMoreValueModel> getMoreValues() {
        return moreValues;
    }

    /**
     * Keyed by a stored entry (values[4]) and gives the display name for row 4 of plain text rows
     * and type 9 rows.
     */
    private Map<String, CrmMoreValueModel> moreValues;
    Context context;
    /**
     * Created on the first resolveNames call and reused after that.
     */
    private ContactsDao contactDao;
    /**
     * Row the user last touched or picked for; -1 means none. getView gives focus back to edit,
     * number and textarea rows at this position.
     */
    int focusPosition = -1;
    /**
     * Must stay above the largest type getItemViewType returns (9), because the list recycles rows
     * by view types 0 to count - 1.
     */
    int viewTypeCount = 10;

    public int getFocusPosition() {
        return focusPosition;
    }

    /**
     * Applied to every row label except the href and divider layouts.
     */
    public void applyLabelStyle(TextView label) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(context.getResources().getColor(R.color.corner_bg));
    }

    /**
     * Fills optionMap, which must already exist, from newline-separated lines of comma-separated
     * fields. The first field is the key and the rest are trimmed and joined with '&'. For 'A,x,
     * y' the loop builds 'x&', then 'x&y&', and the last step drops the trailing '&' to store A ->
     * 'x&y'. A line with no comma, such as 'B', stores B -> ''. Keys are not trimmed, and a
     * repeated key keeps the last line's choices.
     */
    public void parseOptionLines(String lines) {
        String[] lineStr = lines.split("\\n");
        for (int j = 0; j < lineStr.length; j++) {
            String[] strList = lineStr[j].split(",");
            if (strList.length == 1) {
                optionMap.put(strList[0], "");
                continue;
            }
            String str = null;
            for (int k = 1; k < strList.length; k++) {
                if (str == null) {
                    str = strList[k].trim() + "&";
                } else {
                    str += strList[k].trim();
                    str += "&";
                }
                if (k == strList.length - 1) {
                    str = str.substring(0, str.length() - "&".length());
                }
            }
            optionMap.put(strList[0], str);
        }

    }

    /**
     * values starts with one null slot per form and moreValues starts empty. optionMap stays null
     * until getView needs it.
     */
    public FormAdapter15(Context context, List<CRM.Form> forms, int displayMode) {
        this.context = context;
        this.forms = forms;
        this.values = new String[forms.size()];
        this.displayMode = displayMode;
        moreValues = new HashMap<>();
    }

    /**
     * Read only by textarea rows, and it takes effect at their next getView.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Replaces the array that getView reads and the listeners write; it needs a slot for every
     * row.
     */
    public void setValues(String[] values) {
        this.values = values;
    }

    /**
     * A null map is accepted. Rows that look up moreValues then show an empty value.
     */
    public void setMoreValues(Map<String, CrmMoreValueModel> moreValues) {
        this.moreValues = moreValues;
    }

    @Override
    public int getCount() {
        return forms.size();
    }

    @Override
    public Object getItem(int position) {
        // ValueSelectListener2 casts this result to CRM.Form to read the form value a picker left
        // there.
        return forms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Maps the form type to a layout slot, and the order of checks matters. Any type containing
     * "text", except "textarea" and "numtext", is decided by the first branch before the exact
     * matches below. date and datetime share 2, radio and checklist share 3, and a null or unknown
     * type gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 返回每种布局的值
        CRM.Form crm$Form = forms.get(position);
        // 分类
        if (crm$Form.type != null && !crm$Form.type.equals("textarea")
                && !crm$Form.type.equals("numtext") && crm$Form.type.contains("text")) {
            // 纯文本返回0
            if (crm$Form.type.length() == 4) {
                return 0;
            } else {
                // Takes the text after the fifth character. 'text-1' and 'text_1' both give '1'
                // and so type 9. 'text-2', and 'context' (which gives 'xt'), drop out of the chain
                // and get 0.
                String lastStr = crm$Form.type.substring(5);
                if (lastStr.equals("1")) {
                    return 9;
                }
            }
        } else if ("edit".equals(crm$Form.type)) {
            return 1;
        } else if ("date".equals(crm$Form.type)) {
            return 2;
        } else if ("datetime".equals(crm$Form.type)) {
            return 2;
        } else if ("radio".equals(crm$Form.type)) {
            return 3;
        } else if ("numtext".equals(crm$Form.type)) {
            return 4;
        } else if ("textarea".equals(crm$Form.type)) {
            return 5;
        } else if ("checklist".equals(crm$Form.type)) {
            return 3;
        } else if (crm$Form.type != null && crm$Form.type.contains("dept-")) {
            return 6;
        } else if (crm$Form.type != null && crm$Form.type.contains("href-")) {
            return 7;
        } else if ("divider".equals(crm$Form.type)) {
            return 8;
        }
        // 默认是Text
        return 0;
    }

    /**
     * Works in three steps. First it picks the type. Then it gets a holder: it either inflates a
     * new row and stores its holder as the row tag, or reads the tag of a recycled row, which the
     * list hands back only for the same type. Last, it binds the form and the stored entry. Only
     * the holder variable for the current type is non-null, so all three switches must use the
     * same type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 布局
        FormViewHolder.ViewHolder1 viewHolder1 = null;
        FormViewHolder.ViewHolder2 viewHolder2 = null;
        FormViewHolder.ViewHolder3 viewHolder3 = null;
        FormViewHolder.ViewHolder4 viewHolder4 = null;
        FormViewHolder.ViewHolder5 viewHolder5 = null;
        FormViewHolder.ViewHolder6 viewHolder6 = null;
        FormViewHolder.ViewHolder7 viewHolder7 = null;
        FormViewHolder.ViewHolder8 viewHolder8 = null;
        FormViewHolder.ViewHolder9 viewHolder9 = null;
        FormViewHolder.ViewHolder10 viewHolder10 = null;

        // 获取类型
        int itemViewType = getItemViewType(position);
        if (null == convertView) {
            // 加载布局
            switch (itemViewType) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_form_text, null);
                    // The holders are inner classes of FormViewHolder, so each one needs a new
                    // enclosing FormViewHolder instance.
                    viewHolder1 = new FormViewHolder().new ViewHolder1();
                    viewHolder1.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder1.name);
                    viewHolder1.value = (TextView) convertView
                            .findViewById(R.id.tv_value);
                    convertView.setTag(viewHolder1);

                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_form_edit, null);
                    viewHolder2 = new FormViewHolder().new ViewHolder2();
                    viewHolder2.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder2.name);
                    viewHolder2.value = (EditText) convertView
                            .findViewById(R.id.tv_value);
                    convertView.setTag(viewHolder2);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_form_date, null);
                    viewHolder3 = new FormViewHolder().new ViewHolder3();
                    viewHolder3.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder3.name);
                    viewHolder3.value = (TextView) convertView
                            .findViewById(R.id.tv_value);
                    viewHolder3.dialog = convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(viewHolder3);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_form_dialog, null);
                    viewHolder4 = new FormViewHolder().new ViewHolder4();
                    viewHolder4.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder4.name);
                    viewHolder4.value = (TextView) convertView
                            .findViewById(R.id.tv_value);
                    viewHolder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(viewHolder4);
                    break;

                case 4:
                    convertView = View.inflate(context, R.layout.item_form_numedit, null);
                    viewHolder5 = new FormViewHolder().new ViewHolder5();
                    viewHolder5.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder5.name);
                    viewHolder5.value = (EditText) convertView
                            .findViewById(R.id.tv_value);
                    // Unlike edit and textarea rows, the number row gets its touch listener and
                    // text watcher once, at inflation. On reuse, only the value's tag is moved to
                    // the new position.
                    viewHolder5.value.setTag(position);
                    viewHolder5.value.setOnTouchListener(new NumEditTouchListener4(this, position));
                    viewHolder5.value.addTextChangedListener(new FormTextWatcher10(this, viewHolder5));
                    convertView.setTag(viewHolder5);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.item_form_textarea, null);
                    viewHolder6 = new FormViewHolder().new ViewHolder6();
                    viewHolder6.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder6.name);
                    viewHolder6.value = (EditText) convertView
                            .findViewById(R.id.tv_value);
                    convertView.setTag(viewHolder6);
                    break;
                case 6:
                    convertView = View.inflate(context, R.layout.item_form_org, null);
                    viewHolder7 = new FormViewHolder().new ViewHolder7();
                    viewHolder7.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder7.name);
                    viewHolder7.value = (TextView) convertView
                            .findViewById(R.id.tv_value);
                    viewHolder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(viewHolder7);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_form_href, null);
                    viewHolder8 = new FormViewHolder().new ViewHolder8();
                    viewHolder8.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    viewHolder8.value = (TextView) convertView
                            .findViewById(R.id.tv_value);
                    viewHolder8.dialog = convertView.findViewById(R.id.rl_dialog);
                    // href rows keep the default label style and add an icon view.
                    viewHolder8.icon = convertView.findViewById(R.id.iv_href);
                    convertView.setTag(viewHolder8);
                    break;
                case 8:
                    // Divider rows have only a caption, read from tv_info.
                    convertView = View.inflate(context, R.layout.crm_list_divider, null);
                    viewHolder9 = new FormViewHolder().new ViewHolder9();
                    viewHolder9.name = (TextView) convertView
                            .findViewById(R.id.tv_info);
                    convertView.setTag(viewHolder9);
                    break;
                case 9:
                    // Uses the same layout as type 0 but is a separate view type, so rows of the
                    // two types are never recycled into each other.
                    convertView = View.inflate(context, R.layout.item_form_text, null);
                    viewHolder10 = new FormViewHolder().new ViewHolder10();
                    viewHolder10.name = (TextView) convertView
                            .findViewById(R.id.tv_name);
                    applyLabelStyle(viewHolder10.name);
                    viewHolder10.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(viewHolder10);
                    break;
                default:
                    break;
            }
        } else {
            // 缓存复用
            switch (itemViewType) {
                case 0:
                    viewHolder1 = (FormViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    viewHolder2 = (FormViewHolder.ViewHolder2) convertView.getTag();
                    // Edit, number and textarea value views carry the current position in their
                    // tag, refreshed here for a recycled row.
                    viewHolder2.value.setTag(position);
                    break;

                case 2:
                    viewHolder3 = (FormViewHolder.ViewHolder3) convertView.getTag();
                    break;

                case 3:
                    viewHolder4 = (FormViewHolder.ViewHolder4) convertView.getTag();
                    break;
                case 4:
                    viewHolder5 = (FormViewHolder.ViewHolder5) convertView.getTag();
                    viewHolder5.value.setTag(position);
                    break;
                case 5:
                    viewHolder6 = (FormViewHolder.ViewHolder6) convertView.getTag();
                    viewHolder6.value.setTag(position);
                    break;
                case 6:
                    viewHolder7 = (FormViewHolder.ViewHolder7) convertView.getTag();
                    break;

                case 7:
                    viewHolder8 = (FormViewHolder.ViewHolder8) convertView.getTag();
                    break;
                case 8:
                    viewHolder9 = (FormViewHolder.ViewHolder9) convertView.getTag();
                    break;
                case 9:
                    viewHolder10 = (FormViewHolder.ViewHolder10) convertView.getTag();
                    break;
            }
        }
        // 获取表单对象
        CRM.Form crmForm = forms.get(position);
        switch (itemViewType) {
            case 0:
                // Starts from the form's own value. A non-empty stored entry then replaces it
                // according to displayMode.
                viewHolder1.name.setText(crmForm.name);
                viewHolder1.value.setText(crmForm.value);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    if (displayMode == 0
                            || (displayMode == 1 && position != 4)) {
                        viewHolder1.value.setText(values[position]);
                        viewHolder1.value.setBackgroundResource(R.drawable.form_dialog);
                    } else if (displayMode == 1 && position == 4) {
                        if (moreValues != null) {
                            CrmMoreValueModel applier = moreValues.get(values[4]);
                            if (applier != null) {
                                if (!TextUtils.isEmpty(applier.getName())) {
                                    viewHolder1.value.setText(applier.getName());
                                } else {
                                    viewHolder1.value.setText("");
                                }
                            }
                        } else {
                            viewHolder1.value.setText("");
                        }
                    }
                }
                // The dialog background is set on every plain text row, whether or not it has a
                // stored entry.
                viewHolder1.value.setBackgroundResource(R.drawable.form_dialog);
                break;
            case 1:
                // The watcher from the row's previous binding is removed first. Without this, each
                // rebind of a recycled EditText would add one more watcher, and all of them would
                // get later text changes.
                if (viewHolder2.tw != null)
                    viewHolder2.value.removeTextChangedListener(viewHolder2.tw);
                viewHolder2.tw = new FormTextWatcher10(this, viewHolder2);
                viewHolder2.name.setText(crmForm.name);
                viewHolder2.value.setText(crmForm.value);
                // Clearing focus first keeps a recycled row from holding focus that belonged to
                // another position.
                viewHolder2.value.clearFocus();
                viewHolder2.value.setTag(position);
                viewHolder2.value.setOnTouchListener(new ValueTouchListener(this, position));
                // The watcher is attached after the form-value setText but before the stored-value
                // setText, so it sees only the second one.
                viewHolder2.value.addTextChangedListener(viewHolder2.tw);
                if (values != null) {
                    viewHolder2.value.setText(values[position] == null ? "" : values[position]);
                }

                // After a redraw rebuilds the row, focus goes back to the row the user last
                // touched, with the cursor at the end.
                if (focusPosition != -1 && focusPosition == position) {
                    viewHolder2.value.requestFocus();
                    viewHolder2.value.setSelection(viewHolder2.value.getText()
                            .length());
                }
                break;
            case 2:
                viewHolder3.name.setText(crmForm.name);
                // A missing or empty entry clears the text, so a recycled row does not show
                // another row's date.
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    viewHolder3.value.setText(values[position]);
                } else
                    viewHolder3.value.setText("");
                // The picker's result comes back through ValueSelectListener2, which writes
                // values[position] and redraws the list.
                viewHolder3.dialog.setOnClickListener(new CrmFormClickListener(context, crmForm,
                        new ValueSelectListener2(this, position)));
                break;
            case 3:
                viewHolder4.name.setText(crmForm.name);
                // Only the first drawn row with form position 18 builds optionMap, from its form
                // value. Later draws skip this because the map is no longer null.
                if (crmForm.position == 18 && optionMap == null) {
                    optionMap = new HashMap<String, String>();
                    parseOptionLines(crmForm.value);
                }
                // When values is null, the value view keeps the text it showed before.
                if (values != null) {
                    if (TextUtils.isEmpty(values[position])) {
                        viewHolder4.value.setText("");
                    } else {
                        viewHolder4.value.setText(values[position]);
                    }
                }

                // The dialog view carries the row holder and the form in its tags, because both
                // click listeners read them from the clicked view.
                viewHolder4.dialog.setTag(R.id.tag_first, viewHolder4);
                viewHolder4.dialog.setTag(R.id.tag_second, crmForm);
                // The position-18 row opens a dialog fed with the option map as JSON. Other radio
                // and checklist rows open the plain selection dialog.
                if (crmForm.position == 18) {
                    viewHolder4.dialog.setOnClickListener(new MoreValueClickListener2(this, position));
                } else {
                    viewHolder4.dialog.setOnClickListener(new DialogClickListener3(this, position));
                }
                break;
            case 4:
                viewHolder5.name.setText(crmForm.name);
                viewHolder5.value.setText(crmForm.value);
                viewHolder5.value.clearFocus();
                if (focusPosition != -1 && focusPosition == position) {
                    viewHolder5.value.requestFocus();
                    viewHolder5.value.setSelection(viewHolder5.value.getText()
                            .length());
                }
                // The form value set above is replaced only by a non-empty stored entry.
                if (values != null && !TextUtils.isEmpty(values[position]))
                    viewHolder5.value.setText(values[position]);

                break;
            case 5:

                if (viewHolder6.tw != null)
                    viewHolder6.value.removeTextChangedListener(viewHolder6.tw);
                viewHolder6.tw = new FormTextWatcher10(this, viewHolder6);
                viewHolder6.name.setText(crmForm.name);
                viewHolder6.value.setText(crmForm.value);
                viewHolder6.value.clearFocus();
                // Focusability follows the editable flag, so a read-only textarea still shows its
                // text but cannot take focus for typing.
                if (!editable) {
                    viewHolder6.value.setFocusable(false);
                } else {
                    viewHolder6.value.setFocusable(true);
                }
                viewHolder6.value.setTag(position);
                viewHolder6.value.setOnTouchListener(new TextAreaTouchListener10(this, position));
                viewHolder6.value.addTextChangedListener(viewHolder6.tw);
                // As with number rows, only a non-empty stored entry replaces the form value.
                if (values != null && !TextUtils.isEmpty(values[position]))
                    viewHolder6.value.setText(values[position]);
                if (focusPosition != -1 && focusPosition == position) {
                    viewHolder6.value.requestFocus();
                    viewHolder6.value.setSelection(viewHolder6.value.getText()
                            .length());
                }
                break;
            case 6:
                viewHolder7.name.setText(crmForm.name);
                // The stored entry is a comma-separated id list shown as contact names.
                // resolveNames can clear the entry when an id has no match.
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    String s = resolveNames(position);
                    viewHolder7.value.setText(s);
                }

                // Opens the person picker for this row through OrgSelectClickListener6, which also
                // marks the row in focusPosition.
                viewHolder7.dialog.setOnClickListener(new OrgSelectClickListener6(this, position));
                break;

            case 7:
                viewHolder8.name.setText(crmForm.name);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    String s = resolveNames(position);
                    viewHolder8.value.setText(s);
                }
                // Tapping the value marks this row in focusPosition and shows a toast. Tapping the
                // icon only shows a toast.
                viewHolder8.value.setOnClickListener(new ValueToastListener2(this, position));
                viewHolder8.icon.setOnClickListener(new IconFocusListener(this));
                break;
            case 8:
                viewHolder9.name.setText(crmForm.name);
                break;
            case 9:
                // Only row 4 uses its stored entry, as a moreValues key, whatever the displayMode.
                // Other rows of this type always show the form value.
                viewHolder10.name.setText(crmForm.name);
                viewHolder10.value.setText(crmForm.value);
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    if (position == 4) {
                        if (moreValues != null) {
                            CrmMoreValueModel applier = moreValues
                                    .get(values[4]);
                            if (applier != null) {
                                if (!TextUtils.isEmpty(applier.getName()))
                                    viewHolder10.value.setText(applier
                                            .getName());
                                else
                                    viewHolder10.value.setText("");
                            }
                        } else {
                            viewHolder10.value.setText("");
                        }
                    }
                }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Turns values[position], a comma-separated id list, into a comma-separated name list. The
     * whole string goes to both lookups. Each id is matched by getOid against organizations first,
     * then against persons for ids still unnamed. For 'o1,p2', with organization o1 named 'Sales'
     * and person p2 named 'NameB', the result is 'Sales,NameB'. If any id matches neither, the
     * method returns an empty string and also clears values[position].
     */
    private String resolveNames(int position) {
        String s = values[position];
        String[] strs = s.split(",");
        if (contactDao == null)
            contactDao = new ContactsDao(context);


        List<Contacts.Organization> orgs = contactDao.findOrganizationsByIds(s);
        List<Contacts.Person> persons = contactDao.findPersonsByIds(s);
        String[] names = new String[strs.length];
        // A null list is skipped, which leaves its ids unnamed.
        if (orgs != null) {
            for (int j = 0; j < strs.length; j++) {
                String uid = strs[j];
                for (Contacts.Organization temp : orgs) {
                    if (uid.equals(temp.getOid())) {
                        names[j] = temp.getName();
                        break;
                    }
                }
            }
        }
        if (persons != null) {
            for (int j = 0; j < strs.length; j++) {
                String uid = strs[j];
                // Organization matches take priority; persons fill only ids that no organization
                // matched.
                if (names[j] == null) {
                    for (Contacts.Person temp : persons) {
                        if (uid.equals(temp.getOid())) {
                            names[j] = temp.getName();
                            break;
                        }
                    }
                }
            }
        }
        s = "";
        for (String name : names) {
            // One unmatched id throws away the whole result, including names already joined.
            if (name == null) {
                s = "";
                values[position] = "";
                break;
            }
            if (!TextUtils.isEmpty(s))
                name = s + "," + name;
            s = name;
        }
        return s;
    }
}
