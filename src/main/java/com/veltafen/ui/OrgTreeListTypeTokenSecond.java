/*
 * Gson TypeToken that captures List<Contacts.OrgTree> so JSON can be read into that generic list
 * type; it also holds a MonitorQueryActivity reference.
 */
package com.veltafen.ui;

import com.veltafen.model.Contacts;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrgTreeListTypeTokenSecond extends TypeToken<List<Contacts.OrgTree>> {
	final MonitorQueryActivity activity;

	OrgTreeListTypeTokenSecond(MonitorQueryActivity activity) {
		this.activity = activity;
	}

}
