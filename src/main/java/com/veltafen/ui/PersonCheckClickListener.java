/*
 * Copies a check box's state into the PersonChooseModel that PersonListAdapter stored in its tag.
 * The model, not the recycled row, then holds the selection that ConfirmPersonClickListener reads.
 */
package com.veltafen.ui;

import android.view.View;
import android.widget.CheckBox;

import com.veltafen.model.PersonChooseModel;

/**
 * 选择事件监听器
 */
class PersonCheckClickListener implements View.OnClickListener {
    final PersonListAdapter adapter;

    PersonCheckClickListener(PersonListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PersonChooseModel p1 = (PersonChooseModel) v.getTag();
        CheckBox cb1 = (CheckBox) v;
        if (cb1.isChecked()) {
            p1.setChecked(true);
        } else {
            p1.setChecked(false);
        }
    }
}
