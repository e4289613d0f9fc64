/*
 * Opens a screen from the full application grid. The tapped position is looked up in the activity
 * adapter's item list, and the item's display name is compared by exact string equality against a
 * fixed set of labels to pick the activity class to start. Each match starts a plain intent with
 * no extras. A name that matches none of the labels does nothing.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.ApplicationDragItem;
import com.veltafen.ui.circulate.CirculateActivity;
import com.veltafen.ui.contacts.ContactsMainActivity;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.filemanager.FileMainActivity;
import com.veltafen.ui.mail.MailMainActivity;
import com.veltafen.ui.notice.NoticeMainActivity;
import com.veltafen.ui.schedule.ScheduleMainActivity;

/**
 * Keeps the owning activity so the handler can read its adapter and launch intents from its
 * context.
 */
class ApplicationAllItemClickListener implements AdapterView.OnItemClickListener {
    final ApplicationAllActivity activity;
    ApplicationAllItemClickListener(ApplicationAllActivity a) { activity = a; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's item list directly, with no header offset, so the
        // rows shown must come from that same list in the same order.
        ApplicationDragItem item = activity.adapter.getItems().get(position);
        // Matching is on the visible name, so renaming an item's label means tapping it no longer
        // opens anything.
        if (item.getName().equals("待办")) {
            Intent intent = new Intent(activity, TodoActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("在办")) {

            Intent intent = new Intent(activity, BedoActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("签到")) {

            Intent intent = new Intent(activity, CheckShowActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("邮件")) {
            Intent intent = new Intent(activity, MailMainActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("通讯录")) {
            Intent intent = new Intent(activity, ContactsMainActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("日程表")) {
            Intent intent = new Intent(activity, ScheduleMainActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("公告")) {
            Intent intent = new Intent(activity, NoticeMainActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("文件库")) {
            Intent intent = new Intent(activity, FileMainActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("流转监控")) {
            Intent intent = new Intent(activity, MonitorActivity.class);
            activity.startActivity(intent);
        } else if (item.getName().equals("CRM")) {
            Intent intent = new Intent(activity, CrmActivity.class);
            activity.startActivity(intent);
        }else if (item.getName().equals("传阅工作")) {
            Intent intent = new Intent(activity, CirculateActivity.class);
            activity.startActivity(intent);
        }
    }
}
