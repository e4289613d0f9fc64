/*
 * Adapter that shows a list of CRM form fields as typed rows and keeps the user's answers in
 * formValues, with one entry per form at the same index. Each field's type string picks one of
 * eight row layouts. getView inflates or recycles the row, binds the label and the stored answer,
 * and attaches listeners. Listeners in this package update formValues or selectedPosition, and
 * several then call notifyDataSetChanged, so each rebind reads the latest answers and returns
 * focus to the row last touched. Picker rows either start an activity for a result or use
 * CrmFormClickListener with a result callback.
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

/**
 * crm表单适配器
 */
public class CrmFormAdapter3 extends BaseAdapter {
    /**
     * Used to inflate rows. The picker click listeners also cast it to Activity to start
     * activities for results, so it must be an Activity when those rows are clicked.
     */
    Context context;
    /**
     * Field definitions. Their order fixes each row's position and its index into formValues.
     */
    private List<CRM.Form> forms;

    //用来存储所有的值
    List<CRM.FormValue> formValues;
    //当前选择的位置，保持焦点
    int selectedPosition=-1;

    /**
     * Builds one blank FormValue per form so formValues.get(position) is valid for every row. For
     * example, three forms give three empty entries at indexes 0 to 2.
     */
    public CrmFormAdapter3(Context context, List<CRM.Form> forms){
        this.context = context;
        this.forms = forms;
        formValues = new ArrayList<>();
        for(int i = 0;i<forms.size();i++){
            // FormValue is an inner class of CRM, so each entry needs an enclosing CRM instance,
            // and a new one is made for each entry.
            CRM.FormValue v = new CRM().new FormValue();
            formValues.add(v);
        }
    }

    /**
     * Returns the live list, not a copy, so callers read the answers as they were edited.
     */
    public List<CRM.FormValue> getFormValues() {
        return formValues;
    }

