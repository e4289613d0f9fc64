/*
 * Keeps the form's stored values in step with text typed into form fields and recomputes dependent
 * totals for product and fee rows. afterTextChanged reads the row position from a view tag and
 * writes the text into the adapter's values list. For product and fee rows it also recomputes
 * amounts at fixed offsets from sumBaseIndex and sumRowCount. Product values are "#c#"-separated
 * cells edited through updateCell; recalculateRow then refreshes the row amount, the sum row and
 * the grand total, patching whichever of those rows are on screen.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import com.veltafen.moa.R;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.CRMViewHolder;

/**
 * Each constructor sets exactly one of the four holder fields, and afterTextChanged acts on
 * whichever of them is non-null.
 */
class FormFieldWatcher implements TextWatcher
    {
        final FormAdapter8 adapter;

        CRMViewHolder.ViewHolder2 valueHolder = null;

        CRMViewHolder.ViewHolder5 fieldHolder = null;

        CRMViewHolder.ViewHolder6 feeHolder = null;

        CRMViewHolder.ViewHolder13 productHolder = null;

        /**
         * Read only for product rows: it picks the "#c#" cell that receives the text, with name 0,
         * type 1, unit 2, price 3, count 4 and discount_rate 5.
         */
        String fieldName;

        public FormFieldWatcher(FormAdapter8 adapter, CRMViewHolder.ViewHolder13 holder, String name)
        {
            this.adapter = adapter;
            this.productHolder = holder;
            this.fieldName = name;
        }

        FormFieldWatcher(FormAdapter8 adapter, CRMViewHolder.ViewHolder2 holder)
        {
            this.adapter = adapter;
            this.valueHolder = holder;
        }

        FormFieldWatcher(FormAdapter8 adapter, CRMViewHolder.ViewHolder5 holder)
        {
            this.adapter = adapter;
            this.fieldHolder = holder;
        }

        public FormFieldWatcher(FormAdapter8 adapter, CRMViewHolder.ViewHolder6 holder)
        {
            this.adapter = adapter;
            this.feeHolder = holder;
        }

        /**
         * beforeTextChanged takes this snapshot, and afterTextChanged skips all work when the new
         * text equals it, so setting the same text again writes nothing.
         */
        String previousText = "";

        // 处理产品明细里面的数量和单价的二次计算
        private void recalculateRow(FormValue value, CRMViewHolder.ViewHolder13 holder) {
            // Amount = price × count × discount (cells 3, 4, 5), stored in cell 6; e.g. 10, 3 and
            // 0.5 give "15.0". The last cell of every product row is then summed into the sum row,
            // and the grand total three rows below is rebuilt.
            try {
                String[] values = value.value.split("#c#");
                BigDecimal d = new BigDecimal(values[3]).multiply(new BigDecimal(values[4])).multiply(new BigDecimal(values[5]));
                String amount = Double.toString(d.doubleValue());
                updateCell(amount, value, 6, holder);
                // 更新合计行
                BigDecimal sumd = BigDecimal.ZERO;
                // Product rows run from sumBaseIndex to sumBaseIndex+sumRowCount-1. An empty value
                // adds zero, and a non-numeric last cell throws, which ends the whole update in
                // the catch.
                for (int i = 0; i < adapter.sumRowCount; i++) {
                    FormValue v = adapter.values.get(adapter.sumBaseIndex + i);
                    if(TextUtils.isEmpty(v.value)) {
                        sumd = sumd.add(BigDecimal.ZERO);
                    } else {
                        String[] vs = v.value.split("#c#");
                        sumd = sumd.add(new BigDecimal(vs[vs.length - 1]));
                    }
                }
                // 更新数值
                FormValue sumRowAmountCellValue = adapter.values.get(adapter.sumBaseIndex + adapter.sumRowCount);
                sumRowAmountCellValue.displayName = Double.toString(sumd.doubleValue());
                sumRowAmountCellValue.value = Double.toString(sumd.doubleValue());

                // 找到listview然后再找到对应的TextView显示到界面上
                ViewParent gv = holder.name.getParent().getParent().getParent().getParent();
                int firstVisiblePos = -1;
                int lastVisiblePos = -1;
                if (gv instanceof ListView) {
                    ListView view = ((ListView) gv);
                    firstVisiblePos = view.getFirstVisiblePosition();
                    lastVisiblePos = view.getLastVisiblePosition();

                }
                // Only visible rows have child views; the child index is the offset from the first
                // visible position, e.g. sum row 8 with first visible 5 is child 3.
                if ((adapter.sumBaseIndex + adapter.sumRowCount) >= firstVisiblePos
                        && (adapter.sumBaseIndex + adapter.sumRowCount) <= lastVisiblePos) {
                    View valueText = ((ListView) gv).getChildAt(
                            (adapter.sumBaseIndex + adapter.sumRowCount) - firstVisiblePos).findViewById(R.id.tv_value);
                    if (valueText instanceof TextView) {
                        ((TextView) valueText).setText(sumd.doubleValue() + "");
                    }
                }

                // 更新合计里面的二次计算结果
                FormValue youFeevalue = adapter.values.get(adapter.sumBaseIndex + adapter.sumRowCount + 1);
                // 找到合计里面的输入框，判断是否为空，有就赋值
                Double youfee = 0d;
                // The two rows after the sum row are added as they are, with blank counting as 0.
                // Non-numeric text throws into the catch, leaving the sum row updated but the
                // grand total unchanged.
                if(!TextUtils.isEmpty(youFeevalue.value)) {
                    youfee = Double.valueOf(Double.parseDouble(youFeevalue.value));
                }

                FormValue yuanfeiValue = adapter.values.get(adapter.sumBaseIndex + adapter.sumRowCount + 2);
                Double yuanfei = 0d;
                if(!TextUtils.isEmpty(yuanfeiValue.value)) {
                    yuanfei = Double.valueOf(Double.parseDouble(yuanfeiValue.value));
                }

                // 合计总金额变更 = 商品总金额 + 运费 + 税金
                FormValue youHeTotalFee = adapter.values.get(adapter.sumBaseIndex + adapter.sumRowCount + 3);
                // E.g. products 15.0, row +1 holding 5 and row +2 holding 2 give 22.0, stored at
                // sumBaseIndex+sumRowCount+3.
                Double heji = youfee + yuanfei + sumd.doubleValue();
                youHeTotalFee.displayName = heji.toString();
                youHeTotalFee.value = heji.toString();

                if ((adapter.sumBaseIndex + adapter.sumRowCount + 3) >= firstVisiblePos
                        && (adapter.sumBaseIndex + adapter.sumRowCount + 3) <= lastVisiblePos) {
                    View valueText = ((ListView) gv).getChildAt(
                            (adapter.sumBaseIndex + adapter.sumRowCount + 3) - firstVisiblePos).findViewById(R.id.tv_value);
                    if (valueText instanceof TextView) {
                        ((TextView) valueText).setText(heji + "");
                    }
                }
            } catch(Exception e) {
                // Any failure, such as too few cells or a bad number, is only logged; fields
                // written before it keep their new values.
                Log.e("CRMOrderBaseAdapter", "handlerFormula==" + e.toString());
            }
        }

        // 更新产品中的小单元格
        private void updateCell(String inputValue, FormValue value, int index,
                                CRMViewHolder.ViewHolder13 holder) {
            // Replaces one cell and writes the rejoined string to both the stored and the shown
            // value, with blank input becoming "0"; e.g. "#c##c##c#0#c#0#c#1#c#0" with index 3 and
            // "12" becomes "#c##c##c#12#c#0#c#1#c#0".
            try{
                if (TextUtils.isEmpty(inputValue)) {
                    inputValue = "0";
                }
                // split drops trailing empty strings, so the index must fall inside the surviving
                // cells; otherwise the assignment throws and the value stays unchanged.
                String[] values = value.value.split("#c#");
                values[index] = inputValue;
                // 重新设置valueholder的value
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < values.length; j++) {
                    if (j == 0) {
                        sb.append(values[j]);
                    } else {
                        sb.append("#c#").append(values[j]);
                    }
                }
                // 重新设置显示值和底层值
                value.value = sb.toString();
                value.displayName = sb.toString();
                // 六是合计
                if (index == 6) {
                    // Only the amount cell updates the holder's sum view, and a blank last cell
                    // shows "0".
                    holder.sum.setText(TextUtils.isEmpty((values[values.length - 1])) ? "0"
                            : values[values.length - 1]);
                }
            } catch (Exception e) {
                Log.e("CRMOrderBaseAdapter", "handProductData" + e.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable p1)
        {
            try{
                if(!previousText.equals(p1.toString())){
                    if(valueHolder != null){
                        // The position is read from the view's tag on every change rather than
                        // kept in the watcher.
                        int position = (int) valueHolder.value.getTag();
                        FormValue value = adapter.values.get(position);
                        value.displayName = p1.toString();
                        value.value = p1.toString();
                    }

                    if(fieldHolder != null){
                        int position = (int) fieldHolder.value.getTag();
                        FormValue value = adapter.values.get(position);
                        value.displayName = p1.toString();
                        value.value = p1.toString();
                    }

                    if(feeHolder != null) {
                        int index = (int)feeHolder.value.getTag();
                        FormValue value = adapter.values.get(index);

                        Form form = adapter.forms.get(index);
                        // This branch assumes a fixed layout: product sum at index-1, this row at
                        // index, the "税金" row at index+1 and the grand total at index+2. Blank
                        // input is stored as "0".
                        if("运费金额".equals(form.name)) {
                            if (TextUtils.isEmpty(p1.toString())) {
                                value.displayName = "0";
                                value.value = "0";
                            }else{
                                value.displayName = p1.toString();
                                value.value = p1.toString();
                            }
                            //合计-商品总额
                            FormValue beforeValue = adapter.values.get(index - 1);
                            Double beforeD = 0d;
                            if(!TextUtils.isEmpty(beforeValue.value)){
                                beforeD = Double.valueOf(beforeValue.value);
                            }
                            FormValue afterValue = adapter.values.get(index + 1);
                            Double afterD = 0d;
                            if(!TextUtils.isEmpty(afterValue.value)){
                                afterD = Double.valueOf(afterValue.value);
                            }

                            Double yunD = 0d;
                            if(!TextUtils.isEmpty(p1.toString())) {
                                yunD = Double.valueOf(Double.parseDouble(p1.toString()));
                            }

                            // E.g. sum 15.0, this row 5 and the next row 2 give 22.0 for the total
                            // row.
                            Double heji = beforeD + afterD + yunD;
                            FormValue heFormValue = adapter.values.get(index + 2);

                            heFormValue.displayName = heji + "";
                            heFormValue.value = heji + "";

                            // 找到listview然后再找到对应的TextView显示到界面上
                            ViewParent totalPriceView = feeHolder.name.getParent().getParent();
                            int firstPos = -1;
                            int lastPos = -1;
                            if (totalPriceView instanceof ListView) {
                                ListView view = ((ListView) totalPriceView);
                                firstPos = view.getFirstVisiblePosition();
                                lastPos = view.getLastVisiblePosition();
                            }
                            if ((index + 2) >= firstPos
                                    && (index + 2) <= lastPos) {
                                View valueText = ((ListView) totalPriceView).getChildAt(
                                        (index + 2) - firstPos).findViewById(R.id.tv_value);
                                if (valueText instanceof TextView) {
                                    ((TextView) valueText).setText(heji + "");
                                }
                            }
                        }else if("税金".equals(form.name)){
                            // "税金" reaches the same four rows from the other side: sum at index-2,
                            // the "运费金额" row at index-1 and the total at index+1. Either input
                            // therefore rewrites the same total.
                            if (TextUtils.isEmpty(p1.toString())) {
                                value.displayName = "0";
                                value.value = "0";
                            }else{
                                value.displayName = p1.toString();
                                value.value = p1.toString();
                            }
                            // 合计-(商品总额+运费)
                            FormValue beforeValue = adapter.values.get(index - 2);
                            Double beforeD = 0d;
                            if(!TextUtils.isEmpty(beforeValue.value)){
                                beforeD = Double.valueOf(beforeValue.value);
                            }
                            FormValue afterValue = adapter.values.get(index - 1);
                            Double afterD = 0d;
                            if(!TextUtils.isEmpty(afterValue.value)){
                                afterD = Double.valueOf(afterValue.value);
                            }

                            Double taxD = 0d;
                            if(!TextUtils.isEmpty(p1.toString())) {
                                taxD = Double.valueOf(Double.parseDouble(p1.toString()));
                            }
                            Double heji = afterD + (beforeD + taxD);
                            FormValue heFormValue = adapter.values.get(index + 1);

                            heFormValue.displayName = heji + "";
                            heFormValue.value = heji + "";
                            // 找到listview然后再找到对应的TextView显示到界面上
                            ViewParent totalPriceView = feeHolder.name.getParent().getParent();
                            int firstPos = -1;
                            int lastPos = -1;
                            if (totalPriceView instanceof ListView) {
                                ListView view = ((ListView) totalPriceView);
                                firstPos = view.getFirstVisiblePosition();
                                lastPos = view.getLastVisiblePosition();
                            }
                            if ((index + 1) >= firstPos
                                    && (index + 1) <= lastPos) {
                                View valueText = ((ListView) totalPriceView).getChildAt(
                                        (index + 1) - firstPos).findViewById(R.id.tv_value);
                                if (valueText instanceof TextView) {
                                    ((TextView) valueText).setText(heji + "");
                                }
                            }
                        }else{
                            value.displayName = p1.toString();
                            value.value = p1.toString();
                        }

                    }

                    if(productHolder != null) {
                        // For product rows the position comes from the name view's tag, whichever
                        // of the row's fields fired.
                        int position = (int) productHolder.name.getTag();
                        FormValue value = adapter.values.get(position);

                        // A row with no value yet gets seven default cells: blank name, type and
                        // unit, price 0, count 0, discount 1 and amount 0. This way indexes 0 to 6
                        // exist for updateCell.
                        if(TextUtils.isEmpty(value.value)) {
                            value.value = "#c##c##c#0#c#0#c#1#c#0";
                        }
                        if("name".equals(fieldName)) {
                            updateCell(p1.toString(), value, 0, productHolder);
                        }else if("type".equals(fieldName)) {
                            updateCell(p1.toString(), value, 1, productHolder);
                        }else if("unit".equals(fieldName)) {
                            updateCell(p1.toString(), value, 2, productHolder);
                        }else if("price".equals(fieldName)) {
                            // Only price, count and discount feed the amount, so only these
                            // branches recalculate the row and the totals.
                            updateCell(p1.toString(), value, 3, productHolder);
                            recalculateRow(value, productHolder);
                        }else if("count".equals(fieldName)) {
                            updateCell(p1.toString(), value, 4, productHolder);
                            recalculateRow(value, productHolder);
                        }else if("discount_rate".equals(fieldName)) {
                            // A blank discount passes the check as 1 and is stored as "1".
                            Float discountInput = 1f;
                            if(!TextUtils.isEmpty(p1.toString())) {
                                discountInput = Float.parseFloat(p1.toString());
                            }
                            // An out-of-range rate resets the field to "0" and warns instead of
                            // being stored. A non-numeric rate throws from parseFloat into the
                            // catch and is dropped.
                            if(discountInput > 1 || discountInput < 0) {
                                productHolder.discount_rate.setText("0");
                                Toast.makeText(adapter.context, "折扣率必须在0到1之间！", Toast.LENGTH_SHORT).show();
                            }else{
                                updateCell(TextUtils.isEmpty(p1.toString()) ? "1" : p1.toString(), value, 5, productHolder);
                                recalculateRow(value, productHolder);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Every failure here is only logged, so writes made earlier in the same call stay
                // in place.
                Log.e("CRMOrderBaseAdapter", "afterTextChanged===" + e.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
        {
            if(p1 != null){
                // Recorded before each change so afterTextChanged can compare the new text against
                // it.
                previousText = p1.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
        {
        }
    }
