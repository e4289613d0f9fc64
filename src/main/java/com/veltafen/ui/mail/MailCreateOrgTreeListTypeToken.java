package com.veltafen.ui.mail;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class MailCreateOrgTreeListTypeToken extends com.google.gson.reflect.TypeToken<List<OrgTree>> {
    final MailCreateActivity activity;

    MailCreateOrgTreeListTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
