/*
 * Runs a list-based form in which each entry of forms becomes one row, and the row's layout is
 * picked from its type string. A parallel values list holds what the user entered or chose for the
 * row at the same index. getView inflates or reuses a row view with its holder, then binds the
 * label from the form and the text from values. Row listeners and picker callbacks in this package
 * write back into values by index, may set focusPosition, and call notifyDataSetChanged so getView
 * redraws every row from the updated list.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter7 extends BaseAdapter {

    /**
     * Used to inflate layouts, and by the row listeners to start activities, which they do by
     * casting it to Activity.
     */
    Context context;
    private List<CRM.Form> forms;
    /**
     * Holds one entry per form, matched by index; getView, the watchers and the callbacks all read
     * or write values.get(position).
     */
    List<CRM.FormValue> values;

    /**
     * Holds the row last touched or picked for, or -1 for none; on rebind, an edit or textarea row
     * at this index gets focus and the cursor.
     */
    int focusPosition = -1;

    /**
     * Creates one blank value per form, so values.get(position) is valid for every row from the
     * start; the forms list is kept by reference.
     */
    public FormAdapter7(Context context, List<CRM.Form> forms) {
        this.context = context;
        this.forms = forms;
        values = new ArrayList<>();
        for (int i = 0; i < forms.size(); i++) {
            // FormValue is an inner class of CRM, so a new CRM instance is made as the enclosing
            // object for each value.
            CRM.FormValue f = new CRM().new FormValue();
            values.add(f);
        }
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    /**
     * Replaces the whole list without redrawing; getView indexes it by form position, so the new
     * list needs at least as many entries as forms, in the same order.
     */
    public void setValues(List<CRM.FormValue> values) {
        this.values = values;
    }

    /**
     * Returns the live list, so the caller sees later edits.
     */
    public List<CRM.FormValue> getValues() {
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

    /**
     * Compares the literal first, so a null type matches nothing; any unknown or null type falls
     * through to 0, the plain text row. Example: "radio" gives 3 and "date" gives 7.
     */
    @Override
    public int getItemViewType(int position) {
        CRM.Form form = forms.get(position);
        //text 文字(0)eidt 输入框 (1)text-delect 文本带键盘删除(2)dept-person 组织人员(5) radio 单选（3）textarea 文本域（4） href 链接(6) date 日期(7)
        int t = 0;
        if ("text".equals(form.type)) {
            t = 0;
        } else if ("date".equals(form.type)) {
            t = 7;
        } else if ("edit".equals(form.type)) {
            t = 1;
        } else if ("text-delect".equals(form.type)) {
            t = 2;
        } else if ("dept-person".equals(form.type)) {
            t = 5;
        } else if ("radio".equals(form.type)) {
            t = 3;
        } else if ("textarea".equals(form.type)) {
            t = 4;
        } else if ("href".equals(form.type)) {
            t = 6;
        }
        return t;
    }

    /**
     * Works in two passes. The first switch either inflates a fresh layout and stores its holder
     * as the view tag, or pulls the holder back out of a recycled view. The second switch binds
     * the label, the text and the listeners for this position. ListView only hands back a recycled
     * view of the same view type, so each cast in the reuse branch matches the holder built for
     * that type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int t = getItemViewType(position);
        CRMViewHolder.ViewHolder1 holder1 = null;
        CRMViewHolder.ViewHolder2 holder2 = null;
        CRMViewHolder.ViewHolder11 holder11 = null;
        CRMViewHolder.ViewHolder5 holder5 = null;
        CRMViewHolder.ViewHolder7 holder7 = null;
        CRMViewHolder.ViewHolder4 holder4 = null;
        FormViewHolder.ViewHolder3 holder3 = null;
        if (convertView == null) {
            switch (t) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_crm_text, null);
                    holder1 = new CRMViewHolder().new ViewHolder1();
                    holder1.name = convertView.findViewById(R.id.tv_name);
                    holder1.value = convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_crm_edit, null);
                    holder2 = new CRMViewHolder().new ViewHolder2();
                    holder2.name = convertView.findViewById(R.id.tv_name);
                    holder2.value = convertView.findViewById(R.id.tv_value);
                    // The field's tag carries the row index that NonEmptyFormValueWatcher reads on
                    // every change to decide which value to update.
                    holder2.value.setTag(position);
                    holder2.value.setOnTouchListener(new EditTouchListener5(this, position));
                    // The watcher is attached only at inflation and stays on a recycled field, so
                    // the reuse branch refreshes only the tag and the touch listener.
                    holder2.value.addTextChangedListener(new NonEmptyFormValueWatcher(this, holder2));
                    convertView.setTag(holder2);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_crm_delete, null);
                    holder11 = new CRMViewHolder().new ViewHolder11();
                    holder11.name = convertView.findViewById(R.id.tv_name);
                    holder11.value = convertView.findViewById(R.id.tv_value);
                    holder11.icon = convertView.findViewById(R.id.iv_href);
                    convertView.setTag(holder11);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_crm_dialog, null);
                    holder4 = new CRMViewHolder().new ViewHolder4();
                    holder4.name = convertView.findViewById(R.id.tv_name);
                    holder4.value = convertView.findViewById(R.id.tv_value);
                    holder4.dialog = convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder4);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_crm_textarea, null);
                    holder5 = new CRMViewHolder().new ViewHolder5();
                    holder5.name = convertView.findViewById(R.id.tv_name);
                    holder5.value = convertView.findViewById(R.id.tv_value);
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new TextAreaTouchListener6(this, position));
                    holder5.value.addTextChangedListener(new NonEmptyFormValueWatcher(this, holder5));
                    convertView.setTag(holder5);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.item_crm_org, null);
                    holder7 = new CRMViewHolder().new ViewHolder7();
                    holder7.name = convertView.findViewById(R.id.tv_name);
                    holder7.value = convertView.findViewById(R.id.tv_value);
                    holder7.dialog = convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder7);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_crm_date, null);
                    holder3 = new FormViewHolder().new ViewHolder3();
                    holder3.name = convertView.findViewById(R.id.tv_name);
                    holder3.value = convertView.findViewById(R.id.tv_value);
                    holder3.dialog = convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder3);
                    break;
            }
        } else {
            switch (t) {
                case 0:
                    holder1 = (CRMViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    holder2 = (CRMViewHolder.ViewHolder2) convertView.getTag();
                    // This must happen before the setText calls in the bind pass, because each
                    // setText fires the watcher, which must write into the row now shown and not
                    // the row this view held before.
                    holder2.value.setTag(position);
                    // A new listener replaces the old one, so a tap marks this position rather
                    // than the one the view was built for.
                    holder2.value.setOnTouchListener(new EditTouchListener5(this, position));
                    break;
                case 2:
                    holder11 = (CRMViewHolder.ViewHolder11) convertView.getTag();
                    break;
                case 3:
                    holder4 = (CRMViewHolder.ViewHolder4) convertView.getTag();
                    break;
                case 4:
                    holder5 = (CRMViewHolder.ViewHolder5) convertView.getTag();
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new TextAreaTouchListener6(this, position));
                    break;
                case 5:
                    holder7 = (CRMViewHolder.ViewHolder7) convertView.getTag();
                    break;
                case 7:
                    holder3 = (FormViewHolder.ViewHolder3) convertView.getTag();
                    break;
            }
        }
        CRM.Form form = forms.get(position);
        switch (t) {
            case 0://text
                holder1.name.setText(form.name);
                // The form's own value shows unless the user's value has a non-empty displayName.
                holder1.value.setText(form.value);
                // 把展示值赋值上
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder1.value.setText(values.get(position).displayName);
                }
                if (!TextUtils.isEmpty(values.get(position).value)) {
                    // The tap only does something for row 1, as LeadOpenClickListener checks.
                    holder1.value.setOnClickListener(new LeadOpenClickListener(this, position));
                }
                break;
            case 1://edit
                holder2.name.setText(form.name);
                holder2.value.setText(form.value);
                // Focus is cleared on every bind and given back only to the row at focusPosition,
                // so after notifyDataSetChanged the cursor returns to the field last touched and
                // not to a recycled one.
                holder2.value.clearFocus();
                if (focusPosition != -1 && focusPosition == position) {
                    holder2.value.requestFocus();
                    holder2.value.setSelection(holder2.value.getText().length());
                }
                // A stored displayName wins; otherwise the field is emptied, and the watcher
                // ignores empty text, so this writes nothing back.
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder2.value.setText(values.get(position).displayName);
                } else {
                    holder2.value.setText("");
                }
                break;
            case 2://text-delect 文本带键盘删除 清空
                holder11.name.setText(form.name);
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder11.value.setText(values.get(position).displayName);
                } else {
                    holder11.value.setText("");
                }
                // Tapping the text opens the lead picker, and tapping the icon clears this row.
                holder11.value.setOnClickListener(new LeadSelectClickListener(this, position));
                holder11.icon.setOnClickListener(new ClearValueClickListener2(this, position));
                break;
            case 3://单选 dialog
                holder4.name.setText(form.name);
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder4.value.setText(values.get(position).displayName);
                } else {
                    holder4.value.setText("");
                }
                // The callback is bound to this position, so the option chosen in the dialog lands
                // in this row's value.
                holder4.dialog.setOnClickListener(new CrmFormClickListener(context, form, new SelectResultCallback(this, position)));
                break;
            case 4://textarea 多行文本
                holder5.name.setText(form.name);
                holder5.value.setText(form.value);
                holder5.value.clearFocus();
                if (focusPosition != -1 && focusPosition == position) {
                    holder5.value.requestFocus();
                    holder5.value.setSelection(holder5.value.getText().length());
                }
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder5.value.setText(values.get(position).displayName);
                } else {
                    holder5.value.setText("");
                }
                break;
            case 5://dept person
                holder7.name.setText(form.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder7.value.setText(values.get(position).displayName);
                } else {
                    holder7.value.setText("");
                }
                // Opens the single-person picker for a result after marking this row in
                // focusPosition.
                holder7.dialog.setOnClickListener(new PersonSelectClickListener(this, position));
                break;
            case 7://date
                holder3.name.setText(form.name);
                holder3.value.setText(form.value);
                // The text comes from values alone: the form.value set just above is always
                // replaced, by displayName or by an empty string.
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder3.value.setText(values.get(position).displayName);
                } else {
                    holder3.value.setText("");
                }
                // The callback writes the string form of the returned result into this row and
                // then redraws.
                holder3.dialog.setOnClickListener(new CrmFormClickListener(context, form, new ValueInputCallback(this, position)));
                break;
        }
        return convertView;
    }

    /**
     * ListView expects every id from getItemViewType, here 0 to 7, to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    //text 文字(0)eidt 输入框 (1)text-delect 文本带键盘删除(2)dept-person 组织人员(5) radio 单选（3）textarea 文本域（4） href 链接(6) date 日期(7)
    int viewTypeCount = 8;
}
