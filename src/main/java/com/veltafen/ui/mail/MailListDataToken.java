/*
 * Gson type token for a list of string-to-string maps, keeping the generic type for
 * deserialization.
 */
package com.veltafen.ui.mail;

import java.util.List;
import java.util.Map;

class MailListDataToken extends com.google.gson.reflect.TypeToken<List<Map<String, String>>> {
    final MailListActivity c;

    MailListDataToken(MailListActivity c) {
        super();
        this.c = c;
    }
}
