/*
 * Handles the shared-card list response: the text is logged and parsed with readCustomerList, and
 * a non-null map goes to the activity's handleResult.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class CustomerListShareListener implements StringCallback{
    final CustomerListActivity activity;
    
    CustomerListShareListener( CustomerListActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onResult( String result ) {
        Log.i("CustomerListActivity", "getNetShareData:" + result);
        XmlPullTool tool = new XmlPullTool();
        Map<String,Object> results = tool.readCustomerList( result );
        // A null parse result is treated as an expired session: a toast says so and LoginActivity
        // is started on top of the list, which is not finished.
        if( results != null ) {
            activity.handleResult( results );
        }else{
            Toast.makeText( activity, "身份过期！", Toast.LENGTH_SHORT ).show();
            final Intent intent = new Intent( activity, LoginActivity.class );
            activity.startActivity( intent );
        }
    }
}
