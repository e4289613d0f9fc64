/*
 * Opens OrgQueryActivity from the list fragment when the search layout is tapped; the search text
 * inside it has its own listener with the same effect.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;

class OrgListSearchClickListener implements View.OnClickListener {

    final OrgListFragment fragment;

    OrgListSearchClickListener( OrgListFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        final Intent intent = new Intent( fragment.getActivity(), OrgQueryActivity.class );
        fragment.startActivity( intent );
    }
}
