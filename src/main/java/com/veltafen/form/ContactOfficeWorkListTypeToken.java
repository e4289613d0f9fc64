/*
 * Gson type token for List<Form>, used to serialize the detail fragment's form list.
 */
package com.veltafen.form;

import com.veltafen.model.OfficeWork.Form;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ContactOfficeWorkListTypeToken extends TypeToken<List<Form>> {

}
