/*
 * Opens MailAttachmentActivity for the owning FileDetailAdapter's attachment and oid, with the
 * lookup type fixed to docid; the fields are read at click time, so they carry whatever the
 * adapter last stored.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.mail.MailAttachmentActivity;

class AttachmentClickListener implements View.OnClickListener {
    final FileDetailAdapter owner;

    AttachmentClickListener(FileDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, MailAttachmentActivity.class);
        intent.putExtra("attachment", this.owner.attachment);
        intent.putExtra("oid", this.owner.oid);
        intent.putExtra("type", "docid");
        // The database name is added only when the stored platform is IOA; with no stored value
        // the default A8 is compared, so it is left out.
        if ("IOA".equals(this.owner.preferences.getString("platform", "A8"))) {
            intent.putExtra("DbName", this.owner.dbName);
        }

        this.owner.context.startActivity(intent);
    }
}
