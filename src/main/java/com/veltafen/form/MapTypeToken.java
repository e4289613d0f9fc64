/*
 * Captures Map<String, String> as a generic type so Gson can serialize the selection map.
 */
package com.veltafen.form;

import java.util.Map;

class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final MultiSelectClickListener outer;

    MapTypeToken(MultiSelectClickListener outer) {
        this.outer = outer;
    }
}
