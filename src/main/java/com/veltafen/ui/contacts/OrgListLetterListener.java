/*
 * Scrolls the person list to the first row of the letter picked on the side bar.
 */
package com.veltafen.ui.contacts;

import com.veltafen.ui.view.TextSelectListener;

class OrgListLetterListener implements TextSelectListener {
    
    final OrgListFragment fragment;
    
    OrgListLetterListener(OrgListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onTextSelected( String s ) {
        // 该字母首次出现的位置
        int position = fragment.adapter.getPositionForSection( s.charAt( 0 ) );
        // -1 means no row falls under that letter, so the list stays where it is.
        if ( position != -1 ) {
            fragment.listView.setSelection( position );
        }
    }
}
