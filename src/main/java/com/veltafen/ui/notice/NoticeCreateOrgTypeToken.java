/*
 * Gives Gson the generic type List<OrgTree> so organisation JSON from the picker can be read back
 * as a typed list.
 */
package com.veltafen.ui.notice;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class NoticeCreateOrgTypeToken extends com.google.gson.reflect.TypeToken<List<OrgTree>> {
	
	final NoticeCreateActivity activity;
	
	NoticeCreateOrgTypeToken(NoticeCreateActivity noticecreateactivity) {
		super();
		activity = noticecreateactivity;
	}
}
