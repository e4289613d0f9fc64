/*
 * Builds the mail detail screen from the server's reply. The reply is parsed into a MailDetail.
 * Its action ids decide which toolbar controls show, and its type picks one of two layouts, which
 * is inflated into the cleared content scroll view. A null parse sends the user to login instead.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltafen.form.FileDetailAdapter2;
import com.veltafen.moa.R;
import com.veltafen.model.Mail;
import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.ui.view.ScrollViewListView;
import com.veltafen.xml.XmlPullTool;

import java.util.List;
import java.util.Map;

class MailDetailLoadCallback implements StringCallback {
    final MailDetailActivity c;

    MailDetailLoadCallback(MailDetailActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String result) {
        Log.i("send", "邮箱:" + result);

        XmlPullTool tool = new XmlPullTool();
        Mail.MailDetail detail = tool.readMailDetail(result);

        if (detail != null) {
            // Old content is removed first so that a reload does not stack a second layout under
            // the first.
            c.contentScroll.removeAllViews();

            c.actionIds = detail.getActionIds();
            // The reply icon is hidden only when neither a reply nor a forward action id is
            // present.
            if (c.actionIds.get("回复") == null && c.actionIds.get("转发") == null) {
                c.replyIcon.setVisibility(View.GONE);
            } else {
                c.replyIcon.setVisibility(View.VISIBLE);
            }
            // The menu is shown if any action exists, including delete, mark-unread or the oid
            // list held by the activity; this callback never sets it back to GONE.
            if (c.actionIds.get("回复") != null || c.actionIds.get("转发") != null
                    || c.deleteAction != null || c.markUnreadAction != null
                    || c.oidList != null) {
                c.menuLayout.setVisibility(View.VISIBLE);
            }
            if (detail.isOthertype()) {
                LayoutInflater inflater = LayoutInflater.from(c);
                View view = inflater.inflate(R.layout.mail_detail_other, null);
                c.contentScroll.addView(view);

                ScrollViewListView listView = (ScrollViewListView) view.findViewById(R.id.sv_list);
                c.attachLayout = (LinearLayout) view.findViewById(R.id.ll_attachment);
                // Each map in the detail's data becomes one row of the list through
                // FileDetailAdapter2.
                List<Map<String, String>> list = detail.getData();
                listView.setAdapter(new FileDetailAdapter2(c, list));

                // The attachment bar is shown only when the view-attachment action id is present.
                if (detail.getActionIds().get("查看附件") != null) {
                    c.attachLayout.setVisibility(View.VISIBLE);
                } else {
                    c.attachLayout.setVisibility(View.GONE);
                }
            } else {
                LayoutInflater inflater = LayoutInflater.from(c);
                View view = inflater.inflate(R.layout.mail_detail_normal, null);
                c.contentScroll.addView(view);

                // The views are looked up before showMailDetail runs, so the activity's fields
                // point into the layout that was just inflated.
                c.senderView = (TextView) view.findViewById(R.id.tv_sender);
                c.receiverView = (TextView) view.findViewById(R.id.tv_receiver);
                c.copyView = (TextView) view.findViewById(R.id.tv_copy);
                c.subjectView = (TextView) view.findViewById(R.id.tv_subject);
                c.contentView = (WebView) view.findViewById(R.id.wv_content);
                c.dateView = (TextView) view.findViewById(R.id.tv_date);
                c.attachLayout = (LinearLayout) view.findViewById(R.id.ll_attachment);
                c.copyLayout = (LinearLayout) view.findViewById(R.id.ll_copy);

                c.showMailDetail(detail);
            }
            // Both branches assign attachLayout, so the click listener is attached to the
            // attachment bar of the current layout.
            c.attachLayout.setOnClickListener(c.itemClickListener);
        } else {
            Intent intent = new Intent(c, LoginActivity.class);
            c.startActivity(intent);
        }
    }

}
