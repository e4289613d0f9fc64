/*
 * Opens the org detail screen for a tapped search result. The row is taken from the activity's
 * results list at the tapped position, and the query text watcher keeps that list in step with the
 * adapter.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrgQueryItemClickListener implements AdapterView.OnItemClickListener {
    
    final OrgQueryActivity activity;
    
    OrgQueryItemClickListener( OrgQueryActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position,
            long id ) {
        final Intent intent = new Intent(activity, OrgDetailActivity.class);
        intent.putExtra("oid", activity.results.get(position).getOid());
        intent.putExtra("type", "org");
        activity.startActivity( intent );
    }
}
