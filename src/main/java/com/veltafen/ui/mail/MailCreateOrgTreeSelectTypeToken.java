package com.veltafen.ui.mail;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class MailCreateOrgTreeSelectTypeToken extends com.google.gson.reflect.TypeToken<List<OrgTree>> {
    final MailCreateActivity activity;

    MailCreateOrgTreeSelectTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
