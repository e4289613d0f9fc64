/*
 * Subclass of TypeToken that exposes List<CRM.FormValue> to Gson for parsing value lists in
 * QuotationNoteActivity.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoteValuesType extends TypeToken<List<CRM.FormValue>> {
    final QuotationNoteActivity activity;

    NoteValuesType(QuotationNoteActivity activity) {
        this.activity = activity;
    }
}
