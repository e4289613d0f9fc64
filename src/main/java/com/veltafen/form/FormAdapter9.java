/*
 * Backs a ListView that shows a form as rows of several kinds. Each entry in forms describes one
 * row by its title, kind and default text. values holds one FormValue per row at the same index:
 * its displayName is shown and its value is stored. The listener classes beside this adapter write
 * into values by position and then call notifyDataSetChanged. getItemViewType picks one of 11
 * layouts for a row, and getView inflates or reuses a view and binds it from values.
 * focusedPosition tells getView which editable field takes focus again, and updateSum writes
 * totals of product rows into fixed rows further down.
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
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormAdapter9 extends BaseAdapter {
    /**
     * Inflates rows and hosts the activities the listeners start; RelatedClickListener casts it to
     * Activity, so it must be one for those rows.
     */
    Context context;
    /**
     * Row definitions; getCount and every view type come from this list, so its size fixes the
     * number of rows.
     */
    List<CRM.Form> forms;
    /**
     * Indexed by row position everywhere, so it must be at least as long as forms; setValues
     * replaces it without checking the length.
     */
    List<CRM.FormValue> values;
    /**
     * Row whose field should regain focus on the next bind, or -1 for none; the touch and click
     * listeners write it, and getView reads it for edit, numtext and textarea rows.
     */
    int focusedPosition = -1;

    /**
     * Text colours of the link-style value field as inflated, so a rebound row without a value can
     * return to them.
     */
    private ColorStateList editStyleTextColors;

    /**
     * ListView uses each view type as an index into its recycled-view pools, so this must be
     * greater than the largest type, 10, returned by getItemViewType.
     */
    int viewTypeCount = 11;//一共有几条布局样式
    /**
     * sumCount 求和的行数
     * sumStart 从第几条开始计算
     */
    int sumCount = 1;
    /**
     * With these defaults updateSum totals row 8 into row 9, then adds rows 10 and 11 to that sum
     * and writes the result into row 12.
     */
    int sumStart = 8;

    /**
     * Every target row of updateSum is sumStart + sumCount + k, so changing the count moves all of
     * them by the same amount.
     */
    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    /**
     * Fills values with one blank FormValue per form row so every position can be read before any
     * input; an empty forms list gives an empty values list.
     */
    public FormAdapter9(Context context, List<CRM.Form> forms) {
        this.context = context;
        this.forms = forms;//填写的行的集合
        values = new ArrayList<>();//行的值得集合
        for (int i = 0; i < forms.size(); i++) {
            //默认值
            CRM.FormValue blank = new CRM().new FormValue();
            values.add(blank);
        }
    }

    /**
     * Keeps the given list by reference, so later edits through the listeners land in the caller's
     * list; nothing is redrawn here, as no change notification is sent.
     */
    public void setValues(List<CRM.FormValue> values) {
        this.values = values;
    }

    /**
     * Returns the live list, the same object the listeners modify.
     */
    public List<CRM.FormValue> getValues() {
        return values;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    public int getSumCount() {
        return sumCount;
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
        int type = 0;

        if ("text".equals(form.type)) {
            type = 0;
        } else if ("numtext".equals(form.type)) {
            type = 9;
        } else if ("edit".equals(form.type)) {
            type = 1;
        } else if ("text-delect".equals(form.type)) {
            type = 2;
        } else if ("dept-person".equals(form.type)) {
            type = 5;
        } else if ("radio".equals(form.type)) {
            type = 3;
        } else if ("textarea".equals(form.type)) {
            type = 4;
        } else if ("button".equals(form.type)) {
            type = 7;
        } else if ("product".equals(form.type)) {
            type = 8;
        } else if ("text-editstyle".equals(form.type)) {
            type = 6;
        } else if ("product-text".equals(form.type)) {
            type = 10;
        }
        return type;
    }

    /**
     * Uses the holder pattern. A new row view gets its holder and text watchers once, and a
     * recycled view reuses them. Touch listeners are replaced on reuse and click listeners are set
     * on every bind so they carry the current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //通过position获取当前的类型
        int itemViewType = getItemViewType(position);

        /**
         * 实例化不同类型得不同viewholde
         */
        CRMViewHolder.ViewHolder1 viewHolder1 = null;
        CRMViewHolder.ViewHolder2 viewHolder2 = null;
        CRMViewHolder.ViewHolder4 viewHolder4 = null;
        CRMViewHolder.ViewHolder5 viewHolder5 = null;
        CRMViewHolder.ViewHolder7 viewHolder7 = null;
        CRMViewHolder.ViewHolder12 viewHolder12 = null;
        CRMViewHolder.ViewHolder11 viewHolder11 = null;
        CRMViewHolder.ViewHolder13 viewHolder13 = null;
        CRMViewHolder.ViewHolder6 viewHolder6 = null;
        CRMViewHolder.ViewHolder14 viewHolder14 = null;
        // New view: inflate the layout for this type, fill its holder and attach any text
        // watchers, which then stay with the view for all its reuses.
        if (convertView == null) {
            //针对不同的类型封装控件
            switch (itemViewType) {
                //text 封装控件
                case 0:
                    convertView = View.inflate(context, R.layout.item_crm_text, null);
                    viewHolder1 = new CRMViewHolder().new ViewHolder1();//创建holder
                    viewHolder1.name = convertView.findViewById(R.id.tv_name);
                    viewHolder1.value = convertView.findViewById(R.id.tv_value);
                    convertView.setTag(viewHolder1);
                    break;
                //edit 封装EditText
                case 1:
                    convertView = View.inflate(context, R.layout.item_crm_edit, null);
                    viewHolder2 = new CRMViewHolder().new ViewHolder2();
                    viewHolder2.name = convertView.findViewById(R.id.tv_name);
                    viewHolder2.value = convertView.findViewById(R.id.tv_value);
                    // Puts the row index on the field; it is set again on every reuse so it
                    // matches the row the view now shows.
                    viewHolder2.value.setTag(position);


                    viewHolder2.value.setOnTouchListener(new EditTouchListener8(this, position));

                    // Added only when the view is created, because addTextChangedListener adds to
                    // a list instead of replacing; adding on reuse would stack watchers.
                    CRMFormTextWatcher crmFormTextWatcher2 = new CRMFormTextWatcher(this, viewHolder2);
                    viewHolder2.value.addTextChangedListener(crmFormTextWatcher2);

                    convertView.setTag(viewHolder2);
                    break;
                //text-delect
                case 2:
                    //在类型是这个的时候需要获取数据
                    convertView = View.inflate(context, R.layout.item_crm_delete, null);
                    viewHolder11 = new CRMViewHolder().new ViewHolder11();
                    viewHolder11.name = convertView.findViewById(R.id.tv_name);
                    viewHolder11.value = convertView.findViewById(R.id.tv_value);
                    viewHolder11.icon = convertView.findViewById(R.id.iv_href);
                    convertView.setTag(viewHolder11);
                    break;
                //dialog
                case 3:
                    convertView = View.inflate(context, R.layout.item_crm_dialog, null);
                    viewHolder4 = new CRMViewHolder().new ViewHolder4();
                    viewHolder4.name = convertView.findViewById(R.id.tv_name);
                    viewHolder4.value = convertView.findViewById(R.id.tv_value);
                    viewHolder4.dialog = convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(viewHolder4);
                    break;
                //textarea 封装EditText
                case 4:
                    convertView = View.inflate(context, R.layout.item_crm_textarea, null);
                    viewHolder5 = new CRMViewHolder().new ViewHolder5();
                    viewHolder5.name = convertView.findViewById(R.id.tv_name);
                    viewHolder5.value = convertView.findViewById(R.id.tv_value);
                    viewHolder5.value.setTag(position);

                    viewHolder5.value.setOnTouchListener(new TextareaTouchListener2(this, position));

                    CRMFormTextWatcher crmFormTextWatcher4 = new CRMFormTextWatcher(this, viewHolder5);
                    viewHolder5.value.addTextChangedListener(crmFormTextWatcher4);

                    convertView.setTag(viewHolder5);
                    break;
                //dept-person
                case 5:
                    convertView = View.inflate(context, R.layout.item_crm_org, null);
                    viewHolder7 = new CRMViewHolder().new ViewHolder7();
                    viewHolder7.name = convertView.findViewById(R.id.tv_name);
                    viewHolder7.value = convertView.findViewById(R.id.tv_value);
                    viewHolder7.dialog = convertView.findViewById(R.id.rl_dialog);
                    convertView.setTag(viewHolder7);
                    break;
                //numedit 封装EditText
                case 9:
                    convertView = View.inflate(context, R.layout.item_crm_numedit, null);
                    viewHolder6 = new CRMViewHolder().new ViewHolder6();
                    viewHolder6.name = convertView.findViewById(R.id.tv_name);
                    viewHolder6.value = convertView.findViewById(R.id.et_value);

                    viewHolder6.value.setTag(position);
                    CRMFormTextWatcher crmFormTextWatcher = new CRMFormTextWatcher(this, viewHolder6);
                    viewHolder6.value.addTextChangedListener(crmFormTextWatcher);

                    convertView.setTag(viewHolder6);
                    break;
                //text-editstyle普通的文本控件，显示超链接效果
                case 6:
                    convertView = View.inflate(context, R.layout.item_crm_text_editstyle, null);
                    viewHolder1 = new CRMViewHolder().new ViewHolder1();
                    viewHolder1.name = convertView.findViewById(R.id.tv_name);
                    viewHolder1.value = convertView.findViewById(R.id.tv_value);
                    // Keeps the text colours the layout was inflated with, so a later bind can
                    // undo the link colour on a reused view.
                    editStyleTextColors = viewHolder1.value.getTextColors();
                    convertView.setTag(viewHolder1);
                    break;
                case 7:
                    convertView = View.inflate(context, R.layout.item_crm_button, null);
                    viewHolder12 = new CRMViewHolder().new ViewHolder12();
                    viewHolder12.name = convertView.findViewById(R.id.tv_name);
                    viewHolder12.btn_add = convertView.findViewById(R.id.tv_add);
                    viewHolder12.btn_cut = convertView.findViewById(R.id.tv_cut);
                    convertView.setTag(viewHolder12);
                    break;
                case 8:
                    convertView = View.inflate(context, R.layout.item_crm_product, null);
                    viewHolder13 = new CRMViewHolder().new ViewHolder13();
                    viewHolder13.name = convertView.findViewById(R.id.et_name);
                    // Only the name field gets the row index as its tag; the other product fields
                    // are not tagged.
                    viewHolder13.name.setTag(position);
                    viewHolder13.type = convertView.findViewById(R.id.et_type);
                    viewHolder13.unit = convertView.findViewById(R.id.et_unit);
                    viewHolder13.price = convertView.findViewById(R.id.et_price);
                    viewHolder13.count = convertView.findViewById(R.id.et_count);
                    viewHolder13.discount_rate = convertView.findViewById(R.id.et_discount_rate);
                    viewHolder13.sum = convertView.findViewById(R.id.tv_sum);

                    // Each product field has its own watcher, with a key that names which part of
                    // the row it edits.
                    CRMFormTextWatcher crmFormTextWatcher13a = new CRMFormTextWatcher(this, viewHolder13, "name");
                    viewHolder13.name.addTextChangedListener(crmFormTextWatcher13a);

                    CRMFormTextWatcher crmFormTextWatcher13b = new CRMFormTextWatcher(this, viewHolder13, "type");
                    viewHolder13.type.addTextChangedListener(crmFormTextWatcher13b);

                    CRMFormTextWatcher crmFormTextWatcher13c = new CRMFormTextWatcher(this, viewHolder13, "unit");
                    viewHolder13.unit.addTextChangedListener(crmFormTextWatcher13c);

                    CRMFormTextWatcher crmFormTextWatcher13d = new CRMFormTextWatcher(this, viewHolder13, "price");
                    viewHolder13.price.addTextChangedListener(crmFormTextWatcher13d);

                    CRMFormTextWatcher crmFormTextWatcher13e = new CRMFormTextWatcher(this, viewHolder13, "count");
                    viewHolder13.count.addTextChangedListener(crmFormTextWatcher13e);

                    CRMFormTextWatcher crmFormTextWatcher13f = new CRMFormTextWatcher(this, viewHolder13, "discount_rate");
                    viewHolder13.discount_rate.addTextChangedListener(crmFormTextWatcher13f);

                    convertView.setTag(viewHolder13);
                    break;
                //product-display
                case 10:
                    convertView = View.inflate(context, R.layout.item_crm_product_display, null);
                    viewHolder14 = new CRMViewHolder().new ViewHolder14();
                    viewHolder14.name = convertView.findViewById(R.id.tv_name);
                    viewHolder14.type = convertView.findViewById(R.id.tv_type);
                    viewHolder14.unit = convertView.findViewById(R.id.tv_unit);
                    viewHolder14.price = convertView.findViewById(R.id.tv_price);
                    viewHolder14.count = convertView.findViewById(R.id.tv_count);
                    viewHolder14.discount_rate = convertView.findViewById(R.id.tv_discount_rate);
                    viewHolder14.sum = convertView.findViewById(R.id.tv_sum);

                    convertView.setTag(viewHolder14);
                    break;
            }
        } else {
            // Reused view: take the holder back from the tag. For edit and textarea rows the touch
            // listener holds a position, so it is replaced with one for the new row, and the
            // tagged fields get the new index.
            switch (itemViewType) {
                case 1:
                    viewHolder2 = (CRMViewHolder.ViewHolder2) convertView.getTag();
                    viewHolder2.value.setTag(position);
                    // setOnTouchListener replaces the earlier listener, so the old row's position
                    // is dropped.
                    viewHolder2.value.setOnTouchListener(new EditTouchListener8(this, position));
                    break;
                case 2:
                    viewHolder11 = (CRMViewHolder.ViewHolder11) convertView.getTag();
                    break;
                case 0:
                    viewHolder1 = (CRMViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 3:
                    viewHolder4 = (CRMViewHolder.ViewHolder4) convertView.getTag();
                    break;
                case 5:
                    viewHolder7 = (CRMViewHolder.ViewHolder7) convertView.getTag();
                    break;
                case 4:
                    viewHolder5 = (CRMViewHolder.ViewHolder5) convertView.getTag();
                    viewHolder5.value.setTag(position);
                    viewHolder5.value.setOnTouchListener(new TextareaTouchListener2(this, position));
                    break;
                case 9:
                    viewHolder6 = (CRMViewHolder.ViewHolder6) convertView.getTag();
                    viewHolder6.value.setTag(position);
                    break;
                case 6:
                    viewHolder1 = (CRMViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case 7:
                    viewHolder12 = (CRMViewHolder.ViewHolder12) convertView.getTag();
                    break;
                case 8:
                    viewHolder13 = (CRMViewHolder.ViewHolder13) convertView.getTag();
                    viewHolder13.name.setTag(position);
                    break;
                case 10:
                    viewHolder14 = (CRMViewHolder.ViewHolder14) convertView.getTag();
                    break;
            }
        }
        final CRM.Form form = forms.get(position); //获取当前的一行数据的办公FORM

        /**
         * 对每个Item的控件进行赋值显示
         */
        switch (itemViewType) {
            // The form's default text is shown first and is overridden by displayName once that is
            // not empty.
            case 0:
                viewHolder1.name.setText(form.name);
                viewHolder1.value.setText(form.value);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    viewHolder1.value.setText(values.get(position).displayName);
                }
                break;
            case 6:
                // Colour and click listener are reset on every bind, because a reused view may
                // still carry the link look and handler of another row. Only a row with a
                // displayName gets underlined text in a fixed colour and a listener that opens the
                // document.
                viewHolder1.name.setText(form.name);
                viewHolder1.value.setText(form.value);
                viewHolder1.value.setTextColor(editStyleTextColors);
                viewHolder1.value.setOnClickListener(null);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    viewHolder1.value.setText(Html.fromHtml("<u>" + values.get(position).displayName + "</u>"));
                    viewHolder1.value.setTextColor(Color.parseColor("#368ff4"));
                    viewHolder1.value.setOnClickListener(new DocumentOpenClickListener(this, position));
                }
                break;
            case 1:
                viewHolder2.name.setText(form.name);
                // An empty displayName leaves the field empty, not showing the form's default
                // text.
                if (values.size() < position || TextUtils.isEmpty(values.get(position).displayName))
                    viewHolder2.value.setText("");
                else
                    viewHolder2.value.setText(values.get(position).displayName);
                // Every field loses focus on bind and only the row at focusedPosition takes it
                // back, with the cursor at the end, so a recycled field does not keep focus that
                // belongs to another row.
                viewHolder2.value.clearFocus();
                if (focusedPosition != -1 && focusedPosition == position) {
                    viewHolder2.value.requestFocus();
                    viewHolder2.value.setSelection(viewHolder2.value.getText().length());
                }
                break;
            case 2:
                viewHolder11.name.setText(form.name);
                if (values.size() < position || TextUtils.isEmpty(values.get(position).displayName))
                    viewHolder11.value.setText("");
                else
                    viewHolder11.value.setText(values.get(position).displayName);
                // Tapping the text opens the related-object list, and the icon clears the row.
                viewHolder11.value.setOnClickListener(new RelatedClickListener(this, position));
                viewHolder11.icon.setOnClickListener(new ClearClickListener3(this, position));
                break;
            case 3:
                viewHolder4.name.setText(form.name);
                if (values.size() < position || TextUtils.isEmpty(values.get(position).displayName))
                    viewHolder4.value.setText("");
                else
                    viewHolder4.value.setText(values.get(position).displayName);
                // The dialog's choice returns through a callback bound to this position, which
                // writes it into values and rebinds.
                viewHolder4.dialog.setOnClickListener(new CrmFormClickListener(context, form, new SelectResultCallback3(this, position)));
                break;
            case 9:
                viewHolder6.name.setText(form.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    viewHolder6.value.setText(values.get(position).displayName);
                } else {
                    viewHolder6.value.setText("");
                }
                viewHolder6.value.clearFocus();
                if (focusedPosition != -1 && focusedPosition == position) {
                    viewHolder6.value.requestFocus();
                    viewHolder6.value.setSelection(viewHolder6.value.getText().length());
                }
                break;
            case 4:
                viewHolder5.name.setText(form.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    viewHolder5.value.setText(values.get(position).displayName);
                } else {
                    viewHolder5.value.setText("");
                }
                viewHolder5.value.clearFocus();
                if (focusedPosition != -1 && focusedPosition == position) {
                    viewHolder5.value.requestFocus();
                    viewHolder5.value.setSelection(viewHolder5.value.getText().length());
                }
                break;
            case 5:
                viewHolder7.name.setText(form.name);
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    viewHolder7.value.setText(values.get(position).displayName);
                } else {
                    viewHolder7.value.setText("");
                }
                // The picker listener receives this position so that its choice can be stored in
                // the matching row of values.
                viewHolder7.dialog.setOnClickListener(new PersonPickClickListener2(this, position));
                break;
            case 7:
                viewHolder12.name.setText(form.name);
                // Both buttons act on the adapter as a whole, so no position is passed.
                viewHolder12.btn_add.setOnClickListener(new AddProductClickListener2(this));
                viewHolder12.btn_cut.setOnClickListener(new RemoveRowClickListener(this));
                break;
            case 8:
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    // displayName holds seven parts joined by "#c#": name, type, unit, price,
                    // count, discount rate and sum, in that order. Example:
                    // "Pen#c#A#c#box#c#2#c#3#c#1#c#6" shows a sum of 6. String.split drops
                    // trailing empty parts, so an empty sum part yields fewer than seven and the
                    // index read throws.
                    String[] value = values.get(position).displayName.split("#c#");
                    viewHolder13.name.setText(value[0]);
                    viewHolder13.type.setText(value[1]);
                    viewHolder13.unit.setText(value[2]);
                    viewHolder13.price.setText(value[3]);
                    viewHolder13.count.setText(value[4]);
                    viewHolder13.discount_rate.setText(value[5]);
                    viewHolder13.sum.setText(value[6]);
                } else {
                    // A blank editable product row starts with price 0, count 0, discount rate 1
                    // and sum 0.
                    viewHolder13.name.setText("");
                    viewHolder13.type.setText("");
                    viewHolder13.unit.setText("");
                    viewHolder13.price.setText("0");
                    viewHolder13.count.setText("0");
                    viewHolder13.discount_rate.setText("1");
                    viewHolder13.sum.setText("0");
                }
                break;
            case 10:
                if (!TextUtils.isEmpty(values.get(position).displayName)) {
                    String[] value = values.get(position).displayName.split("#c#");
                    viewHolder14.name.setText(value[0]);
                    viewHolder14.type.setText(value[1]);
                    viewHolder14.unit.setText(value[2]);
                    viewHolder14.price.setText(value[3]);
                    viewHolder14.count.setText(value[4]);
                    viewHolder14.discount_rate.setText(value[5]);
                    viewHolder14.sum.setText(value[6]);
                } else {
                    // The read-only product row shows every field empty, without the zero defaults
                    // of the editable one.
                    viewHolder14.name.setText("");
                    viewHolder14.type.setText("");
                    viewHolder14.unit.setText("");
                    viewHolder14.price.setText("");
                    viewHolder14.count.setText("");
                    viewHolder14.discount_rate.setText("");
                    viewHolder14.sum.setText("");
                }
                break;
        }
        return convertView;
    }

    //布局样式的数量
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * "numtext"：无方向的数字
     * "edit":可编辑文本
     * "dept-person":联系人树
     * "radio":单选框
     * "textarea":多行文本
     * "button":按钮
     * "product":产品编辑框
     * "product-text":产品类型文本
     */

    //更新要求和的数值
    void updateSum(View view) {
        int visibleFirstPosi = -1;
        int visibleLastPosi = -1;
        BigDecimal sum = BigDecimal.ZERO;
        for (int m = 0; m < sumCount; m++) {
            CRM.FormValue valueSum = values.get(sumStart + m);
            // An empty value counts as zero; a last part that is not a number makes the BigDecimal
            // constructor throw NumberFormatException.
            if (TextUtils.isEmpty(valueSum.value)) {
                sum = sum.add(BigDecimal.ZERO);
            } else {
                String[] value = valueSum.value.split("#c#");
                // Example: a value ending in "#c#12.50" adds 12.50 to the sum.
                sum = sum.add(new BigDecimal(value[value.length - 1]));
            }
        }
        CRM.FormValue valueSum = values.get(sumStart + sumCount);
        // Written as a double string: a sum of 15.5 is stored as "15.5", and a whole 15 as "15.0".
        valueSum.displayName = Double.toString(sum.doubleValue());
        valueSum.value = Double.toString(sum.doubleValue());

        // The ListView is looked up three parents above view. When it is not a ListView both
        // positions stay -1, and with the default sumStart of 8 the range checks below then fail.
        ViewParent vp = view.getParent().getParent().getParent();
        if (vp instanceof ListView) {
            visibleFirstPosi = ((ListView) vp).getFirstVisiblePosition();
            visibleLastPosi = ((ListView) vp).getLastVisiblePosition();

        }

        if ((sumStart + sumCount) >= visibleFirstPosi && (sumStart + sumCount) <= visibleLastPosi) {
            // getChildAt counts from the first visible row, so the list position is shifted by it:
            // with row 5 first on screen, row 9 is child 4.
            View view1 = ((ListView) vp).getChildAt(sumStart + sumCount - visibleFirstPosi);
            View tv_sum = view1.findViewById(R.id.tv_value);
            if (tv_sum instanceof TextView) {
                ((TextView) tv_sum).setText("" + sum.doubleValue());
            }
        }


        /**
         * 求和行之后的两行金额与求和结果相加，写入第三行
         */
        CRM.FormValue valueDiscountSum = values.get(sumStart + sumCount + 1);
        // An empty amount row counts as 0; otherwise its value must parse as a double.
        Double discount_sum = TextUtils.isEmpty(valueDiscountSum.value) ? 0 : Double.valueOf(valueDiscountSum.value);
        CRM.FormValue valueInvoiceSum = values.get(sumStart + sumCount + 2);
        Double invoice_sum = TextUtils.isEmpty(valueInvoiceSum.value) ? 0 : Double.valueOf(valueInvoiceSum.value);

        CRM.FormValue valueTotalSum = values.get(sumStart + sumCount + 3);
        // Example: a sum of 15.5, 2 in the next row and 0 in the one after give 17.5 in the total
        // row.
        Double totalSum = discount_sum + invoice_sum + sum.doubleValue();
        valueTotalSum.displayName = totalSum.toString();
        valueTotalSum.value = totalSum.toString();

        // Same on-screen refresh as above, for the total row and within the same visible range.
        if ((sumStart + sumCount + 3) >= visibleFirstPosi && (sumStart + sumCount + 3) <= visibleLastPosi) {
            View view1 = ((ListView) vp).getChildAt(sumStart + sumCount + 3 - visibleFirstPosi);
            View tv_sum = view1.findViewById(R.id.tv_value);
            if (tv_sum instanceof TextView) {
                ((TextView) tv_sum).setText("" + totalSum);
            }
        }

    }

}
