/*
 * Updates SelectDialog's checked flags when an option is tapped, then redraws the list. A "radio"
 * form keeps one option checked, while any other type toggles options independently. Each tap
 * records its position in selectedIndex for the OK listener.
 */
package com.veltafen.ui.crm;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView;

import java.util.Iterator;

class SelectDialogItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDialog owner;

    SelectDialogItemClickListener(SelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("radio".equals(this.owner.form.type)) {
            // Tapping a new option, e.g. C while A is checked, clears A and checks C. In multiple
            // mode a repeated tap on C clears and rechecks it, so C stays checked.
            if(position != owner.selectedIndex || owner.multiple) {
                // 之前已经选择过了，重新选择，需要取消之前选择的checked
                Iterator iterator = owner.selectItems.iterator();
                while(iterator.hasNext()) {
                    FormView.FormSelect formSelect = (FormView.FormSelect)iterator.next();
                    if(formSelect.checked) {
                        formSelect.checked = false;
                        break;
                    }
                }
                // 设置当前选择这checked
                ((FormView.FormSelect)owner.selectItems.get(position)).checked = true;
            } else {
                // 重复点击同一项时切换选中状态
                FormView.FormSelect formSelect = (FormView.FormSelect)owner.selectItems.get(position);
                // Without multiple, a second tap on the same option unchecks it and leaves nothing
                // selected.
                formSelect.checked = formSelect.checked ^ true;
            }
        } else {
            // checkbox
            FormView.FormSelect formSelect = (FormView.FormSelect)owner.selectItems.get(position);
            formSelect.checked = formSelect.checked ^ true;
        }

        owner.selectedIndex = position;
        owner.adapter.notifyDataSetChanged();
    }
}
