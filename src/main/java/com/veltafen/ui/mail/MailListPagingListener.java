/*
 * Drives pull-to-refresh and load-more for the mail list through requestMails, with nextPageStart
 * as the paging cursor.
 */
package com.veltafen.ui.mail;

import android.text.TextUtils;
import android.widget.Toast;

import com.veltafen.ui.view.XListViewListener;

class MailListPagingListener implements XListViewListener {
    final MailListActivity c;

    MailListPagingListener(MailListActivity c) {
        this.c = c;
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the refresh request start with no page start, and no loading
        // dialog is passed.
        c.nextPageStart = null;
        c.requestMails(null);
    }

    @Override
    public void onLoadMore() {
        // An empty nextPageStart means there is no further page. stopFooterRefresh ends the loading
        // state.
        if (!TextUtils.isEmpty(c.nextPageStart)) {
            c.requestMails(null);
        } else {
            c.listView.stopFooterRefresh();
            Toast.makeText(c, "已经是最后一页了", Toast.LENGTH_SHORT).show();
        }
    }
}
