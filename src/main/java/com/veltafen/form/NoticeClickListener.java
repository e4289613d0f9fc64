/*
 * Opens NoticeMainActivity from the main list adapter's context; MainListAdapter attaches it to
 * the view-all button of the 公告 group.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.notice.NoticeMainActivity;

class NoticeClickListener implements View.OnClickListener {

	NoticeClickListener(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	final MainListAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, NoticeMainActivity.class);
		adapter.context.startActivity(intent);
	}

}
