/*
 * Gson TypeToken subclass whose generic parameter records ActionDef as the target type for
 * deserialisation.
 */
package com.veltafen.ui;

import com.veltafen.request.ActionDef;
import com.google.gson.reflect.TypeToken;

class DocumentResultTypeToken extends TypeToken<ActionDef> {
    final DocumentActivity activity;

    DocumentResultTypeToken(DocumentActivity activity) {
        this.activity = activity;
    }
}
