/*
 * Handles a tap on a main-list item by opening a detail screen chosen by the item's class and the
 * type label given at construction. Office items pass their document fields as extras, mail items
 * pass their id plus fixed strings, and notice items pass a NoticeList as JSON; an item matching
 * no branch starts nothing. The owning MainListAdapter supplies the Context and the JSON
 * converter.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.model.MailGeneral;
import com.veltafen.model.Notice;
import com.veltafen.model.NoticeGeneral;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.ui.BedoDetailActivity;
import com.veltafen.ui.MonitorDetailActivity;
import com.veltafen.ui.TodoDetailActivity;
import com.veltafen.ui.mail.MailDetailActivity;
import com.veltafen.ui.notice.NoticeDetailActivity;

import java.util.Objects;

class ItemClickListener2 implements View.OnClickListener {


    ItemClickListener2(MainListAdapter owner,  Object item, String type) {
        this.owner = owner;
        this.item = item;
        this.type = type;
    }

    final MainListAdapter owner;
    Object item;
    String type;
    @Override
    public void onClick(View v) {
        // Office items open one of three detail screens chosen by the type label; any other label
        // leaves intent null, so no activity starts.
        if (item instanceof OfficeGeneral) {
            OfficeGeneral generel = (OfficeGeneral) item;
            Intent intent = null;
            if ("待办".equals(type)) {
                intent = new Intent(owner.context, TodoDetailActivity.class);
            } else if ("在办".equals(type)) {
                intent = new Intent(owner.context, BedoDetailActivity.class);
            } else if ("流程监控".equals(type)) {
                intent = new Intent(owner.context, MonitorDetailActivity.class);
            }
            if (intent != null) {
                intent.putExtra("docId", generel.getDocId());
                intent.putExtra("title", generel.getTitle());
                intent.putExtra("date", generel.getDate());
                intent.putExtra("nextStep", generel.getNextStep());
                owner.context.startActivity(intent);
            }
        } else if (item instanceof MailGeneral) {
            MailGeneral generel = (MailGeneral) item;
            // Mail items open only when type matches the mail label; the item's id goes under oid,
            // and fixed strings go under actionId, delete and markunread.
            if ("邮件".equals(type)) {
                Intent intent = new Intent(owner.context, MailDetailActivity.class);
                intent.putExtra("oid", generel.getDocId());
                intent.putExtra("type", "Inbox");
                intent.putExtra("actionId", "001;402880301d7abe9a011d7b1f91350002");
                intent.putExtra("date", generel.getDate());
                intent.putExtra("delete", "402880301e6ba9ef011e6c15ef810003");
                intent.putExtra("markunread", "402880301e6c41d1011e6c8fe5b50002");
                owner.context.startActivity(intent);
            }
        } else if (item instanceof NoticeGeneral) {
            NoticeGeneral generel = (NoticeGeneral) item;
            if ("公告".equals(type)) {
                Intent intent = new Intent(owner.context, NoticeDetailActivity.class);
                // Notice items are passed as one NoticeList serialized to JSON under entity, not
                // as separate extras.
                Notice.NoticeList data = Objects.requireNonNull(new Notice()).new NoticeList();
                data.setId(generel.getDocId());
                data.setActionId("001;402880301d896864011d8987b92c0001");
                data.setName(generel.getTitle());
                String noticeList= owner.jsonConverter.toJson(data);
                intent.putExtra("entity", noticeList);
                owner.context.startActivity(intent);
            }
        }
    }
}