    /**
     * The new list should hold one entry per form in the same order, because getView and the
     * listeners index it by row position. Nothing is redrawn here.
     */
    public void setFormValues(List<CRM.FormValue> formValues) {
        this.formValues = formValues;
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
     * Maps the type string to a layout index from 0 to 7. Any other type, including null, falls
     * back to 0, the plain text row. For example, "radio" gives 3 and "href" gives 6.
     */
    @Override
    public int getItemViewType(int position) {
        CRM.Form form = forms.get(position);
        if("text".equals(form.type))
            return 0;
        else if("date".equals(form.type))
            return 7;
        else if("edit".equals(form.type))
            return 1;
        else if("text-delect".equals(form.type))
            return 2;
        else if("dept-person".equals(form.type))
            return 5;
        else if("radio".equals(form.type))
            return 3;
        else if("textarea".equals(form.type))
            return 4;
        else if("href".equals(form.type))
            return 6;
        return 0;
    }

    /**
     * Must stay greater than the largest index getItemViewType returns (7), because ListView
     * recycles views by that index.
     */
    int viewTypeCount = 8;

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * A non-null convertView comes from a row of the same type, so its tag holds the holder class
     * that was set for this type when it was inflated.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for the current type is assigned; the others stay null and are never
        // read for this row.
        CRMViewHolder.ViewHolder1 holder1 = null;
        CRMViewHolder.ViewHolder2 holder2 = null;
        CRMViewHolder.ViewHolder4 holder4 = null;
        CRMViewHolder.ViewHolder5 holder5 = null;
        CRMViewHolder.ViewHolder7 holder7 = null;
        CRMViewHolder.ViewHolder11 holder11 = null;
        FormViewHolder.ViewHolder3 fm = null;

        int type = getItemViewType(position);
        if(convertView == null){
            switch(type){
                case 6:    // href: shown as a text row
                case 0:
                    convertView = View.inflate(context, R.layout.item_crm_text, null);
                    holder1 = new CRMViewHolder().new ViewHolder1();
                    holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_crm_edit, null);
                    holder2 = new CRMViewHolder().new ViewHolder2();
                    holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder2.value = (EditText) convertView.findViewById(R.id.tv_value);
                    // The row position is kept in the EditText's tag because the watcher below is
                    // attached only once per inflated view and looks up its row from the tag on
                    // every change.
                    holder2.value.setTag(position);
                    holder2.value.setOnTouchListener(new EditTouchListener6(this, position));
                    holder2.value.addTextChangedListener(new ValueTextWatcher2(this,holder2));
                    convertView.setTag(holder2);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_crm_delete, null);
                    holder11 = new CRMViewHolder().new ViewHolder11();
                    holder11.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder11.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder11.icon = (ImageView) convertView.findViewById(R.id.iv_href);
                    convertView.setTag(holder11);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_crm_dialog, null);
                    holder4 = new CRMViewHolder().new ViewHolder4();
                    holder4.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder4.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder4);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_crm_textarea, null);
                    holder5 = new CRMViewHolder().new ViewHolder5();
                    holder5.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder5.value = (EditText) convertView.findViewById(R.id.tv_value);
                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new TextAreaTouchListener7(this, position));

                    holder5.value.addTextChangedListener(new ValueTextWatcher2(this,holder5));
                    convertView.setTag(holder5);
                    break;
                case 5:
                    convertView = View.inflate(context, R.layout.item_crm_org, null);
                    holder7 = new CRMViewHolder().new ViewHolder7();
                    holder7.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder7.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder7);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_crm_date, null);
                    fm = new FormViewHolder().new ViewHolder3();
                    fm.name = (TextView) convertView.findViewById(R.id.tv_name);
                    fm.value = (TextView) convertView.findViewById(R.id.tv_value);
                    fm.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(fm);
                    break;
            }
        }else{
            // Recycled rows reuse their holder as-is; only the edit and textarea fields need their
            // tag reset to the new position.
            switch(type){
                case 6:
                case 0:holder1 = (CRMViewHolder.ViewHolder1) convertView.getTag();break;
                // The tag is updated before the setText calls below, so any write the watcher
                // makes lands in the formValues slot of the row now shown.
                case 1:holder2 = (CRMViewHolder.ViewHolder2) convertView.getTag();holder2.value.setTag(position);break;
                case 2:holder11 = (CRMViewHolder.ViewHolder11) convertView.getTag();break;
                case 3:holder4 = (CRMViewHolder.ViewHolder4) convertView.getTag();break;
                case 4:holder5 = (CRMViewHolder.ViewHolder5) convertView.getTag();holder5.value.setTag(position);break;
                case 5:holder7 = (CRMViewHolder.ViewHolder7) convertView.getTag();break;
                case 7:fm = (FormViewHolder.ViewHolder3) convertView.getTag();break;
            }
        }

        //给控件赋值
        final CRM.Form form = forms.get(position);
        switch(type){
            case 6:
            case 0:
                holder1.name.setText(form.name);
                holder1.value.setText(form.value);//显示默认值
                // A non-empty stored displayName replaces the default. For example, default "A"
                // with stored "B" shows "B".
                if (!TextUtils.isEmpty(formValues.get(position).displayName)) {
                    holder1.value.setText(formValues.get(position).displayName);
                }
                break;
            case 1:
                holder2.name.setText(form.name);
                //重用处理
                if(formValues.size()>position && !TextUtils.isEmpty(formValues.get(position).displayName)){
                    // The watcher is still attached, so this setText passes through
                    // ValueTextWatcher2 and, when the text differs, writes it to the slot named by
                    // the freshly set tag.
                    holder2.value.setText(formValues.get(position).displayName);
                }else{
                    holder2.value.setText("");
                }
                //焦点处理
                holder2.value.clearFocus();
                // A rebind after notifyDataSetChanged can drop focus. Only the row that matches
                // selectedPosition asks for it back, and its caret is put at the end of its text.
                if(selectedPosition!=-1 && selectedPosition==position){
                    holder2.value.requestFocus();
                    holder2.value.setSelection(holder2.value.getText().length());
                }
                break;
            case 2:
                holder11.name.setText(form.name);
                //重用
                if(formValues.size()>position && !TextUtils.isEmpty(formValues.get(position).displayName)){
                    holder11.value.setText(formValues.get(position).displayName);
                }else{
                    holder11.value.setText("");
                }
                // These listeners are created on every bind, not at inflation, so they carry the
                // position of the row shown now. The icon clears the answer and the text opens the
                // customer list.
                holder11.value.setOnClickListener(new CustomerClickListener(this,position));
                holder11.icon.setOnClickListener(new ClearClickListener2(this,position));
                break;
            case 3:
                holder4.name.setText(form.name);

                //重用处理
                if(formValues.size()>position && !TextUtils.isEmpty(formValues.get(position).displayName)){
                    holder4.value.setText(formValues.get(position).displayName);
                }else{
                    holder4.value.setText("");
                }
                // CrmFormClickListener passes the choice to SelectResultListener, which stores it
                // in this row's slot and redraws.
                holder4.dialog.setOnClickListener(new CrmFormClickListener(context, form, new SelectResultListener(this,position)));
                break;
            case 4:
                holder5.name.setText(form.name);
                //重用处理
                if(!TextUtils.isEmpty(formValues.get(position).displayName)){
                    holder5.value.setText(formValues.get(position).displayName);
                }else{
                    holder5.value.setText("");
                }
                // Same focus rule as edit rows: drop focus, then restore it only on the selected
                // row.
                holder5.value.clearFocus();
                if(selectedPosition!=-1 && selectedPosition==position){
                    holder5.value.requestFocus();
                    holder5.value.setSelection(holder5.value.getText().length());
                }
                break;
            case 5:
                holder7.name.setText(form.name);
                //重用处理
                if(!TextUtils.isEmpty(formValues.get(position).displayName)){
                    holder7.value.setText(formValues.get(position).displayName);

                }else{
                    holder7.value.setText("");
                }
                 // The picked person is returned to the hosting activity for request code 101, not
                 // to this adapter.
                 holder7.dialog.setOnClickListener(new OrgSelectClickListener4(this,position));
                break;
            case 7:
                fm.name.setText(form.name);
                fm.value.setText(form.value);//显示默认值
                if(!TextUtils.isEmpty(formValues.get(position).displayName)){
                    fm.value.setText(formValues.get(position).displayName);
                }else{
                    fm.value.setText("");
                }
                // Date rows use TextResultListener, which stores the result's text as both the
                // display name and the value.
                fm.dialog.setOnClickListener(new CrmFormClickListener(context, form, new TextResultListener(this,position)));
                break;
        }

        return convertView;
    }
}
