/*
 * Gson TypeToken subclass whose generic parameter records List<PersonChooseModel> as the type to
 * deserialise.
 */
package com.veltafen.ui;

import com.veltafen.model.PersonChooseModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PersonListTypeToken extends TypeToken<List<PersonChooseModel>> {
    final ChoosePersonActivity activity;

    PersonListTypeToken(ChoosePersonActivity activity) {
        this.activity = activity;
    }
}
