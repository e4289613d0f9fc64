package com.veltafen.ui.mail;

import java.util.Map;

class MailCreateMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    final MailCreateActivity activity;

    MailCreateMapTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
