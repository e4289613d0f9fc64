/*
 * Keeps the adapter's value list in step with what the user types in form rows, and recalculates
 * product and order totals. Each instance is bound to one holder kind, chosen by its constructor.
 * afterTextChanged reads the row position from the holder's view tag and writes the text into
 * adapter.values. For product rows it edits one "#c#"-separated field, then recomputes the line
 * total, the sum row and the total row. sumStart and sumCount mark where product rows sit, and the
 * rows after them are found by fixed offsets. Visible summary cells are set directly on their row
 * views, since notifyDataSetChanged is not called here.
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
import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder.ViewHolder13;
import com.veltafen.model.CRMViewHolder.ViewHolder2;
import com.veltafen.model.CRMViewHolder.ViewHolder5;
import com.veltafen.model.CRMViewHolder.ViewHolder6;

class CRMFormTextWatcher implements TextWatcher {
    final FormAdapter9 adapter;
    /**
     * Set by beforeTextChanged to the old text. afterTextChanged does nothing when the text is
     * unchanged, so a setText with the same text writes nothing back.
     */
    String previousText;
    ViewHolder5 holder5 = null;
    ViewHolder2 holder2 = null;
    ViewHolder6 holder6 = null;
    ViewHolder13 holder13 = null;
    /**
     * Set only by the ViewHolder13 constructor, and picks the product field this watcher edits.
     * Any other value leaves the row untouched, apart from the empty-value default.
     */
    String fieldName;

    CRMFormTextWatcher(FormAdapter9 formAdapter9, ViewHolder2 holder2) {
        this.adapter = formAdapter9;
        this.holder2 = holder2;
        previousText = "";
    }

    CRMFormTextWatcher(FormAdapter9 formAdapter9, ViewHolder5 holder5) {
        this.adapter = formAdapter9;
        this.holder5 = holder5;
        previousText = "";
    }

    public CRMFormTextWatcher(FormAdapter9 formAdapter9, ViewHolder6 holder6) {
        this.adapter = formAdapter9;
        this.holder6 = holder6;
        previousText = "";
    }

    public CRMFormTextWatcher(FormAdapter9 formAdapter9, ViewHolder13 holder, String fieldName) {
        this.adapter = formAdapter9;
        this.holder13 = holder;
        this.fieldName = fieldName;
        previousText = "";
    }

    /**
     * Recomputes one product row's line total, then the order's sum and total rows. Field 6
     * becomes price (field 3) times count (field 4) times discount rate (field 5). For example,
     * "A#c#B#c#pcs#c#10#c#3#c#0.5#c#0" gives 15.0, stored as "15.0". Parse or index errors are
     * caught and logged, and anything already written stays.
     */
    private void calculateFormula(CRM.FormValue fieldValue, ViewHolder13 holder13) {
        try {
            String[] fieldValueArray = fieldValue.value.split("#c#");

            BigDecimal input = new BigDecimal(fieldValueArray[3]).multiply(new BigDecimal(fieldValueArray[4]));

            BigDecimal ztj = input.multiply(new BigDecimal(fieldValueArray[5]));

            applyFieldValue(Double.toString(ztj.doubleValue()), fieldValue, 6, holder13);

            // Adds the last field of each product row from sumStart to sumStart+sumCount-1, with
            // an empty row adding zero. Line totals 15.0 and 4.5 give the sum row "19.5".
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < adapter.sumCount; i++) {
                CRM.FormValue value = adapter.values.get(adapter.sumStart + i);
                if (TextUtils.isEmpty(value.value)) {
                    sum = sum.add(BigDecimal.ZERO);
                } else {
                    String[] v = value.value.split("#c#");
                    sum = sum.add(new BigDecimal(v[v.length - 1]));
                }
            }
            CRM.FormValue sumlFormValue = adapter.values.get(adapter.sumStart + adapter.sumCount);
            sumlFormValue.displayName = Double.toString(sum.doubleValue());
            sumlFormValue.value = Double.toString(sum.doubleValue());

            // The ListView is looked up four parents above the name view, so this depends on the
            // row layout's nesting. If it is not a ListView, both positions stay -1 and no row
            // passes the range check, so only the stored values change.
            ViewParent parent = holder13.name.getParent().getParent().getParent().getParent();
            int firstPosition = -1, lastPosition = -1;
            if (parent instanceof ListView) {
                firstPosition = ((ListView) parent).getFirstVisiblePosition();
                lastPosition = ((ListView) parent).getLastVisiblePosition();
            }

            if (adapter.sumStart + adapter.sumCount >= firstPosition && adapter.sumStart + adapter.sumCount <= lastPosition) {
                // A ListView's children are only its visible rows, so the child index is the
                // adapter position minus the first visible position.
                View contentView = ((ListView) parent).getChildAt(adapter.sumStart + adapter.sumCount - firstPosition).findViewById(R.id.tv_value);
                if (contentView instanceof TextView) {
                    ((TextView) contentView).setText("" + sum.doubleValue());
                }
            }

            //总计
            CRM.FormValue subtotalFormValue = adapter.values.get(adapter.sumStart + adapter.sumCount + 1);
            // The two rows after the sum row are parsed, with empty read as 0.0, and added to the
            // sum in the third row after it. For example, sum 19.5 plus 5 and 1.2 gives about
            // 25.7.
            Double Gf = TextUtils.isEmpty(subtotalFormValue.value) ? 0.0 : Double.parseDouble(subtotalFormValue.value);
            CRM.FormValue kssFormValue = adapter.values.get(adapter.sumStart + adapter.sumCount + 2);
            Double Yf = TextUtils.isEmpty(kssFormValue.value) ? 0.0 : Double.parseDouble(kssFormValue.value);
            CRM.FormValue zjFormValue = adapter.values.get(adapter.sumStart + adapter.sumCount + 3);
            Double countl = Gf + Yf + sum.doubleValue();
            zjFormValue.displayName = countl.toString();
            zjFormValue.value = countl.toString();
            if (adapter.sumStart + adapter.sumCount + 3 >= firstPosition && adapter.sumStart + adapter.sumCount + 3 <= lastPosition) {
                View contentView = ((ListView) parent).getChildAt(adapter.sumStart + adapter.sumCount + 3 - firstPosition).findViewById(R.id.tv_value);
                if (contentView instanceof TextView) {
                    ((TextView) contentView).setText("" + countl);
                }
            }

        } catch (Exception ex) {
            Log.e("CRMOrderBaseAdapter", "handlerFormula==" + ex.toString());
        }
    }

    /**
     * Replaces one field of the "#c#"-separated value and writes the rejoined string to both value
     * and displayName, storing empty input as "0". String.split drops trailing empty fields, so a
     * value with too few fields throws at the assignment. That is caught and logged before
     * anything changes.
     */
    private void applyFieldValue(String value, CRM.FormValue fieldValue, int index, ViewHolder13 holder13) {
        try {
            String[] fieldValueArray = fieldValue.value.split("#c#");
            fieldValueArray[index] = TextUtils.isEmpty(value) ? "0" : value;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < fieldValueArray.length; i++) {
                if (i == 0) sb.append(fieldValueArray[i]);
                else sb.append("#c#").append(fieldValueArray[i]);

            }
            fieldValue.value = sb.toString();
            fieldValue.displayName = sb.toString();
            // Only the line total, index 6, is echoed to the row's sum view.
            if (index == 6) {
                holder13.sum.setText(TextUtils.isEmpty(fieldValueArray[fieldValueArray.length - 1]) ? "0" : fieldValueArray[fieldValueArray.length - 1]);
            }

        } catch (Exception ex) {
            Log.e("CRMOrderBaseAdapter", "handProductData" + ex.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (!previousText.equals(editable.toString())) {
                if (holder2 != null) {
                    // The tag must be an Integer holding the adapter position. Otherwise the cast
                    // throws, and the exception is caught and logged below.
                    int position = (int) holder2.value.getTag();
                    CRM.FormValue fieldValue = adapter.values.get(position);
                    fieldValue.displayName = editable.toString();
                    fieldValue.value = editable.toString();
                }
                if (holder5 != null) {
                    int position = (int) holder5.value.getTag();
                    CRM.FormValue fieldValue = adapter.values.get(position);
                    fieldValue.displayName = editable.toString();
                    fieldValue.value = editable.toString();
                }

                if (holder6 != null) {
                    int position = (int) holder6.value.getTag();
                    CRM.FormValue fieldValue = adapter.values.get(position);
                    CRM.Form row = adapter.forms.get(position);

                    // For the row named "运费金额", the neighbours are at fixed offsets: the row
                    // before it and the row after it are added to this value, and the total sits
                    // two rows below. This matches calculateFormula, which puts the sum row at
                    // sumStart+sumCount and the total at +3. Empty text is stored as "0".
                    if ("运费金额".equals(row.name)) {
                        if (TextUtils.isEmpty(editable.toString())) {
                            fieldValue.displayName = "0";
                            fieldValue.value = "0";
                        } else {
                            fieldValue.displayName = editable.toString();
                            fieldValue.value = editable.toString();
                        }
                        //总计
                        CRM.FormValue subtotalFormValue = adapter.values.get(position - 1);
                        Double Gf = TextUtils.isEmpty(subtotalFormValue.value) ? 0.0 : Double.parseDouble(subtotalFormValue.value);
                        CRM.FormValue kssFormValue = adapter.values.get(position + 1);
                        Double Yf = TextUtils.isEmpty(kssFormValue.value) ? 0.0 : Double.parseDouble(kssFormValue.value);
                        Double zf = TextUtils.isEmpty(editable.toString()) ? 0.0 : Double.parseDouble(editable.toString());
                        Double countl = Gf + Yf + zf;
                        CRM.FormValue zjFormValue = adapter.values.get(position + 2);
                        zjFormValue.displayName = countl + "";
                        zjFormValue.value = countl + "";

                        // Here the ListView is two parents above the name view, not four as for
                        // product rows.
                        ViewParent parent = holder6.name.getParent().getParent();
                        int firstPosition = -1, lastPosition = -1;
                        if (parent instanceof ListView) {
                            firstPosition = ((ListView) parent).getFirstVisiblePosition();
                            lastPosition = ((ListView) parent).getLastVisiblePosition();
                        }

                        if (position + 2 >= firstPosition && position + 2 <= lastPosition) {
                            View contentView = ((ListView) parent).getChildAt(position + 2 - firstPosition).findViewById(R.id.tv_value);
                            if (contentView instanceof TextView) {
                                ((TextView) contentView).setText("" + countl);
                            }
                        }

                    } else if ("税金".equals(row.name)) {
                        if (TextUtils.isEmpty(editable.toString())) {
                            fieldValue.displayName = "0";
                            fieldValue.value = "0";
                        } else {
                            fieldValue.displayName = editable.toString();
                            fieldValue.value = editable.toString();
                        }
                        //总计
                        CRM.FormValue subtotalFormValue = adapter.values.get(position - 2);
                        Double Gf = TextUtils.isEmpty(subtotalFormValue.value) ? 0.0 : Double.parseDouble(subtotalFormValue.value);
                        CRM.FormValue kssFormValue = adapter.values.get(position - 1);
                        Double Yf = TextUtils.isEmpty(kssFormValue.value) ? 0.0 : Double.parseDouble(kssFormValue.value);
                        Double zf = TextUtils.isEmpty(editable.toString()) ? 0.0 : Double.parseDouble(editable.toString());
                        Double countl = Gf + zf + Yf;
                        CRM.FormValue zjFormValue = adapter.values.get(position + 1);
                        zjFormValue.displayName = countl + "";
                        zjFormValue.value = countl + "";

                        ViewParent parent = holder6.name.getParent().getParent();
                        int firstPosition = -1, lastPosition = -1;
                        if (parent instanceof ListView) {
                            firstPosition = ((ListView) parent).getFirstVisiblePosition();
                            lastPosition = ((ListView) parent).getLastVisiblePosition();
                        }

                        if (position + 1 >= firstPosition && position + 1 <= lastPosition) {
                            View contentView = ((ListView) parent).getChildAt(position + 1 - firstPosition).findViewById(R.id.tv_value);
                            if (contentView instanceof TextView) {
                                ((TextView) contentView).setText("" + countl);
                            }
                        }

                    } else {
                        fieldValue.displayName = editable.toString();
                        fieldValue.value = editable.toString();
                    }

                }
                if (holder13 != null) {
                    int position = (int) holder13.name.getTag();
                    CRM.FormValue fieldValue = adapter.values.get(position);
                    // A row with no value starts as seven fields: empty name, type and unit, price
                    // 0, count 0, rate 1 and line total 0. This gives calculateFormula all the
                    // indexes it reads.
                    if (TextUtils.isEmpty(fieldValue.value)) {
                        fieldValue.value = "#c##c##c#0#c#0#c#1#c#0";
                    }
                    if ("name".equals(fieldName)) {
                        applyFieldValue(editable.toString(), fieldValue, 0, holder13);
                    } else if ("type".equals(fieldName)) {
                        applyFieldValue(editable.toString(), fieldValue, 1, holder13);
                    } else if ("unit".equals(fieldName)) {
                        applyFieldValue(editable.toString(), fieldValue, 2, holder13);
                    } else if ("price".equals(fieldName)) {
                        // The field is stored before calculateFormula runs, because the formula
                        // reads it back from the updated value. Reversing the order would compute
                        // from the old field.
                        applyFieldValue(editable.toString(), fieldValue, 3, holder13);
                        calculateFormula(fieldValue, holder13);
                    } else if ("count".equals(fieldName)) {
                        applyFieldValue(editable.toString(), fieldValue, 4, holder13);
                        calculateFormula(fieldValue, holder13);
                    } else if ("discount_rate".equals(fieldName)) {
                        // Empty input counts as rate 1. A rate outside 0 to 1 is not stored: the
                        // view is reset to "0" and a toast is shown. Non-numeric text makes
                        // parseFloat throw, which is caught below and leaves the value unchanged.
                        Float rate = 1.0f;
                        if (!TextUtils.isEmpty(editable.toString())) {
                            rate = Float.parseFloat(editable.toString());
                        }

                        if (rate > 1.0f || rate < 0.0f) {
                            holder13.discount_rate.setText("0");
                            Toast.makeText(adapter.context, "折扣率必须在0到1之间！", Toast.LENGTH_SHORT).show();
                        } else {
                            applyFieldValue(TextUtils.isEmpty(editable.toString()) ? "1" : editable.toString(), fieldValue, 5, holder13);
                            calculateFormula(fieldValue, holder13);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            Log.e("CRMQuotationBaseAdapter", "afterTextChanged==" + ex.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Keeps the pre-edit text for the comparison in afterTextChanged.
        if (s != null) previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
