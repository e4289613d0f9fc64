/*
 * Gson type token for a list of MailFile objects, which lets Gson rebuild the generic list from
 * JSON.
 */
package com.veltafen.ui.mail;

import com.veltafen.model.Mail;

import java.util.List;

class MailFileListToken extends com.google.gson.reflect.TypeToken<List<Mail.MailFile>> {
    final MailFileActivity c;

    MailFileListToken(MailFileActivity c) {
        super();
        this.c = c;
    }
}
