/*
 * Tracks taps in the owner's option list, the same selectItems that SelectConfirmListener later
 * reads. A "radio" form moves the check to the tapped option, or toggles it off on a second tap of
 * the same one. Other types toggle each option on its own. The position is stored in selectedIndex
 * and the owner's radioAdapter is notified to redraw.
 */
package com.veltafen.ui.crm;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView;

import java.util.Iterator;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final CrmFormClickListener owner;

    SelectItemClickListener(CrmFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("radio".equals(owner.form.type)) {
            if(position != owner.selectedIndex) {
                Iterator iterator = owner.selectItems.iterator();

                while(iterator.hasNext()) {
                    FormView.FormSelect formSelect = (FormView.FormSelect)iterator.next();
                    // Only the first checked entry is cleared before the tapped one is checked.
                    if(formSelect.checked) {
                        formSelect.checked = false;
                        break;
                    }
                }

                ((FormView.FormSelect)owner.selectItems.get(position)).checked = true;
            } else {
                FormView.FormSelect formSelect = (FormView.FormSelect)owner.selectItems.get(position);
                formSelect.checked = formSelect.checked ^ true;
            }
        } else {
            FormView.FormSelect formSelect = (FormView.FormSelect)owner.selectItems.get(position);
            formSelect.checked = formSelect.checked ^ true;
        }

        owner.selectedIndex = position;
        owner.radioAdapter.notifyDataSetChanged();
    }
}
