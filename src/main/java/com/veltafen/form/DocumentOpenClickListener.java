/*
 * Opens a read screen for a linked record when clicked, passing the record id held in the
 * adapter's values. The docType given at construction picks the target screen.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.business.BusinessActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;

class DocumentOpenClickListener implements View.OnClickListener {
    final FormAdapter9 adapter;
    private final int docType;

    DocumentOpenClickListener(FormAdapter9 formAdapter9, int docType) {
        this.adapter = formAdapter9;
        this.docType = docType;
    }

    @Override
    public void onClick(View v) {
        // docType does two jobs. It chooses the screen (1 business, 2 customer, 3 contact person)
        // and is also the index in adapter.values whose value becomes "docid". Any other docType
        // does nothing. The adapter's context must be an Activity, or the cast throws.
        if (docType == 1) {
            Intent intent = new Intent(adapter.context, BusinessActivity.class);
            intent.putExtra("docid", adapter.values.get(docType).value);
            ((Activity) adapter.context).startActivity(intent);
        } else if (docType == 2) {
            Intent intent = new Intent(adapter.context, CustomerReadActivity.class);
            intent.putExtra("docid", adapter.values.get(docType).value);
            ((Activity) adapter.context).startActivity(intent);
        } else if (docType == 3) {
            Intent intent = new Intent(adapter.context, ContactManReadActivity.class);
            intent.putExtra("docid", adapter.values.get(docType).value);
            ((Activity) adapter.context).startActivity(intent);
        }

    }
}
