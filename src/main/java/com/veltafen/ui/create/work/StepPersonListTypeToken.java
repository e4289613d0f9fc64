/*
 * Gson type token describing List of StepPerson, letting Gson deserialize a JSON array into typed
 * StepPerson objects.
 */
package com.veltafen.ui.create.work;

import com.veltafen.model.OfficeWork.StepPerson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StepPersonListTypeToken extends TypeToken<List<StepPerson>> {
	final StepPersonActivity activity;

	StepPersonListTypeToken(StepPersonActivity activity) {
		this.activity = activity;
	}
}
