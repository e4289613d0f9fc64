/*
 * Opens LeadReadActivity for the form's linked lead. It acts only when the value at index 15 is
 * non-empty and moreValues holds a lead whose id is non-empty.
 */
package com.veltafen.form;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.ui.crm.customer.CustomerOtherActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;

/**
 * 查看原线索 按钮监听器
 * */
class LeadReadClickListener implements View.OnClickListener {
    final FormAdapter14 owner;

    LeadReadClickListener(FormAdapter14 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Index 15 is read directly, so values must hold at least 16 entries.
        if (this.owner.moreValues != null && !TextUtils.isEmpty(this.owner.values[15])) {
            CrmMoreValueModel model = (CrmMoreValueModel) this.owner.moreValues.get("lead");
            if (model != null && !TextUtils.isEmpty(model.getId())) {
                Intent intent = new Intent(this.owner.context, LeadReadActivity.class);
                // The start call that follows casts the context to CustomerOtherActivity, so the
                // listener works only inside that screen.
                intent.putExtra("docid", model.getId());
                ((CustomerOtherActivity) this.owner.context).startActivity(intent);
            }

        }
    }
}
