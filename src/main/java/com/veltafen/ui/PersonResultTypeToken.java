/*
 * Gson TypeToken subclass recording ActionDef as the target type for the person picker.
 */
package com.veltafen.ui;

import com.veltafen.request.ActionDef;
import com.google.gson.reflect.TypeToken;

class PersonResultTypeToken extends TypeToken<ActionDef> {
    final ChoosePersonActivity activity;

    PersonResultTypeToken(ChoosePersonActivity activity) {
        this.activity = activity;
    }
}
