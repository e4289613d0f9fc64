/*
 * Writes SelectDialog's choice back to the form when OK is pressed. values[fieldIndex] gets the
 * stored text, which may carry "=parameter", and the holder's text shows the visible value. What
 * is written depends on whether any option was tapped and on the form type.
 */
package com.veltafen.ui.crm;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.veltafen.model.FormView;

import java.util.Iterator;

class SelectDialogOkListener implements DialogInterface.OnClickListener {
    final SelectDialog owner;

    SelectDialogOkListener(SelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FormView.FormSelect result = null;
        Iterator it;
        if(owner.selectedIndex != -1) {
            // 单选
            if ("radio".equals(owner.form.type)) {
                it = owner.selectItems.iterator();

                while (it.hasNext()) {
                    FormView.FormSelect formSelect = (FormView.FormSelect) it.next();
                    if (formSelect.checked) {
                        result = formSelect;
                        break;
                    }
                }

                if(result != null) {
                    // With value "Red" and parameter "1", the stored text is "Red=1" while the
                    // field shows "Red". If nothing is checked, the field is cleared, or set to
                    // "全部" in multiple mode.
                    owner.values[owner.fieldIndex] = result.value + (TextUtils.isEmpty(result.parameter) ? "" : "=" + result.parameter);
                    owner.holder.value.setText(result.value);
                } else {
                    // 如果没选择，设置选择为空
                    if(!owner.multiple) {
                        owner.values[owner.fieldIndex] = "";
                        owner.holder.value.setText("");
                    } else {
                        // 多选模式
                        owner.values[owner.fieldIndex] = "全部";
                        owner.holder.value.setText("全部");
                    }
                }
            } else {
                // 复选
                StringBuilder stringBuilder = new StringBuilder();

                String selectVal;
                // The loop's update step rebuilds the builder from its own text, so the content
                // carries over unchanged. Only the first checked option gets its "=parameter";
                // later ones add ",value", so Red(1) and Blue(2) give "Red=1,Blue".
                for(it = owner.selectItems.iterator(); it.hasNext(); stringBuilder = new StringBuilder(selectVal)) {
                    FormView.FormSelect formSelect = (FormView.FormSelect)it.next();
                    if(formSelect.checked) {
                        if (TextUtils.isEmpty(stringBuilder)) {
                            stringBuilder.append(formSelect.value + (TextUtils.isEmpty(formSelect.parameter) ? "" : "=" + formSelect.parameter));
                        } else {
                            stringBuilder.append(",").append(formSelect.value);
                        }
                    }
                    selectVal = stringBuilder.toString();
                }

                owner.values[owner.fieldIndex] = stringBuilder.toString();
                owner.holder.value.setText(stringBuilder.toString());
            }
        } else {
            // 没有作出选择，将第一个选中项作为默认值
            it = owner.selectItems.iterator();
            // With no tap, the entry pre-checked by SelectDialog is kept and stored as its value
            // alone, without a parameter. With none pre-checked, the field becomes "".
            while (it.hasNext()) {
                FormView.FormSelect formSelect = (FormView.FormSelect) it.next();
                if (formSelect.checked) {
                    result = formSelect;
                    break;
                }
            }
            String value = "";
            if(result  != null) {
                value = result.value;
            }
            owner.values[owner.fieldIndex] = value;
            owner.holder.value.setText(value);
        }

    }
}
