/*
 * Single-choice tapping for TransferObjsActivity's list: the tapped entry toggles and every other
 * entry is unchecked, so at most one stays checked. selectedItem follows the tapped entry, so
 * tapping the checked entry again unchecks it and sets selectedItem to null.
 */
package com.veltafen.ui.crm;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView;

class TransferObjsItemClickListener implements AdapterView.OnItemClickListener {
    final TransferObjsActivity activity;

    TransferObjsItemClickListener(TransferObjsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i=0;i<this.activity.items.size();i++){
            FormView.FormSelect formSelect = (FormView.FormSelect) activity.items.get(i);
            if(i == position){
                formSelect.checked = !formSelect.checked;
                if(formSelect.checked){
                    this.activity.selectedItem = formSelect;
                }else{
                    this.activity.selectedItem = null;
                }
            }else{
                formSelect.checked = false;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
