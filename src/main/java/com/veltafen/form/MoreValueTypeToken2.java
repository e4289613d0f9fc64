/*
 * Subclasses TypeToken so that Gson sees the full Map<String, String> type at runtime.
 */
package com.veltafen.form;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MoreValueTypeToken2 extends TypeToken<Map<String, String>> {
    final MoreValueClickListener2 parent;

    MoreValueTypeToken2(MoreValueClickListener2 parent) {
        this.parent = parent;
    }
}
