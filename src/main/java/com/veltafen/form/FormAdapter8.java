/*
 * Binds CRM form rows to eleven row layouts, choosing each layout from the form's type string, and
 * keeps a parallel list of FormValue entries, created one per form, holding what the user entered
 * or picked. getView first inflates a layout with its holder or reuses a recycled one, then fills
 * it from forms and values and attaches listeners that hold this adapter and the row position. The
 * touch and picker listeners write selectedPosition, which getView reads to give focus back to
 * that row's field after rebinding. updateSums totals the product rows starting at sumBaseIndex
 * and writes the amount and grand-total rows, patching those rows directly when they are on
 * screen.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.CRMViewHolder.ViewHolder1;
import com.veltafen.model.CRMViewHolder.ViewHolder11;
import com.veltafen.model.CRMViewHolder.ViewHolder12;
import com.veltafen.model.CRMViewHolder.ViewHolder13;
import com.veltafen.model.CRMViewHolder.ViewHolder14;
import com.veltafen.model.CRMViewHolder.ViewHolder2;
import com.veltafen.model.CRMViewHolder.ViewHolder4;
import com.veltafen.model.CRMViewHolder.ViewHolder5;
import com.veltafen.model.CRMViewHolder.ViewHolder6;
import com.veltafen.model.CRMViewHolder.ViewHolder7;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * CRM表单的列表适配器，每行按表单类型显示不同的布局
 */
public class FormAdapter8 extends BaseAdapter {
    Context context;
    /**
     * Form definitions, one per row; a row's type string picks its layout, and name and value give
     * its label and default text.
     */
    List<CRM.Form> forms;
    /**
     * Row state indexed like forms: displayName is what the row shows and value is the underlying
     * datum (an id, a number or a '#c#'-joined product record). getView, updateSums and the
     * listeners all read it by position, so it must be as long as forms.
     */
    List<CRM.FormValue> values;
    /**
     * Row whose field should hold focus after the next rebind; -1 means none. The touch listeners
     * and ObjectPickerClickListener set it on tap.
     */
    int selectedPosition = -1;
    /**
     * Must cover every value getItemViewType can return, 0 through 10.
     */
    int viewTypeCount = 11;
    /**
     * The amount, freight, other-fee and total rows follow right after the summed rows, so
     * changing this shifts those four indexes.
     */
    int sumRowCount = 1;//求和的行数
    /**
     * With the defaults the product row is 8, the amount row 9, freight 10, other fees 11 and the
     * total 12.
     */
    int sumBaseIndex = 8;//求和的开始行

    public FormAdapter8(Context context, List<CRM.Form> forms) {
        this.context = context;
        this.forms = forms;
        this.values = new ArrayList<CRM.FormValue>();

        //初始化数据
        for (int i = 0; i < forms.size(); i++) {
            // FormValue is an inner class of CRM, so each entry needs a CRM instance to be
            // created; entries start empty, which getView shows as blank or default fields.
            CRM.FormValue aValue = new CRM().new FormValue();
            this.values.add(aValue);
        }
    }

    //更新"金额"和"合计"的 求和输入框 的值
    void updateSums(View convertView) {
        // Visible range of the enclosing ListView. Both stay -1 when the ancestor is not a
        // ListView, and then both range checks below fail because the indexes tested are not
        // negative.
        int start = -1;
        int end = -1;

        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < sumRowCount; i++) {
            FormValue aValue = this.values.get(sumBaseIndex + i);

            if (TextUtils.isEmpty(aValue.value)) {
                sum = sum.add(BigDecimal.ZERO);
            } else {
                // The product record is '#c#'-joined and its last segment is the line sum, so
                // 'Pen#c#A4#c#box#c#5#c#10#c#0.9#c#45' adds 45. An empty value adds nothing, and a
                // non-numeric last segment makes BigDecimal throw NumberFormatException.
                String[] counts = aValue.value.split("#c#");
                sum = sum.add(new BigDecimal(counts[counts.length - 1]));//最后一个是金额
            }
        }
        FormValue sumValue = this.values.get(sumBaseIndex + sumRowCount);//"金额"框
        // Stored as the double's string form, so a sum of 45 becomes '45.0' and zero becomes
        // '0.0'.
        sumValue.displayName = sum.doubleValue() + "";
        sumValue.value = sum.doubleValue() + "";

