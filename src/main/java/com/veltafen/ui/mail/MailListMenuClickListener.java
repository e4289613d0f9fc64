/*
 * Handles taps on the mail list's toolbar and folder menu. The navigation buttons (back, home,
 * search, compose and folder title) first close the popup menu if it is open and act only when it
 * is closed. The arrow icon switches between down and up to match the menu's state. The four
 * folder entries set the title, close the menu and, if the folder changed, reset the list state
 * and request that folder's mails with a loading dialog.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.view.LoadingDialog;

class MailListMenuClickListener implements View.OnClickListener {
    final MailListActivity c;

    MailListMenuClickListener(MailListActivity c) {
        this.c = c;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                // While the menu is open, back only closes it, and the screen is finished on the
                // next press.
                if (c.popupMenu.isShowing()) {
                    c.popupMenu.dismiss();
                    c.menuButton.setImageResource(R.drawable.down_blue);
                } else {
                    c.finish();
                }
                break;
            case R.id.iv_home:
                if (c.popupMenu.isShowing()) {
                    c.popupMenu.dismiss();
                    c.menuButton.setImageResource(R.drawable.down_blue);
                } else {
                    intent = new Intent(c, MainActivity.class);
                    c.startActivity(intent);
                }
                break;
            case R.id.tv_search:
                if (c.popupMenu != null && c.popupMenu.isShowing()) {
                    c.popupMenu.dismiss();
                    c.menuButton.setImageResource(R.drawable.down_blue);
                } else {
                    intent = new Intent(c, MailQueryActivity.class);
                    c.startActivity(intent);
                }
                break;
            case R.id.tv_tab_right:
                if (c.popupMenu.isShowing()) {
                    c.popupMenu.dismiss();
                    c.menuButton.setImageResource(R.drawable.down_blue);
                } else {
                    // Compose is started for a result with request code 101, and the send extra is
                    // passed through unchanged.
                    intent = new Intent(c, MailCreateActivity.class);
                    intent.putExtra("send", "402880301d7a851a011d7aaae3580001");
                    c.startActivityForResult(intent, 101);
                }
                break;
            case R.id.ll_tab_middle:
                if (c.popupMenu.isShowing()) {
                    c.popupMenu.dismiss();
                    c.menuButton.setImageResource(R.drawable.down_blue);
                } else {
                    // The menu drops down from the tapped view, offset 10 pixels right and 20
                    // down, and the arrow turns to up_blue while it is open.
                    c.popupMenu.showAsDropDown(v, 10, 20);
                    c.menuButton.setImageResource(R.drawable.up_blue);
                }
                break;
            case R.id.tv_inbox:
                c.titleText.setText("收件箱");
                c.popupMenu.dismiss();
                c.menuButton.setImageResource(R.drawable.down_blue);
                // Picking the folder already shown only closes the menu; otherwise mailType is set
                // before resetState and requestMails run. mailType must be non-null here because
                // equals is called on it.
                if (!c.mailType.equals("Inbox")) {
                    c.mailType = "Inbox";
                    c.resetState();
                    c.requestMails(new LoadingDialog(c, "数据加载中..."));
                }
                break;
            case R.id.tv_outbox:
                c.titleText.setText("发件箱");
                c.popupMenu.dismiss();
                c.menuButton.setImageResource(R.drawable.down_blue);
                // Same rule as the inbox entry, for the outbox folder.
                if (!c.mailType.equals("Outbox")) {
                    c.mailType = "Outbox";
                    c.resetState();
                    c.requestMails(new LoadingDialog(c, "数据加载中..."));
                }
                break;
            case R.id.tv_dustbin:
                c.titleText.setText("已删除");
                c.popupMenu.dismiss();
                c.menuButton.setImageResource(R.drawable.down_blue);
                // Same rule as the inbox entry, for the trash folder, whose deletes are permanent.
                if (!c.mailType.equals("Trash")) {
                    c.mailType = "Trash";
                    c.resetState();
                    c.requestMails(new LoadingDialog(c, "数据加载中..."));
                }
                break;
            case R.id.tv_draft:
                c.titleText.setText("草稿箱");
                c.popupMenu.dismiss();
                c.menuButton.setImageResource(R.drawable.down_blue);
                // Same rule as the inbox entry, for the draft folder, where tapping a row opens it
                // for editing.
                if (!c.mailType.equals("Draft")) {
                    c.mailType = "Draft";
                    c.resetState();
                    c.requestMails(new LoadingDialog(c, "数据加载中..."));
                }
                break;
            default:
                break;
        }
    }

}
