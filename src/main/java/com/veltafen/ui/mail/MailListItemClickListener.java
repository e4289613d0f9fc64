/*
 * Handles a tap on a mail list row. An open popup menu is closed first. Otherwise the tapped mail
 * is opened for editing as a draft, opened as a read mail, or marked read if it is unread.
 */
package com.veltafen.ui.mail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.moa.R;

class MailListItemClickListener implements AdapterView.OnItemClickListener {
    final MailListActivity c;

    MailListItemClickListener(MailListActivity c) {
        this.c = c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (c.popupMenu.isShowing()) {
            c.popupMenu.dismiss();

            c.menuButton.setImageResource(R.drawable.down_blue);
        } else {
            // Only positions 1 to mails.size() map to mails; position 3, for example, is mail
            // index 2, and other positions are ignored.
            if (position < 1 || position > c.mails.size()) {
                return;
            }
            // 列表带有头部，位置需减一
            if (view.getScrollX() == 0) {
                if (!TextUtils.isEmpty(c.mailType) && c.mailType.equals("Draft")) {
                    c.openCreate(position - 1);
                } else {
                    if (c.mails.get(position - 1).isRead()) {
                        c.openDetail(position - 1);
                    } else {
                        // The index is stored first because markRead works on selectedIndex and
                        // not on a passed position.
                        c.selectedIndex = position - 1;
                        c.markRead();
                    }
                }
            }
        }
    }
}
