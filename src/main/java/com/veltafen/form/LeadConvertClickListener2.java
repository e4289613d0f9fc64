/*
 * Opens LeadConvertSelectActivity for the lead table with empty related fields. It first records
 * the clicked position in the owner's focusedPosition and passes moreValues as JSON. The result
 * returns to the hosting activity under request code 201, so the owner's context must be an
 * Activity.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.lead.LeadConvertSelectActivity;

/**
 * 转换按钮监听器
 * */
class LeadConvertClickListener2 implements View.OnClickListener {
    final FormAdapter14 owner;
    private final int position;

    LeadConvertClickListener2(FormAdapter14 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.owner.focusedPosition = this.position;
        Intent intent = new Intent(this.owner.context, LeadConvertSelectActivity.class);
        intent.putExtra("tableName", "lead");
        intent.putExtra("relatedTableName", "");
        intent.putExtra("relatedId", "");
        intent.putExtra("flag", "lead");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The token supplies the full map type so that Gson serializes each entry as a
        // CrmMoreValueModel.
        intent.putExtra("moreValue", gson.toJson(this.owner.moreValues, (new MoreValueTypeToken(this)).getType()));
        ((Activity) this.owner.context).startActivityForResult(intent, 201);
    }
}
