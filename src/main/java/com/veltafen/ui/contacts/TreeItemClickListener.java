/*
 * Forwards ListView row clicks to ContactsTreeFragment.handleItemClick with the clicked position.
 * The view and row id are ignored.
 */
package com.veltafen.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

final class TreeItemClickListener implements AdapterView.OnItemClickListener
{
    final ContactsTreeFragment fragment;

    TreeItemClickListener(ContactsTreeFragment contactstreefragment)
    {
        fragment = contactstreefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        fragment.handleItemClick(i);
    }
}
