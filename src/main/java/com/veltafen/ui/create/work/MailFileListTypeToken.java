/*
 * Captures List<MailFile> as a runtime type so Gson can deserialize a JSON array of mail files.
 */
package com.veltafen.ui.create.work;

import com.veltafen.model.Mail.MailFile;

import java.util.List;

class MailFileListTypeToken extends com.google.gson.reflect.TypeToken<List<MailFile>>{

	final CreateWorkActivity activity;
	MailFileListTypeToken(CreateWorkActivity activity){
		this.activity = activity;
	}
}
