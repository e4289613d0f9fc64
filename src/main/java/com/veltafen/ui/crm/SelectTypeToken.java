/*
 * Gson type token describing Map<String, String>, used by SelectDialog to parse JSON.
 */
package com.veltafen.ui.crm;

import java.util.Map;

class SelectTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final SelectDialog owner;

    SelectTypeToken(SelectDialog owner) {
        this.owner = owner;
    }
}
