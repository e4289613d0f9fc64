/*
 * Handles a delete request on a list row. It chooses a permanent delete in the trash folder and an
 * ordinary delete in every other folder.
 */
package com.veltafen.ui.mail;

import android.text.TextUtils;

import com.veltafen.form.OnMailDeleteListener;

class MailListPageSelectListener implements OnMailDeleteListener {
    final MailListActivity c;

    MailListPageSelectListener(MailListActivity c) {
        this.c = c;
    }

    @Override
    public void onDelete(int position) {
        if (c.mailType.equals("Trash")) {
            // The id must have exactly two parts split by a semicolon and is replaced by the
            // second one; a;b becomes b. Any other form deletes nothing.
            if (!TextUtils.isEmpty(c.deleteForeverId) && c.deleteForeverId.split(";").length == 2) {
                c.deleteForeverId = c.deleteForeverId.split(";")[1];
                c.selectedIndex = position;
                c.deleteForever();
            }
        } else {
            if (!TextUtils.isEmpty(c.deleteId) && c.deleteId.split(";").length == 2) {
                c.deleteId = c.deleteId.split(";")[1];
                c.selectedIndex = position;
                c.deleteMail();
            }
        }
        // The adapter is refreshed whether or not a delete was started.
        c.adapter.notifyDataSetChanged();
    }

}
