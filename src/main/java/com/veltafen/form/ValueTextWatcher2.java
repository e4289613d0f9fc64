/*
 * Text watcher shared by edit and textarea rows that copies typed text into the adapter's
 * formValues. beforeTextChanged saves the old text, and afterTextChanged writes only when the text
 * actually differs, setting both displayName and value. The target row is read from the EditText's
 * tag on each change instead of being fixed at construction, because the adapter resets that tag
 * whenever it rebinds a recycled view to a new position.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;

class ValueTextWatcher2 implements TextWatcher{
     CRMViewHolder.ViewHolder2 editHolder = null;
     CRMViewHolder.ViewHolder5 textAreaHolder = null;
     CRMViewHolder.ViewHolder6 holder = null;

    final CrmFormAdapter3 adapter;
     /**
      * Starts empty so the comparison in afterTextChanged never runs against null.
      */
     String previousText = "";

    ValueTextWatcher2(CrmFormAdapter3 adapter,CRMViewHolder.ViewHolder2 holder){
        this.adapter=adapter;
        this.editHolder = holder;
    }

    ValueTextWatcher2(CrmFormAdapter3 adapter,CRMViewHolder.ViewHolder5 holder){
        this.adapter=adapter;
        this.textAreaHolder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if(s!=null){
            previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Identical text is skipped. For example, a rebind that calls setText with the same string
        // causes no write.
        if(!previousText.equals(s.toString())){
            if(editHolder!=null){
                // The tag holds the Integer set by the adapter in getView.
                int position = (int)editHolder.value.getTag();
                CRM.FormValue fv = adapter.formValues.get(position);
                fv.displayName = s.toString();
                fv.value = s.toString();
            }

            if(textAreaHolder!=null){
                int position = (int)textAreaHolder.value.getTag();
                CRM.FormValue fv = adapter.formValues.get(position);
                fv.displayName = s.toString();
                fv.value = s.toString();
            }

            if(holder!=null){
                int position = (int)holder.value.getTag();
                CRM.FormValue fv = adapter.formValues.get(position);
                fv.displayName = s.toString();
                fv.value = s.toString();
            }
        }
    }
}
