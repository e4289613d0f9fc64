/*
 * Handles a tap on an OrgTreeAdapter row's checkbox by changing the adapter's shared node list and
 * then redrawing the whole list. In single-choice mode it toggles the tapped node and clears one
 * other checked node. Otherwise it copies the new state to all descendants, then checks ancestors
 * whose children are all checked, or unchecks every ancestor.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.veltafen.model.Contacts;

class CheckClickListener implements OnClickListener {
    final OrgTreeAdapter adapter;
    private final int position;

    CheckClickListener(OrgTreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // A CheckBox has already flipped its own state when onClick runs, so this is the state the
        // user just chose.
        boolean checked = ((CheckBox) v).isChecked();
        if (adapter.singleChoice) {
            Contacts.OrgTree node = adapter.trees.get(position);
            // Another node is cleared only when the tapped node is about to become checked, and
            // the loop stops at the first checked node it finds.
            if (!node.isChecked()) {
                for (Contacts.OrgTree items : adapter.trees) {
                    if (items.isChecked()) {
                        items.setChecked(false);
                        break;
                    }
                }
            }
            node.setChecked(!node.isChecked());

        } else {
            Contacts.OrgTree node = adapter.trees.get(position);
            node.setChecked(checked);
            adapter.setChildrenChecked(position, checked);
            if (checked) {
                adapter.checkParentIfAllChecked(position);
            } else {
                adapter.uncheckParents(position);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
