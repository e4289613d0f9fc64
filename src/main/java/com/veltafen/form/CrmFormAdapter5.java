/*
 * Backs a list-based form. Each form definition gets a row whose layout depends on its type
 * string. A parallel values list, with one entry per definition at the same index, holds what the
 * user typed or picked. getView inflates or reuses a row, then binds its label and stored value.
 * The per-row listeners and callbacks write into that values list and the shared selectedPosition,
 * then call notifyDataSetChanged, so every visible row is rebound from the list.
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
import com.veltafen.ui.crm.CrmFormClickListener;

import java.util.ArrayList;
import java.util.List;

public class CrmFormAdapter5 extends BaseAdapter {
    /**
     * Entered values, indexed like forms. getView reads values.get(position) for every row, so
     * this list must be at least as long as forms.
     */
    List<CRM.FormValue> values;
    Context context;
    /**
     * Index of the row last touched or clicked, or -1 before any. Listeners set it, and getView
     * uses it to give focus back to that row's field after a redraw.
     */
    int selectedPosition = -1;
    private List<CRM.Form> forms;
    /**
     * Must be larger than the highest kind getItemViewType returns, which is 7, so the list view
     * keeps one recycle pool per kind.
     */
    int viewTypeCount = 8;

    /**
     * Starts with one empty value per definition, so every row index has an entry to read and
     * write from the first draw.
     */
    public CrmFormAdapter5(Context context, List<CRM.Form> forms) {
        this.context = context;
        this.forms = forms;
        this.values = new ArrayList<CRM.FormValue>();
        for (int i = 0; i < forms.size(); i++) {
            CRM.FormValue v = new CRM().new FormValue();
            values.add(v);
        }
    }
    public int getSelectedPosition () {
        return selectedPosition;
    }

    /**
     * Replaces the list as it is. Rows are read by index, so the new list should line up with
     * forms one to one.
     */
    public void setValues (List<CRM.FormValue> values) {
        this.values = values;
    }

    public List<CRM.FormValue> getValues () {
        return  this.values;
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
     * Maps the type string to the row kind used by getView. For example, "dept-person" gives 5,
     * the person-picker row, while a null or unknown type falls back to 0, the plain text row.
     */
    @Override
    public int getItemViewType (int position) {
        CRM.Form form = forms.get(position);
        if ("text".equals(form.type) ) {
            return 0;
        } else if ("date".equals(form.type) )  {
            return 7;
        } else if ("edit".equals(form.type) )  {
            return 1;
        } else if ("text-delect".equals(form.type) )  {
            return 2;
        } else if ("dept-person".equals(form.type) ) {
            return 5;
        } else if ("radio".equals(form.type)) {
            return 3;
        } else if ("textarea".equals(form.type)) {
            return 4;
        } else if ("href".equals(form.type)) {
            return 6;
        }
        return 0;
    }

    /**
     * Takes the holder from a recycled row's tag, or inflates the layout for the kind and caches
     * its views in a new holder. It then binds the label, the value and the per-row listeners.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CRMViewHolder.ViewHolder1 text = null;
        CRMViewHolder.ViewHolder2 edit = null;
        CRMViewHolder.ViewHolder11 delete = null;
        CRMViewHolder.ViewHolder4 dailog = null;
        CRMViewHolder.ViewHolder5 textarea = null;
        CRMViewHolder.ViewHolder7 org = null;
        FormViewHolder.ViewHolder3 date = null;
        int viewType = getItemViewType(position);
        // Each branch fills only the holder that matches viewType, and the binding switch below
        // relies on that one holder.
        if (convertView == null) {

            switch (viewType) {
                case 6:    // href: shown as a text row
                case 0:
                    convertView = View.inflate(context, R.layout.item_crm_text, null);
                    text = new CRMViewHolder().new ViewHolder1();
                    text.name = (TextView) convertView.findViewById(R.id.tv_name);
                    text.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(text);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_crm_edit, null);
                    edit = new CRMViewHolder().new ViewHolder2();
                    edit.name = (TextView) convertView.findViewById(R.id.tv_name);
                    edit.value = (EditText) convertView.findViewById(R.id.tv_value);
                    // The text watcher reads the row index from this tag, so typed text is written
                    // to the right value entry.
                    edit.value.setTag(position);
                    // Touching the field records this row as selected, so a later redraw can
                    // restore focus to it.
                    edit.value.setOnTouchListener(new EditTouchListener10(CrmFormAdapter5.this, position));
                    // 添加输入框监听
                    FormTextWatcher6 watcher = new FormTextWatcher6(CrmFormAdapter5.this, edit);
                    edit.value.addTextChangedListener(watcher);
                    convertView.setTag(edit);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_crm_delete, null);
                    delete = new CRMViewHolder().new ViewHolder11();
                    delete.name = (TextView) convertView.findViewById(R.id.tv_name);
                    delete.value = (TextView) convertView.findViewById(R.id.tv_value);
                    delete.icon = (ImageView) convertView.findViewById(R.id.iv_href);
                    convertView.setTag(delete);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_crm_dialog, null);
                    dailog = new CRMViewHolder().new ViewHolder4();
                    dailog.name = (TextView) convertView.findViewById(R.id.tv_name);
                    dailog.value = (TextView) convertView.findViewById(R.id.tv_value);
                    dailog.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(dailog);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_crm_textarea, null);
                    textarea = new CRMViewHolder().new ViewHolder5();
                    textarea.name = (TextView) convertView.findViewById(R.id.tv_name);
                    textarea.value = (EditText) convertView.findViewById(R.id.tv_value);
                    textarea.value.setTag(position);
                    textarea.value.setOnTouchListener(new TextareaTouchListener4(CrmFormAdapter5.this, position));
                    // 添加输入框监听
                    FormTextWatcher6 watcherTextarea = new FormTextWatcher6(CrmFormAdapter5.this, textarea);
                    textarea.value.addTextChangedListener(watcherTextarea);
                    convertView.setTag(textarea);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.item_crm_org, null);
                    org = new CRMViewHolder().new ViewHolder7();
                    org.name = (TextView) convertView.findViewById(R.id.tv_name);
                    org.value = (TextView) convertView.findViewById(R.id.tv_value);
                    org.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(org);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_crm_date, null);
                    date = new FormViewHolder().new ViewHolder3();
                    date.name = (TextView) convertView.findViewById(R.id.tv_name);
                    date.value = (TextView) convertView.findViewById(R.id.tv_value);
                    date.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(date);
                    break;
            }
        } else {
            switch (viewType) {
                case 6:
                case 0:
                    text = (CRMViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    edit = (CRMViewHolder.ViewHolder2) convertView.getTag();
                    // A recycled edit view may now show another row, so its tag is refreshed
                    // before binding. Otherwise the watcher attached at inflation would write into
                    // the old row's value.
                    edit.value.setTag(position);
                    break;
                case 2:
                    delete = (CRMViewHolder.ViewHolder11) convertView.getTag();
                    break;
                case 3:
                    dailog = (CRMViewHolder.ViewHolder4) convertView.getTag();
                    break;
                case 4:
                    textarea = (CRMViewHolder.ViewHolder5) convertView.getTag();
                    // The multi-line field is retagged for the same reason as the edit row.
                    textarea.value.setTag(position);
                    break;
                case 5:
                    org = (CRMViewHolder.ViewHolder7) convertView.getTag();
                    break;
                case 7:
                    date = (FormViewHolder.ViewHolder3) convertView.getTag();
                    break;
            }
        }
        CRM.Form f = forms.get(position);
        switch (viewType) {
            case 6:
            case 0:
                text.name.setText(f.name);
                // Shows the definition's own value, unless this row has a non-empty display name,
                // which then replaces it.
                text.value.setText(f.value);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    text.value.setText(values.get(position).displayName);
                }
                break;
            case 1:
                edit.name.setText(f.name);
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    edit.value.setText(values.get(position).displayName);
                } else {
                    // Clearing the field matters, because a recycled view would otherwise still
                    // show another row's text.
                    edit.value.setText("");
                }
                // Focus is cleared on every bind and requested only by the selected row. After
                // notifyDataSetChanged, the caret returns to the field being edited, placed at the
                // end of its text.
                edit.value.clearFocus();
                if (selectedPosition != -1 && selectedPosition == position) {
                    edit.value.requestFocus();
                    edit.value.setSelection(edit.value.getText().length());
                }
                break;
            case 2:
                delete.name.setText(f.name);
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    delete.value.setText(values.get(position).displayName);
                } else {
                    delete.value.setText("");
                }
                // These listeners are built on each bind, not at inflation, so they carry the
                // position this view now shows. Tapping the text opens the customer list, and
                // tapping the icon clears the value.
                delete.value.setOnClickListener(new ObjListClickListener2(CrmFormAdapter5.this, position));
                delete.icon.setOnClickListener(new ClearValueClickListener6(CrmFormAdapter5.this, position));
                break;
            case 3:
                dailog.name.setText(f.name);
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    dailog.value.setText(values.get(position).displayName);
                } else {
                    dailog.value.setText("");
                }
                // Receives the definition and a callback. On a FormSelect result, the callback
                // stores its value as this row's shown name and its parameter as the value.
                dailog.dialog.setOnClickListener(new CrmFormClickListener(context, f, new FormSelectCallback3(CrmFormAdapter5.this, position)));
                break;
            case 4:
                textarea.name.setText(f.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    textarea.value.setText(values.get(position).displayName);
                } else {
                    textarea.value.setText("");
                }
                textarea.value.clearFocus();
                if (selectedPosition != -1 && selectedPosition == position) {
                    textarea.value.requestFocus();
                    textarea.value.setSelection(textarea.value.getText().length());
                }
                break;
            case 5:
                org.name.setText(f.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    org.value.setText(values.get(position).displayName);
                } else {
                    org.value.setText("");
                }
                // Opens the person picker for this row. Only selectedPosition is recorded here; no
                // chosen person is written.
                org.dialog.setOnClickListener(new SelectOrgClickListener2(CrmFormAdapter5.this, position));
                break;
            case 7:
                date.name.setText(f.name);
                date.value.setText(f.value);
                // Unlike the text row, an empty display name leaves the date field blank instead
                // of showing the definition's value.
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    date.value.setText(values.get(position).displayName);
                } else {
                    date.value.setText("");
                }
                // The callback stores the picked text as both shown name and value. When the
                // result is null, it stores the definition's value instead.
                date.dialog.setOnClickListener(new CrmFormClickListener(context, f, new FormInputCallback2(CrmFormAdapter5.this, position)));
                break;
        }
        return convertView;
    }


    /**
     * Kinds 0 and 6 use the same layout but still recycle in separate pools.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

}
