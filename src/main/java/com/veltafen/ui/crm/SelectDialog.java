/*
 * Builds and shows a list dialog for picking one or more options of a CRM form field. show parses
 * form.value into FormSelect entries and pre-checks the one equal to values[fieldIndex]. The
 * listener classes share this object's fields: the item listener toggles checked flags and sets
 * selectedIndex, and the OK listener writes the choice into values[fieldIndex] and the holder's
 * text.
 */
package com.veltafen.ui.crm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.veltafen.form.FormSelectAdapter;
import com.veltafen.model.CRM;
import com.veltafen.model.FormView;
import com.veltafen.model.FormViewHolder;
import com.veltafen.moa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectDialog {

    private Context context;
    List<FormView.FormSelect> selectItems;
    FormSelectAdapter adapter;
    int fieldIndex;
    String[] values;
    FormViewHolder.ViewHolder4 holder;
    CRM.Form form;
    /**
     * Stays -1 until an option is tapped; the OK listener then stores the pre-checked entry's
     * plain value.
     */
    int selectedIndex = -1;
    /**
     * Set only by the second constructor. In "radio" mode it makes a repeated tap keep the option
     * checked, and makes an empty pick store "全部" instead of "".
     */
    boolean  multiple;

    public SelectDialog(Context context, int fieldIndex, FormViewHolder.ViewHolder4 holder, String[] values, CRM.Form form) {
        this.context = context;
        this.fieldIndex = fieldIndex;
        this.holder = holder;
        this.values = values;
        this.form = form;
    }

    public SelectDialog(Context context, int fieldIndex, FormViewHolder.ViewHolder4 holder, String[] values, CRM.Form form, boolean multiple){
        this.context = context;
        this.fieldIndex = fieldIndex;
        this.holder = holder;
        this.values = values;
        this.form = form;
        this.multiple = multiple;
    }

    /**
     * Reads initValue as a JSON object and writes the entry keyed by values[valuesLength] into
     * form.value, changing the passed form before it is stored.
     */
    public SelectDialog(Context context, int fieldIndex, FormViewHolder.ViewHolder4 holder, String[] values, CRM.Form form,String initValue,int valuesLength) {
        this.context = context;
        this.fieldIndex = fieldIndex;
        this.holder = holder;
        this.values = values;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // SelectTypeToken supplies the generic Map type Gson needs, which a plain class literal
        // cannot express.
        Map<String, Object> confMap = (Map<String, Object>) gson.fromJson(initValue, new SelectTypeToken(this).getType());
        form.value = (String) confMap.get(values[valuesLength]);
        this.form = form;
    }

    private void showSelectDialog(String selectValues) {
        // A single "$"-free string is split on "&" into options, so "a&b&c" gives a, b and c. More
        // than one "$" part gives one option per part.
        String[] allItem = selectValues != null ? selectValues.split("\\$") : null;
        if (allItem != null) {
            if (allItem.length == 1 && allItem[0].contains("&")) {
                allItem = allItem[0].split("&");
            } else {
                // A value made only of "$" splits into an empty array and is treated like null; an
                // empty string gives one empty part, so no options are built.
                if (allItem.length == 0) {
                    allItem = null;
                }
            }
        } else {
            allItem = null;
        }
        selectItems = new ArrayList<>();
        if (allItem != null && allItem.length > 0 && !TextUtils.isEmpty(allItem[0])) {
            int length = allItem.length;
            for (int i = 0; i < length; i++) {
                String str = allItem[i];
                FormView.FormSelect formSelect = new FormView().new FormSelect();
                // An option starts checked when values[fieldIndex] equals its raw text, including
                // any "parameter&" prefix.
                if (values[fieldIndex] != null && values[fieldIndex].equals(str)) {
                    formSelect.checked = true;
                } else {
                    formSelect.checked = false;
                }
                // With several "$" parts, each part may be "parameter&value": "1&Red$2&Blue" gives
                // values Red and Blue with parameters 1 and 2.
                if (str.contains("&")) {
                    String[] split = str.split("&");
                    formSelect.value = split[1];
                    formSelect.parameter = split[0];
                } else {
                    formSelect.value = str;
                }
                selectItems.add(formSelect);
            }
        }
        View inflate = View.inflate(context, R.layout.dialog_radiolist, null);
        ListView lv = (ListView) inflate.findViewById(R.id.lv_radio);
        adapter = new FormSelectAdapter(context, selectItems);
        lv.setAdapter(adapter);
        // 设置点击事件
        lv.setOnItemClickListener(new SelectDialogItemClickListener(this));
        // 弹出对话框显示
        AlertDialog dialog = new AlertDialog.Builder(context).setView(inflate).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new SelectDialogOkListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new SelectDialogCancelListener(this));
        dialog.show();
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // Enforces a 300 dp minimum height: at density 2.0 that is (int)(600 + 0.5) = 600 px. The
        // negative WRAP_CONTENT and MATCH_PARENT constants also compare below it and are replaced.
        int minHeight = (int) ((300.0f * density) + 0.5f);
        if (attr.height < minHeight) {
            attr.height = minHeight;
            dialog.getWindow().setAttributes(attr);
        }
    }

    public void show(){
        showSelectDialog(form.value);
    }

}
