/*
 * Gives Gson the generic type List<MailFile> for turning the create screen's attachment JSON back
 * into objects.
 */
package com.veltafen.ui.notice;

import com.veltafen.model.Mail.MailFile;

import java.util.List;

class NoticeCreateFileTypeToken extends com.google.gson.reflect.TypeToken<List<MailFile>> {

	final NoticeCreateActivity activity;
	
	NoticeCreateFileTypeToken(NoticeCreateActivity noticecreateactivity) {
		super();
		activity = noticecreateactivity;
	}
}
