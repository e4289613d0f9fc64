package com.veltafen.ui.mail;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class MailCreateOrgTreeListTypeToken extends com.a.a.c.a<List<OrgTree>> {
    final MailCreateActivity activity;

    MailCreateOrgTreeListTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
