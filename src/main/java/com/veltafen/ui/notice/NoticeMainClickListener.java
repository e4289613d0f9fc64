/*
 * Handles NoticeMainActivity's title-bar buttons and its popup menu; while the popup is open, back
 * and home only close it. Picking a menu item that is not the current tab switches tabType, resets
 * the paging fields and requests the new tab's list with a loading dialog.
 */
package com.veltafen.ui.notice;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.view.LoadingDialog;

class NoticeMainClickListener implements View.OnClickListener {
	final NoticeMainActivity activity;
	
	NoticeMainClickListener(NoticeMainActivity noticemainactivity) {
		super();
		activity = noticemainactivity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.menuButton.setImageResource(R.drawable.down_blue);
			} else {
				activity.finish();
			}
			break;
		case R.id.iv_home:
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.menuButton.setImageResource(R.drawable.down_blue);
			} else {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		// NoticeCreateActivity is started without a request code, so the list is not reloaded when
		// it returns.
		case R.id.tv_tab_right:{
			Intent intent = new Intent(activity, NoticeCreateActivity.class);
			activity.startActivity(intent);
			break;
		}
		case R.id.ll_tab_middle:
			
			// The middle tab toggles the popup, showing it 10 px right of and 20 px below the tab,
			// and flips the arrow icon to match.
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.menuButton.setImageResource(R.drawable.down_blue);
			} else {
				activity.popupWindow.showAsDropDown(v, 10, 20);
				activity.menuButton.setImageResource(R.drawable.up_blue);
			}
			break;
		case R.id.tv_own:
			activity.popupWindow.dismiss();
			activity.menuButton.setImageResource(R.drawable.down_blue);
			
			// Choosing the tab already shown only closes the menu. Clearing refreshing and
			// nextPageStart makes handleData replace the list without the refresh toast.
			if (activity.tabType != 1) {
				activity.middleTab.setText(R.string.notice_all);
				activity.tabType = 1;
				
				activity.refreshing = false;
				activity.nextPageStart = null;
				
				activity.getNetData(new LoadingDialog(activity, "数据加载中..."));
			}
			break;
		case R.id.tv_share:
			activity.popupWindow.dismiss();
			activity.menuButton.setImageResource(R.drawable.down_blue);
			
			// Switching to tab 2 resets pageCount and firstPage with the request. Choosing the
			// current tab sends no request and keeps them.
			if (activity.tabType != 2) {
				activity.pageCount = 0;
				activity.firstPage = true;
				// If platform matches neither value, the title keeps its current text.
				if ("A8".equals(activity.platform)) {
					activity.middleTab.setText(R.string.notice_unread);
				} else if ("IOA".equals(activity.platform)) {
					activity.middleTab.setText(R.string.notice_recent);
				}
				
				
				activity.tabType = 2;
				
				activity.refreshing = false;
				activity.nextPageStart = null;
				
				// A failure of the unread-count request is only printed and does not stop the list
				// request below.
				try {
					activity.requestUnreadCount();
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.getNetData(new LoadingDialog(activity, "数据加载中..."));
			}
			
			break;
		default:
			break;
		}
	}
}
