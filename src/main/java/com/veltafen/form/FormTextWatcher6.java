/*
 * Copies text typed into an edit or multi-line field into the adapter's values list, as both shown
 * name and value. Each watcher is attached once per inflated field. It finds its row through the
 * Integer position in the field's tag, which getView refreshes whenever the view is reused.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;

class FormTextWatcher6 implements TextWatcher {
  final CrmFormAdapter5 adapter;
  CRMViewHolder.ViewHolder2 editHolder = null;
  CRMViewHolder.ViewHolder5 textareaHolder = null;
  CRMViewHolder.ViewHolder6 otherHolder = null;
  /**
   * Holds the text from before the latest change, saved by beforeTextChanged.
   */
  String lastText = "";

  FormTextWatcher6(CrmFormAdapter5 adapter, CRMViewHolder.ViewHolder2 vh) {
    this.adapter = adapter;
    editHolder = vh;
  }

  FormTextWatcher6(CrmFormAdapter5 adapter, CRMViewHolder.ViewHolder5 vh) {
    this.adapter = adapter;
    textareaHolder = vh;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Writes only on a real change. For example, setting "abc" on a field that already shows "abc"
    // leaves the values list alone.
    if (!lastText.equals(s.toString())) {//比较两次的输入是否一致
      if (editHolder != null) {
        // The tag must hold an Integer, which getView sets at inflation and on every reuse.
        int position = (Integer) editHolder.value.getTag();
        CRM.FormValue value = adapter.values.get(position);
        value.displayName = s.toString();
        value.value = s.toString();
      }
      if (textareaHolder != null) {
        int position = (Integer) textareaHolder.value.getTag();
        CRM.FormValue value = adapter.values.get(position);
        value.displayName = s.toString();
        value.value = s.toString();
      }
      if (otherHolder != null) {
        int position = (Integer) otherHolder.value.getTag();
        CRM.FormValue value = adapter.values.get(position);
        value.displayName = s.toString();
        value.value = s.toString();
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if(s!=null){
      lastText = s.toString();//要比较的文字
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
