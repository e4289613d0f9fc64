package com.veltafen.ui.mail;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class MailCreateOrgTreeNodeTypeToken extends com.a.a.c.a<List<OrgTree>> {
    final MailCreateActivity activity;

    MailCreateOrgTreeNodeTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
