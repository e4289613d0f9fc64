/*
 * Searches local persons on every edit of the org query field and shows the matches, hiding the
 * result list when the field is empty.
 */
package com.veltafen.ui.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.veltafen.contacts.ContactsDao;

class OrgQueryTextWatcher implements TextWatcher{
    
    final OrgQueryActivity activity;
    
    OrgQueryTextWatcher( OrgQueryActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged( CharSequence s, int start, int count,
            int after ) {
    }
    
    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
    }
    
    @Override
    public void afterTextChanged( Editable s ) {
        // Each non-empty edit opens a new ContactsDao and replaces results before notifying the
        // adapter. An empty field only hides the list and keeps the last matches in results.
        if( !TextUtils.isEmpty( s ) ) {
            final ContactsDao dao = new ContactsDao( activity );
            activity.results.clear();
            activity.results.addAll( dao.searchPersons( s.toString() ) );
            activity.adapter.notifyDataSetChanged();
            activity.resultList.setVisibility( View.VISIBLE );
        }else {
            activity.resultList.setVisibility( View.GONE );
        }
    }
}
