/*
 * Opens OrgQueryActivity from the list fragment when the search text is tapped, doing the same as
 * the listener on the surrounding search layout.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;

class OrgListSearchBarClickListener implements View.OnClickListener {
    final OrgListFragment fragment;
    
    OrgListSearchBarClickListener(OrgListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick( View v ) {
        final Intent intent = new Intent( fragment.getActivity(), OrgQueryActivity.class );
        fragment.startActivity( intent );
    }
}
