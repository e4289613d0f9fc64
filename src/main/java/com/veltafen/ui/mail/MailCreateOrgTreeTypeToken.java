package com.veltafen.ui.mail;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class MailCreateOrgTreeTypeToken extends com.google.gson.reflect.TypeToken<List<OrgTree>> {
    final MailCreateActivity activity;

    MailCreateOrgTreeTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
