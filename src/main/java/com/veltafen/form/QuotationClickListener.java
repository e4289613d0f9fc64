/*
 * Opens QuotationActivity with the row's value as "docid" only when the tapped row is the last
 * form row; taps at any other position do nothing. FormAdapter8 attaches it only to text rows
 * whose value is non-empty.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.quotation.QuotationActivity;

class QuotationClickListener implements View.OnClickListener {
    final FormAdapter8 adapter;
    private final int position;

    QuotationClickListener(FormAdapter8 formAdapter8, int position) {
        this.adapter = formAdapter8;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position == (adapter.forms.size() - 1)) {//当点的是"对应报价单"时
            Intent intent = new Intent(adapter.context, QuotationActivity.class);
            intent.putExtra("docid", adapter.values.get(position).value);
            ((Activity) adapter.context).startActivity(intent);
        }
    }
}
