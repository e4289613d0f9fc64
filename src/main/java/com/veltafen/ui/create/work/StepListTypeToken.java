/*
 * Gson type token describing List of Step, so Gson can deserialize a JSON array into typed Step
 * objects.
 */
package com.veltafen.ui.create.work;

import com.veltafen.model.OfficeWork.Step;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StepListTypeToken extends TypeToken<List<Step>> {
	final SelectStepsActivity activity;

	StepListTypeToken(SelectStepsActivity activity) {
		this.activity = activity;
	}
}
