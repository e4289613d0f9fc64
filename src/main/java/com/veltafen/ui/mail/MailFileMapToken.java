/*
 * Gson type token for a map from string keys to values of any type.
 */
package com.veltafen.ui.mail;

import java.util.Map;

class MailFileMapToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    final MailFileActivity c;

    MailFileMapToken(MailFileActivity c) {
        super();
        this.c = c;
    }
}
