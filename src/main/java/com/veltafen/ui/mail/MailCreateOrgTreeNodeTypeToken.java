package com.veltafen.ui.mail;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class MailCreateOrgTreeNodeTypeToken extends com.google.gson.reflect.TypeToken<List<OrgTree>> {
    final MailCreateActivity activity;

    MailCreateOrgTreeNodeTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
