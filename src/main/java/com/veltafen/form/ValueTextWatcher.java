/*
 * Writes text typed into a CrmFormAdapter edit or textarea row into host.values, at the index
 * stored as the EditText's tag. Each instance has one of the two holders set by its constructor,
 * and the other stays null.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.CRMViewHolder.ViewHolder2;
import com.veltafen.model.CRMViewHolder.ViewHolder5;

class ValueTextWatcher implements TextWatcher {
    CRMViewHolder.ViewHolder2 editHolder = null;
    CRMViewHolder.ViewHolder5 areaHolder = null;
    final CrmFormAdapter host;
    
    String previousText = "";

    ValueTextWatcher(CrmFormAdapter searchForm ,CRMViewHolder.ViewHolder2 editHolder) {
        this.host = searchForm;
        this.editHolder = editHolder;
    }
    
    ValueTextWatcher(CrmFormAdapter searchForm ,CRMViewHolder.ViewHolder5 areaHolder) {
        this.host = searchForm;
        this.areaHolder = areaHolder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        
        // previousText is captured in beforeTextChanged, so unchanged text returns early with no
        // write.
        if (previousText.equals(newText)) {
            return;
        }
        
        // The tag is read on every change rather than stored, so a recycled view writes to the row
        // it now shows. A missing tag would throw on unboxing.
        if (editHolder != null) {
            //读取实际编辑focus的位置
            int viewFocusIndex = (Integer)editHolder.value.getTag();
            
            //输入内容
            host.values[viewFocusIndex] = s.toString();
        }
        
        if (areaHolder != null) {
            //读取实际编辑focus的位置
            int viewFocusIndex = (Integer)areaHolder.value.getTag();
            
            //输入内容
            host.values[viewFocusIndex] = s.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // A null sequence keeps the previous snapshot instead of throwing.
        if (s != null) {
            previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
