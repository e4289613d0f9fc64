/*
 * Opens the org detail screen for a tapped person, passing type org and the person's oid.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrgListItemClickListener implements AdapterView.OnItemClickListener{
    
    final OrgListFragment fragment;
    
    OrgListItemClickListener(OrgListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick( AdapterView<?> parent,
            View view, int position, long id ) {
        final Intent intent = new Intent( fragment.getActivity(), OrgDetailActivity.class );
        intent.putExtra( "type", "org" );
        // position indexes fragment.persons directly, which matches the rows because the adapter
        // was built from that same sorted list.
        intent.putExtra("oid", fragment.persons.get(position).getOid() );
        fragment.startActivity( intent );
    }
}
