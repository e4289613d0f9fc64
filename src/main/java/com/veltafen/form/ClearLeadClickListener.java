/*
 * Clears a lead field by emptying the row's shown text, the owner's stored value at this
 * listener's position, and the id and name of the lead entry in the owner's moreValues map.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.FormViewHolder;

/**
 * 清空按钮监听器
 * */
class ClearLeadClickListener implements View.OnClickListener {
    final FormAdapter14 owner;
    private final int position;

    ClearLeadClickListener(FormAdapter14 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must carry a ViewHolder11 as its tag, or this cast throws.
        FormViewHolder.ViewHolder11 holder = (FormViewHolder.ViewHolder11) view.getTag();
        holder.value.setText("");
        this.owner.values[this.position] = "";
        // A null map or a missing lead entry skips the model reset, while the text and value are
        // still cleared.
        if (this.owner.moreValues != null) {
            CrmMoreValueModel model = (CrmMoreValueModel) this.owner.moreValues.get("lead");
            if (model != null) {
                model.setId("");
                model.setName("");
            }
        }

    }
}
