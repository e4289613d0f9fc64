/*
 * Gson type token capturing List<Contacts.OrgTree>, so a JSON array can be read back as that
 * generic list type.
 */
package com.veltafen.ui.schedule;

import com.veltafen.model.Contacts;

import java.util.List;

class CreateOrgTreeListTypeToken extends com.google.gson.reflect.TypeToken<List<Contacts.OrgTree>> {
    final ScheduleCreateActivity activity;
    CreateOrgTreeListTypeToken(ScheduleCreateActivity activity) { this.activity = activity; }
}
