/*
 * Shows a list of CRM.Form definitions as form rows, picking one of eight row layouts from each
 * form's type string. It keeps a parallel list of CRM.FormValue entries that hold what the user
 * typed or picked. getView inflates or recycles a row, binds the label and the current entry, and
 * attaches this package's listeners. Those listeners write into values and selectedPosition, and
 * some of them then call notifyDataSetChanged so that getView binds again. selectedPosition is the
 * row last touched or tapped: a redraw uses it to put focus back into an edit or textarea field,
 * and getSelectedPosition exposes it to the host.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.FormViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CrmFormAdapter4 extends BaseAdapter {

    /**
     * Row definitions in row order; index i here pairs with index i of values.
     */
    private List<CRM.Form> forms;
    /**
     * Package-visible so the listeners can write into it. The constructor creates one entry per
     * form, so its size equals forms.size() until setValues swaps the list.
     */
    List<CRM.FormValue> values;
    Context context;
    /**
     * -1 means no row is selected. Listeners set it to their row's position, and getView compares
     * it with each position to decide which field gets focus.
     */
    int selectedPosition = -1;

    public CrmFormAdapter4(Context context, List<CRM.Form> forms) {
        this.context = context;
        this.forms = forms;
        values = new ArrayList<>();
        // Each row starts with its own fresh FormValue, built through a new CRM instance because
        // FormValue is an inner class.
        for (int i = 0; i < forms.size(); i++) {
            CRM.FormValue value = new CRM().new FormValue();
            values.add(value);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Swaps in the caller's list as is, with no copy and no redraw. Text, textarea, dept-person
     * and date rows read values.get(position) without a size check, so the list must hold at least
     * forms.size() entries in form order. Call notifyDataSetChanged afterwards to show it.
     */
    public void setValues(List<CRM.FormValue> values) {
        this.values = values;
    }

    /**
     * Returns the live list, so later edits made by the listeners show up in it.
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

    @Override
    public int getItemViewType(int position) {
        CRM.Form form = forms.get(position);
        // Maps type strings to view types: text 0, edit 1, text-delect 2, radio 3, textarea 4,
        // dept-person 5, href 6, date 7. An unknown or null type falls to 0 and is drawn as a
        // plain text row. For example, type "radio" gives 3 and the dialog layout.
        return "text".equals(form.type) ? 0 : "date".equals(form.type) ? 7 : "edit".equals(form.type) ? 1
                : "text-delect".equals(form.type) ? 2 : "dept-person".equals(form.type) ? 5
                : "radio".equals(form.type) ? 3 : "textarea".equals(form.type) ? 4
                : "href".equals(form.type) ? 6 : 0;
    }

    /**
     * Must exceed 7, the largest value getItemViewType returns, because the list view requires
     * every view type to be below getViewTypeCount.
     */
    int viewTypeCount = 8;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's view type gets filled; the rest stay null, and the
        // binding switch below uses only that one.
        com.veltafen.model.CRMViewHolder.ViewHolder1 holder1 = null;
        CRMViewHolder.ViewHolder2 holder2 = null;
        CRMViewHolder.ViewHolder11 delete = null;
        CRMViewHolder.ViewHolder4 holder4 = null;
        CRMViewHolder.ViewHolder5 holder5 = null;
        CRMViewHolder.ViewHolder7 holder7 = null;
        FormViewHolder.ViewHolder3 holder11 = null;

        int viewType = getItemViewType(position);
        // A new view gets its layout and a holder as its tag. A recycled view comes from a row of
        // the same view type, so its tag casts to the matching holder.
        if (convertView == null) {
            switch (viewType) {
                case 6:    // href: shown as a text row
                case 0:    // text
                    convertView = View.inflate(context, R.layout.item_crm_text, null);
                    holder1 = new CRMViewHolder().new ViewHolder1();
                    holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                    break;
                case 1:    // edit
                    convertView = View.inflate(context, R.layout.item_crm_edit, null);
                    holder2 = new CRMViewHolder().new ViewHolder2();
                    holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder2.value = (EditText) convertView.findViewById(R.id.tv_value);
                    // The EditText's tag carries the row it currently shows. FormValueTextWatcher2
                    // reads it on each change to pick the entry, so the tag is reset whenever the
                    // view is reused.
                    holder2.value.setTag(position);
                    holder2.value.setOnTouchListener(new EditTouchListener7(this, position));
                    // The watcher is added only once, at inflation, so a reused view never
                    // collects a second watcher on the same field.
                    holder2.value.addTextChangedListener(new FormValueTextWatcher2(this, holder2));
                    convertView.setTag(holder2);
                    break;
                case 2:    // text-delect
                    convertView = View.inflate(context, R.layout.item_crm_delete, null);
                    delete = new CRMViewHolder().new ViewHolder11();
                    delete.name = (TextView) convertView.findViewById(R.id.tv_name);
                    delete.value = (TextView) convertView.findViewById(R.id.tv_value);
                    delete.icon = (ImageView) convertView.findViewById(R.id.iv_href);
                    convertView.setTag(delete);
                    break;
                case 3:    // radio
                    convertView = View.inflate(context, R.layout.item_crm_dialog, null);
                    holder4 = new CRMViewHolder().new ViewHolder4();
                    holder4.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder4.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder4);
                    break;
                case 4:    // textarea
                    convertView = View.inflate(context, R.layout.item_crm_textarea, null);
                    holder5 = new CRMViewHolder().new ViewHolder5();
                    holder5.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder5.value = (EditText) convertView.findViewById(R.id.tv_value);
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new TextAreaTouchListener8(this, position));
                     holder5.value.addTextChangedListener(new FormValueTextWatcher2(this, holder5));
                    convertView.setTag(holder5);
                    break;
                case 5:    // dept-person
                    convertView = View.inflate(context, R.layout.item_crm_org, null);
                    holder7 = new CRMViewHolder().new ViewHolder7();
                    holder7.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder7.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder7);
                    break;

                case 7:    // 日期   date
                    convertView = View.inflate(context, R.layout.item_crm_date, null);
                    holder11 = new FormViewHolder().new ViewHolder3();
                    holder11.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder11.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder11.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder11);
                    break;
            }
        } else {
            switch (viewType) {
                case 6:
                case 0:    // text
                    holder1 = (CRMViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 1:    // edit
                    holder2 = (CRMViewHolder.ViewHolder2) convertView.getTag();
                    holder2.value.setTag(position);
                    break;
                case 2:    // text-delect
                    delete = (CRMViewHolder.ViewHolder11) convertView.getTag();
                    break;
                case 3:    // radio
                    holder4 = (CRMViewHolder.ViewHolder4) convertView.getTag();
                    break;
                case 4:    // textarea
                    holder5 = (CRMViewHolder.ViewHolder5) convertView.getTag();
                    holder5.value.setTag(position);
                    break;
                case 5:    // dept-person
                    holder7 = (CRMViewHolder.ViewHolder7) convertView.getTag();
                    break;

                case 7:    // 日期   date
                    holder11 = (FormViewHolder.ViewHolder3) convertView.getTag();
                    break;
            }
        }
        CRM.Form form = forms.get(position);
        switch (viewType) {
            case 6:
            case 0:
                holder1.name.setText(form.name);
                // form.value is the default text, and a non-empty user displayName replaces it.
                // For example, form.value X with displayName Y shows Y.
                holder1.value.setText(form.value);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder1.value.setText(values.get(position).displayName);
                }
                break;
            case 1:
                holder2.name.setText(form.name);
                // Setting text here runs the watcher. When the shown text differs from the old
                // text, the watcher copies it into both displayName and value of the entry at the
                // tag's position, which was set to this row above.
                if (values.size() > position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder2.value.setText(values.get(position).displayName);
                } else {
                    holder2.value.setText("");
                }
                // Focus is cleared on every bind and given back only to the selected row. After
                // notifyDataSetChanged, the cursor therefore returns to the field last touched,
                // placed at the end of its text.
                holder2.value.clearFocus();
                if (selectedPosition != -1 && selectedPosition == position) {
                    holder2.value.requestFocus();
                    holder2.value.setSelection(holder2.value.getText().length());
                }
                break;
            case 2:
                delete.name.setText(form.name);
                if (values.size() > position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    delete.value.setText(values.get(position).displayName);
                } else {
                    delete.value.setText("");
                }
                // Tapping the value opens the customer list, and tapping the icon clears the
                // entry. Listeners are set on every bind, replacing those of the row a reused view
                // showed before.
                delete.value.setOnClickListener(new OpenCustomerListClickListener(this, position));
                delete.icon.setOnClickListener(new ClearValueClickListener4(this, position));
                break;
            case 3:
                holder4.name.setText(form.name);
                if (values.size() > position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder4.value.setText(values.get(position).displayName);
                } else {
                    holder4.value.setText("");
                }
                // The callback stores a picked FormView.FormSelect's value as this row's
                // displayName and its parameter as value, then redraws the list.
                holder4.dialog.setOnClickListener(new com.veltafen.ui.crm.CrmFormClickListener(context, form,
                        new SelectResultCallback2(this, position)));
                break;
            case 4:
                holder5.name.setText(form.name);
                // Same binding and focus handling as the edit row, through the textarea holder and
                // the watcher attached to its field.
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder5.value.setText(values.get(position).displayName);
                } else {
                    holder5.value.setText("");
                }

                holder5.value.clearFocus();
                if (selectedPosition != -1 && selectedPosition == position) {
                    holder5.value.requestFocus();
                    holder5.value.setSelection(holder5.value.getText().length());
                }
                break;
            case 5:
                holder7.name.setText(form.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder7.value.setText(values.get(position).displayName);
                } else {
                    holder7.value.setText("");
                }
                // Marks this row as selected and opens the organisation picker with request code
                // 101.
                holder7.dialog.setOnClickListener(new OpenOrgSelectClickListener(this, position));

                break;

            case 7:
                holder11.name.setText(form.name);
                holder11.value.setText(form.value);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder11.value.setText(values.get(position).displayName);
                } else {
                    holder11.value.setText("");
                }
                // The date choice is stored as both the display name and the value.
                holder11.dialog.setOnClickListener(new com.veltafen.ui.crm.CrmFormClickListener(context, form,
                        new TextResultCallback(this, position)));
                break;
        }
        // 返回ConvertView视图
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Eight view types, numbered 0 to 7.
        return viewTypeCount;
    }
}
