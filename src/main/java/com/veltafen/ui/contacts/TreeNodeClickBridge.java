/*
 * Passes the TreeAdapter's item callback on to ContactsTreeFragment.toggleNode, with the row index
 * unchanged.
 */
package com.veltafen.ui.contacts;

import com.veltafen.form.OnTreeItemClickListener;

final class TreeNodeClickBridge implements OnTreeItemClickListener
{
    final ContactsTreeFragment fragment;

    TreeNodeClickBridge(ContactsTreeFragment contactstreefragment)
    {
        fragment = contactstreefragment;
    }

    @Override
    public void onItemClick(int i)
    {
        fragment.toggleNode(i);
    }
}
