/*
 * Writes a form input's text into FormAdapter14's values array at the row index held in the
 * input's tag. After a non-empty edit it asks the adapter to update the formula fields. Each
 * constructor keeps one holder type and nulls the other two, so only one branch acts per change.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;

class FormTextWatcher9 implements TextWatcher {
    final FormAdapter14 owner;
    FormViewHolder.ViewHolder2 holder2;
    FormViewHolder.ViewHolder5 holder5;
    FormViewHolder.ViewHolder6 holder6;

    FormTextWatcher9(FormAdapter14 owner, FormViewHolder.ViewHolder2 holder) {
        this.owner = owner;
        this.holder2 = null;
        this.holder5 = null;
        this.holder6 = null;
        this.holder2 = holder;
    }

    FormTextWatcher9(FormAdapter14 owner, FormViewHolder.ViewHolder5 holder) {
        this.owner = owner;
        this.holder2 = null;
        this.holder5 = null;
        this.holder6 = null;
        this.holder5 = holder;
    }

    FormTextWatcher9(FormAdapter14 owner, FormViewHolder.ViewHolder6 holder) {
        this.owner = owner;
        this.holder2 = null;
        this.holder5 = null;
        this.holder6 = null;
        this.holder6 = holder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int index;
        // Null or empty text is treated as a cleared field.
        if (editable != null && !"".equals(editable.toString())) {
            if (this.holder2 != null) {
                // The value view's tag must be an Integer index into values, or this throws.
                index = ((Integer) this.holder2.value.getTag()).intValue();
                this.owner.values[index] = editable.toString();
                // Formulas are recalculated only for non-empty text, so typing 5 stores "5" and
                // updates the dependent fields.
                this.owner.updateFormulaFields(index, this.holder2.value);
            }

            if (this.holder5 != null) {
                index = ((Integer) this.holder5.value.getTag()).intValue();
                this.owner.values[index] = editable.toString();
                this.owner.updateFormulaFields(index, this.holder5.value);
            }

            if (this.holder6 != null) {
                index = ((Integer) this.holder6.value.getTag()).intValue();
                this.owner.values[index] = editable.toString();
                this.owner.updateFormulaFields(index, this.holder6.value);
            }
        } else {
            // Clearing the field stores an empty string but triggers no formula update, so
            // dependent fields keep their last computed result.
            if (this.holder2 != null) {
                index = ((Integer) this.holder2.value.getTag()).intValue();
                this.owner.values[index] = "";
            }

            if (this.holder5 != null) {
                index = ((Integer) this.holder5.value.getTag()).intValue();
                this.owner.values[index] = "";
            }

            if (this.holder6 != null) {
                index = ((Integer) this.holder6.value.getTag()).intValue();
                this.owner.values[index] = "";
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
