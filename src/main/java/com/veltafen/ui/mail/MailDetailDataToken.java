/*
 * Gson type token for a list of string-to-string maps; the subclass keeps the generic type so Gson
 * can deserialize into it.
 */
package com.veltafen.ui.mail;

import java.util.List;
import java.util.Map;

class MailDetailDataToken extends com.google.gson.reflect.TypeToken<List<Map<String, String>>> {
    final MailDetailActivity c;

    MailDetailDataToken(MailDetailActivity c) {
        super();
        this.c = c;
    }
}
