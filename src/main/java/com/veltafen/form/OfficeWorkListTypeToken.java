/*
 * Gson type token for List<Form>, used for the new-contact form fields in openBasicInfo.
 */
package com.veltafen.form;

import com.veltafen.model.OfficeWork.Form;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OfficeWorkListTypeToken extends TypeToken<List<Form>> {
}
