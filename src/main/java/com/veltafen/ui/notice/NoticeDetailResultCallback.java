/*
 * Parses the notice-detail response and either fills the detail screen or hands over to the
 * activity's session-expired handling.
 */
package com.veltafen.ui.notice;

import android.util.Log;

import com.veltafen.model.Notice.NoticeDetail;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class NoticeDetailResultCallback implements StringCallback {
	final NoticeDetailActivity activity;
	
	NoticeDetailResultCallback(NoticeDetailActivity noticedetailactivity) {
		super();
		activity = noticedetailactivity;
	}
	
	@Override
	public void onResult(String s) {
		Log.i("result", s);
		XmlPullTool pull = new XmlPullTool();
		Map<String, Object> results = pull.readNoticeDetail(s);
		// Both a missing entity and an entity that is not a NoticeDetail are handled as an expired
		// session.
		if (results.get("entity") != null) {
			Object entity = results.get("entity");
			Object attach = results.get("attach");
			// attachJson is stored before the type check, so it can be set even when the
			// session-expired branch then runs.
			if(attach!=null){
				activity.attachJson = attach.toString();
			}
			if (entity instanceof NoticeDetail) {
				activity.detail = (NoticeDetail) entity;
				activity.fillViews();
			} else {
				activity.handleSessionExpired();
			}
		} else {
			activity.handleSessionExpired();
		}
	}
}