        //刷新"金额"框
        ViewParent objParent = convertView.getParent().getParent().getParent();
        if (objParent instanceof ListView) {
            start = ((ListView) objParent).getFirstVisiblePosition();
            end = ((ListView) objParent).getLastVisiblePosition();
        }
        // Only an on-screen row is patched directly; an off-screen row shows the new displayName
        // when getView next binds it.
        if (sumBaseIndex + sumRowCount >= start && sumBaseIndex + sumRowCount <= end) {
            ListView listView = (ListView) objParent;
            // ListView children are numbered from the first visible position, so with start 5 the
            // amount row 9 is child 4.
            View view = listView.getChildAt((sumBaseIndex + sumRowCount) - start);
            View valueTextView = view.findViewById(R.id.tv_value);

            if (valueTextView instanceof TextView) {
                ((TextView) valueTextView).setText(sum.doubleValue() + "");
            }
        }


        //计算"运费" "其他费用" 的和
        FormValue value01 = this.values.get(sumBaseIndex + sumRowCount + 1);//运费
        Double price01 = 0.0;
        if (!TextUtils.isEmpty(value01.value)) {
            price01 = Double.valueOf(value01.value);
        }

        FormValue value02 = this.values.get(sumBaseIndex + sumRowCount + 2);//其他费用
        Double price02 = 0.0;
        if (!TextUtils.isEmpty(value02.value)) {
            price02 = Double.valueOf(value02.value);
        }

        // Example: a sum of 45, freight '10' and empty other fees give a total of 55.0, stored as
        // '55.0'.
        FormValue sumValueTotal = this.values.get(sumBaseIndex + sumRowCount + 3);//"合计"框
        Double total = price02 + price01 + sum.doubleValue();
        sumValueTotal.displayName = total + "";
        sumValueTotal.value = total + "";

