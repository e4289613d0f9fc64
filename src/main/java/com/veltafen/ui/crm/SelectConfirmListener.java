/*
 * Delivers the choice from the owner's option list when its dialog is confirmed. Nothing is sent
 * if no option was tapped (selectedIndex -1). A "radio" form sends the first checked FormSelect or
 * null; any other type sends a list of every checked FormSelect, which may be empty.
 */
package com.veltafen.ui.crm;

import android.content.DialogInterface;

import com.veltafen.model.FormView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SelectConfirmListener implements DialogInterface.OnClickListener {
    final CrmFormClickListener owner;

    SelectConfirmListener(CrmFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.selectedIndex == -1) {
            return;
        }
        Iterator it;
        if ("radio".equals(this.owner.form.type)) {
            FormView.FormSelect result = null;
            // The loop stops at the first checked entry, so at most one result reaches the
            // callback.
            it = owner.selectItems.iterator();
            while (it.hasNext()) {
                FormView.FormSelect formSelect = (FormView.FormSelect)it.next();
                if (formSelect.checked) {
                    result = formSelect;
                    break;
                }
            }
            owner.callback.onResult(result);
        } else {
            List<FormView.FormSelect> list = new ArrayList();
            it = owner.selectItems.iterator();
            while (it.hasNext()) {
                FormView.FormSelect formSelect = (FormView.FormSelect)it.next();
                if (formSelect.checked) {
                    list.add(formSelect);
                }
            }
            owner.callback.onResult(list);
        }
    }
}
