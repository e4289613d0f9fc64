/*
 * Keeps the adapter's values array in step with one text field: afterTextChanged reads the row
 * index from the field's tag and writes the current text into values at that index. As a result,
 * values always holds the latest text for each row, and the before and on-change callbacks do no
 * work.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;

/**
 * Copies an edit field's text into the adapter's values slot for the row. Each constructor sets
 * exactly one holder, so only one branch below writes.
 */
class FormTextWatcher11 implements TextWatcher {
    /**
     * Every watcher built with this adapter writes into that adapter's single values array.
     */
    final FormAdapter adapter;
    /**
     * Stays null unless its matching constructor set it, and the same holds for the two holder
     * fields below.
     */
    FormViewHolder.ViewHolder2 editHolder = null;
    FormViewHolder.ViewHolder5 numEditHolder = null;
    FormViewHolder.ViewHolder6 textAreaHolder = null;

    FormTextWatcher11(FormAdapter adapter, FormViewHolder.ViewHolder2 editHolder) {
        this.adapter = adapter;
        this.editHolder = editHolder;
    }

    FormTextWatcher11(FormAdapter adapter, FormViewHolder.ViewHolder5 numEditHolder) {
        this.adapter = adapter;
        this.numEditHolder = numEditHolder;
    }

    FormTextWatcher11(FormAdapter adapter, FormViewHolder.ViewHolder6 textAreaHolder) {
        this.adapter = adapter;
        this.textAreaHolder = textAreaHolder;
    }

    /**
     * TextWatcher requires this method, but it is left empty: only the finished text matters, so
     * all work waits for afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text is stored as "" rather than null.
        if (s != null && !"".equals(s.toString())) {
            // 保存输入值到对应位置
            if (editHolder != null) {
                // The row comes from the EditText's Integer tag, so setTag(position) must run
                // before any text change reaches here.
                int pos = (Integer) editHolder.value.getTag();
                // Stores a String snapshot rather than the Editable, so later edits reach values
                // only through another callback. For example, typing "12" into the row tagged 3
                // leaves values[3] = "12".
                adapter.values[pos] = s.toString();
            }
            if (numEditHolder != null) {
                int pos = (Integer) numEditHolder.value.getTag();
                adapter.values[pos] = s.toString();
            }
            if (textAreaHolder != null) {
                int pos = (Integer) textAreaHolder.value.getTag();
                adapter.values[pos] = s.toString();
            }
        } else {
            // Clearing the row tagged 3 leaves values[3] = "", so the slot never keeps stale text.
            // A tag outside 0..values.length-1 throws ArrayIndexOutOfBoundsException here, just as
            // in the branch above.
            if (editHolder != null) {
                int pos = (Integer) editHolder.value.getTag();
                adapter.values[pos] = "";
            }
            if (numEditHolder != null) {
                int pos = (Integer) numEditHolder.value.getTag();
                adapter.values[pos] = "";
            }
            if (textAreaHolder != null) {
                int pos = (Integer) textAreaHolder.value.getTag();
                adapter.values[pos] = "";
            }
        }
    }
}