        //刷新"合计"框
        if (sumBaseIndex + sumRowCount + 3 >= start && sumBaseIndex + sumRowCount + 3 <= end) {
            ListView listView = (ListView) objParent;
            View view = listView.getChildAt((sumBaseIndex + sumRowCount + 3) - start);
            View valueTextView = view.findViewById(R.id.tv_value);

            if (valueTextView instanceof TextView) {
                ((TextView) valueTextView).setText(total + "");
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * updateSums reads sumRowCount rows from sumBaseIndex and finds the amount, freight, other-fee
     * and total rows after them, so this must match the number of product rows in forms and
     * values.
     */
    public void setSumRowCount(int sumRowCount) {
        this.sumRowCount = sumRowCount;
    }

    /**
     * Replaces the row state as a whole. The new list needs an entry for every position in forms,
     * because getView indexes it by position, and it is shown from the next bind on.
     */
    public void setValues(List<CRM.FormValue> values) {
        this.values = values;
    }

    public List<CRM.FormValue> getValues() {
        return values;
    }

    public int getSumRowCount() {
        return sumRowCount;
    }

    @Override
    public int getCount() {
        return forms.size();
    }

    @Override
    public Object getItem(int i) {
        return forms.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown or null type strings fall through to 0 and render as plain text; every returned
        // value must stay below getViewTypeCount.
        CRM.Form aForm = forms.get(position);
        int iType = 0;
        if ("text".equals(aForm.type)) {
            iType = 0;
        } else if ("numtext".equals(aForm.type)) {
            iType = 9;//数字类型
        }
        else if ("edit".equals(aForm.type)) {
            iType = 1;
        } else if ("text-delect".equals(aForm.type)) {
            iType = 2;
        } else if ("dept-person".equals(aForm.type)) {
            iType = 5;
        } else if ("radio".equals(aForm.type)) {
            iType = 3;
        } else if ("textarea".equals(aForm.type)) {
            iType = 4;

        } else if ("button".equals(aForm.type)) {
            iType = 7;
        }else if ("product".equals(aForm.type)) {
            iType = 8;
        }else if ("text-editstyle".equals(aForm.type)) {
            iType = 6;//带下划线的显示，如果有值则可以点击，没有值则不能点击
        }else if ("product-text".equals(aForm.type)) {
            iType = 10;//"产品选择"后不可编辑
        }

        return iType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The type picks both the holder that is created or cast from the recycled view and the
        // binding below. ListView only hands back a recycled view of the same type, so the casts
        // match.
        int viewType = getItemViewType(position);

        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder11 holder11 = null;
        ViewHolder4 holder4 = null;
        ViewHolder5 holder5 = null;
        ViewHolder7 holder7 = null;
        ViewHolder6 holder6 = null;
        ViewHolder14 holder14 = null;//产品选择展示

        ViewHolder12 holder12 = null;
        ViewHolder13 holder13 = null;//产品选择

        // Fresh view: inflate the layout, look up its children once and keep them in a holder
        // stored as the view's tag.
        if (convertView == null) {
            switch (viewType) {
                case 0://text类型
                {
                    convertView = View.inflate(context, R.layout.item_crm_text, null);
                    holder1 = new CRMViewHolder().new ViewHolder1();
                    holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder1);
                }
                break;
                case 1://edit类型
                {
                    convertView = View.inflate(context, R.layout.item_crm_edit, null);
                    holder2 = new CRMViewHolder().new ViewHolder2();
                    holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder2.value = (EditText) convertView.findViewById(R.id.tv_value);

                    // The position tag and touch listener are set again on reuse below, because a
                    // recycled view comes back for a different row.
                    holder2.value.setTag(position);//在创建时保存它的Position
                    holder2.value.setOnTouchListener(new SelectOnTouchListener(this, position));

                    // Text watchers stack rather than replace, so they are added only here, once
                    // per inflated view; setOnTouchListener replaces the previous listener, so it
                    // can safely be set again on reuse.
                    holder2.value.addTextChangedListener(new FormFieldWatcher(this, holder2));
                    convertView.setTag(holder2);
                }
                break;
                case 2://text-delect类型
                {
                    convertView = View.inflate(context, R.layout.item_crm_delete, null);
                    holder11 = new CRMViewHolder().new ViewHolder11();
                    holder11.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder11.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder11.icon = (ImageView) convertView.findViewById(R.id.iv_href);
                    convertView.setTag(holder11);
                }
                break;
                case 3://radio类型(dialog)
                {
                    convertView = View.inflate(context, R.layout.item_crm_dialog, null);
                    holder4 = new CRMViewHolder().new ViewHolder4();
                    holder4.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder4.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder4.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder4);
                }
                break;
                case 4://textarea类型
                {
                    convertView = View.inflate(context, R.layout.item_crm_textarea, null);
                    holder5 = new CRMViewHolder().new ViewHolder5();
                    holder5.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder5.value = (EditText) convertView.findViewById(R.id.tv_value);

                    holder5.value.setTag(position);
                    holder5.value.setOnTouchListener(new TextareaTouchListener(this, position));

                    holder5.value.addTextChangedListener(new FormFieldWatcher(this, holder5));
                    convertView.setTag(holder5);
                }
                break;
                case 5://dept-person类型
                {
                    convertView = View.inflate(context, R.layout.item_crm_org, null);
                    holder7 = new CRMViewHolder().new ViewHolder7();
                    holder7.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder7.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder7.dialog = (RelativeLayout) convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(holder7);
                }
                break;
                case 6://编辑时可以改变显示类型
                {
                    convertView = View.inflate(context, R.layout.item_crm_text_editstyle, null);
                    holder1 = new CRMViewHolder().new ViewHolder1();
                    holder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder1.value = (TextView) convertView.findViewById(R.id.tv_value);
                    // The layout's original colors are kept in the tag so that binding can restore
                    // them after the row has been shown as a link.
                    holder1.value.setTag(holder1.value.getTextColors());//保存默认颜色
                    convertView.setTag(holder1);
                }
                break;
                case 7://button类型,增加减少行
                {
                    convertView = View.inflate(context, R.layout.item_crm_button, null);
                    holder12 = new CRMViewHolder().new ViewHolder12();
                    holder12.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder12.btn_add = (TextView) convertView.findViewById(R.id.tv_add);
                    holder12.btn_cut = (TextView) convertView.findViewById(R.id.tv_cut);

                    convertView.setTag(holder12);
                }
                break;
                case 8://"产品选择"值的改变
                {
                    convertView = View.inflate(context, R.layout.item_crm_product, null);
                    holder13 = new CRMViewHolder().new ViewHolder13();
                    holder13.name = (EditText) convertView.findViewById(R.id.et_name);
                    holder13.name.setTag(position);//保存 它的Position
                    holder13.type = (EditText) convertView.findViewById(R.id.et_type);
                    holder13.unit = (EditText) convertView.findViewById(R.id.et_unit);
                    holder13.price = (EditText) convertView.findViewById(R.id.et_price);
                    holder13.count = (EditText) convertView.findViewById(R.id.et_count);
                    holder13.discount_rate = (EditText) convertView.findViewById(R.id.et_discount_rate);
                    holder13.sum = (TextView) convertView.findViewById(R.id.tv_sum);

                    // Each product field gets its own watcher labelled with that field's name, and
                    // all of them share holder13.
                    holder13.name.addTextChangedListener(new FormFieldWatcher(this, holder13, "name"));
                    holder13.type.addTextChangedListener(new FormFieldWatcher(this, holder13, "type"));
                    holder13.unit.addTextChangedListener(new FormFieldWatcher(this, holder13, "unit"));
                    holder13.price.addTextChangedListener(new FormFieldWatcher(this, holder13, "price"));
                    holder13.count.addTextChangedListener(new FormFieldWatcher(this, holder13, "count"));
                    holder13.discount_rate.addTextChangedListener(new FormFieldWatcher(this, holder13, "discount_rate"));

                    convertView.setTag(holder13);
                }
                break;
                case 9://numtext类型,num类型
                {
                    convertView = View.inflate(context, R.layout.item_crm_numedit, null);
                    holder6 = new CRMViewHolder().new ViewHolder6();

                    holder6.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder6.value = (EditText) convertView.findViewById(R.id.et_value);
                    holder6.value.setTag(position);
                    holder6.value.addTextChangedListener(new FormFieldWatcher(this, holder6));
                    convertView.setTag(holder6);
                }
                break;
                case 10://"产品选择"值的展示
                {
                    convertView = View.inflate(context, R.layout.item_crm_product_display, null);
                    holder14 = new CRMViewHolder().new ViewHolder14();
                    holder14.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder14.type = (TextView) convertView.findViewById(R.id.tv_type);
                    holder14.unit = (TextView) convertView.findViewById(R.id.tv_unit);
                    holder14.price = (TextView) convertView.findViewById(R.id.tv_price);
                    holder14.count = (TextView) convertView.findViewById(R.id.tv_count);
                    holder14.discount_rate = (TextView) convertView.findViewById(R.id.tv_discount_rate);
                    holder14.sum = (TextView) convertView.findViewById(R.id.tv_sum);

                    convertView.setTag(holder14);
                }
                break;
            }
        } else {
            // Recycled view: recover the holder and, for editable rows, point the position tag and
            // touch listener at the row now being shown.
            switch (viewType) {
                case 0://text类型
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 1://edit类型
                    holder2 = (ViewHolder2) convertView.getTag();
                    holder2.value.setTag(position);//保存 它的Position
                    holder2.value.setOnTouchListener(new SelectOnTouchListener(this, position));
                    break;
                case 2://text-delect类型
                    holder11 = (ViewHolder11) convertView.getTag();
                    break;
                case 3://radio类型(dialog)
                    holder4 = (ViewHolder4) convertView.getTag();
                    break;
                case 4://textarea类型
                    holder5 = (ViewHolder5) convertView.getTag();
                    holder5.value.setTag(position);//保存 它的Position
                    holder5.value.setOnTouchListener(new TextareaTouchListener(this, position));
                    break;
                case 5://dept-person类型
                    holder7 = (ViewHolder7) convertView.getTag();
                    break;
                case 6://编辑时可以改变显示类型
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 7://button类型
                    holder12 = (ViewHolder12) convertView.getTag();
                    break;
                case 8://"产品选择"值的改变
                    holder13 = (ViewHolder13) convertView.getTag();
                    // In a product row only the name field carries the position tag.
                    holder13.name.setTag(position);//保存 它的Position
                    break;
                case 9://numtext类型,num类型
                    holder6 = (ViewHolder6) convertView.getTag();
                    holder6.value.setTag(position);//保存 它的Position
                    break;
                case 10://"产品选择"值的展示
                    holder14 = (ViewHolder14) convertView.getTag();
                    break;
            }
        }

        // Binding phase: each branch resets texts and listeners even for empty rows, so nothing
        // carries over from the row that last used a recycled view.
        CRM.Form aForm = forms.get(position);
        switch (viewType) {
            case 0://text类型
            {
                holder1.name.setText(aForm.name);
                // The form's own value is the fallback, and a non-empty displayName overrides it.
                holder1.value.setText(aForm.value);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder1.value.setText(values.get(position).displayName);
                }
                // A row is clickable only when it has an underlying value; otherwise the listener
                // is cleared so a recycled view does not keep an old one.
                if (!TextUtils.isEmpty(values.get(position).value)) {
                    holder1.value.setOnClickListener(new QuotationClickListener(this, position));
                } else {
                    holder1.value.setOnClickListener(null);
                }
            }
            break;
            case 1://edit类型
            {
                holder2.name.setText(aForm.name);

                //赋值
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder2.value.setText(values.get(position).displayName);
                } else {
                    holder2.value.setText("");
                }

                //请求焦点
                holder2.value.clearFocus();
                // setText above also fires this row's text watchers. Focus is cleared first so
                // that only the row in selectedPosition gets it back, with the cursor placed after
                // the last character.
                if (selectedPosition != -1 && selectedPosition == position) {//在点击的position处给它直接设置焦点
                    holder2.value.requestFocus();
                    holder2.value.setSelection(holder2.value.getText().length());
                }

            }
            break;
            case 2://text-delect类型
            {
                holder11.name.setText(aForm.name);
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder11.value.setText(values.get(position).displayName);
                } else {
                    holder11.value.setText("");
                }
                // The text and the icon each get a listener bound to this position.
                holder11.value.setOnClickListener(new ObjectPickerClickListener(this, position));
                holder11.icon.setOnClickListener(new ClearValueClickListener3(this, position));
            }
            break;
            case 3://radio类型(dialog)
            {
                holder4.name.setText(aForm.name);
                if (values.size() >= position && !TextUtils.isEmpty(values.get(position).displayName)) {
                    holder4.value.setText(values.get(position).displayName);
                } else {
                    holder4.value.setText("");
                }
                holder4.dialog.setOnClickListener(new CrmFormClickListener(context, aForm, new FormSelectHandler(this, position)));

            }
            break;
            case 4://textarea类型
            {
                holder5.name.setText(aForm.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder5.value.setText(values.get(position).displayName);
                } else {
                    holder5.value.setText("");
                }

                //请求焦点
                holder5.value.clearFocus();
                if (selectedPosition != -1 && selectedPosition == position) {
                    holder5.value.requestFocus();
                    holder5.value.setSelection(holder5.value.getText().length());
                }

            }
            break;
            case 5://dept-person类型
            {
                holder7.name.setText(aForm.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder7.value.setText(values.get(position).displayName);
                } else {
                    holder7.value.setText("");
                }
                holder7.dialog.setOnClickListener(new PersonSelectClickListener2(this, position));
            }
            break;
            case 6://编辑时可以改变显示类型
            {
                holder1.name.setText(aForm.name);
                holder1.value.setText(aForm.value);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    // A filled row is shown underlined in a link color and opens its record
                    // through LinkClickListener, which acts only for positions 1 to 3.
                    holder1.value.setText(Html.fromHtml("<u>" + values.get(position).displayName + "</u>"));
                    holder1.value.setTextColor(Color.parseColor("#368ff4"));
                    holder1.value.setOnClickListener(new LinkClickListener(this, position));
                } else {
                    // An empty row gets back the colors saved in the tag at inflation and loses
                    // its click listener.
                    holder1.value.setTextColor((ColorStateList) holder1.value.getTag());
                    holder1.value.setOnClickListener(null);
                }
            }
            break;
            case 7://button类型
            {
                holder12.name.setText(aForm.name);

                //增加一行产品
                holder12.btn_add.setOnClickListener(new AddProductRowClickListener(this));

                //删除一行产品
                holder12.btn_cut.setOnClickListener(new RemoveProductRowClickListener(this));
            }
            break;
            case 8://"产品选择"值的改变
            {
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    // displayName holds seven product fields joined by '#c#': name, type, unit,
                    // price, count, discount rate and sum. String.split drops trailing empty
                    // segments, so a record whose last fields are empty gives fewer than seven
                    // parts and the indexing below throws ArrayIndexOutOfBoundsException.
                    String[] product = values.get(position).displayName.split("#c#");

                    holder13.name.setText(product[0]);
                    holder13.type.setText(product[1]);
                    holder13.unit.setText(product[2]);
                    holder13.price.setText(product[3]);
                    holder13.count.setText(product[4]);
                    holder13.discount_rate.setText(product[5]);
                    holder13.sum.setText(product[6]);

                } else {
                    // An empty product row starts editable with price 0, count 0, discount rate 1
                    // and sum 0; these setText calls also fire the field watchers.
                    holder13.name.setText("");
                    holder13.type.setText("");
                    holder13.unit.setText("");
                    holder13.price.setText("0");
                    holder13.count.setText("0");
                    holder13.discount_rate.setText("1");
                    holder13.sum.setText("0");
                }
            }
            break;
            case 9://numtext类型,num类型
            {
                holder6.name.setText(aForm.name);

                //赋值
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    holder6.value.setText(values.get(position).displayName);
                } else {
                    holder6.value.setText("");
                }

                //请求焦点
                holder6.value.clearFocus();
                if (selectedPosition != -1 && selectedPosition == position) {//在点击的position处给它直接设置焦点
                    holder6.value.requestFocus();
                    holder6.value.setSelection(holder6.value.getText().length());
                }
                break;
            }
            case 10://"产品选择"值的展示
            {
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    String[] product = values.get(position).displayName.split("#c#");

                    holder14.name.setText(product[0]);
                    holder14.type.setText(product[1]);
                    holder14.unit.setText(product[2]);
                    holder14.price.setText(product[3]);
                    holder14.count.setText(product[4]);
                    holder14.discount_rate.setText(product[5]);
                    holder14.sum.setText(product[6]);

                } else {
                    // The display-only variant shows blanks rather than numeric defaults.
                    holder14.name.setText("");
                    holder14.type.setText("");
                    holder14.unit.setText("");
                    holder14.price.setText("");
                    holder14.count.setText("");
                    holder14.discount_rate.setText("");
                    holder14.sum.setText("");
                }
            }
            break;
        }


        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // 11 covers the types 0 through 10, one for each layout built in getView.
        return viewTypeCount;
    }
}
