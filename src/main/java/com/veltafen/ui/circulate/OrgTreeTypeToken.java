/*
 * Captures the generic type List<Contacts.OrgTree> so Gson can deserialize JSON into a typed list.
 */
package com.veltafen.ui.circulate;

import com.veltafen.model.Contacts;

import java.util.List;

class OrgTreeTypeToken extends com.google.gson.reflect.TypeToken<List<Contacts.OrgTree>> {
	final CirculateReceiveActivity activity;
	OrgTreeTypeToken(CirculateReceiveActivity activity){this.activity=activity;}
}
