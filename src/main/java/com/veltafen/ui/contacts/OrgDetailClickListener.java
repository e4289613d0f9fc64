/*
 * Handles the contact detail screen's buttons: back, calling or messaging the mobile number,
 * calling the landline, and writing mail to the shown contact. Each call or message action runs
 * only when its number field has text, first calls saveContact, and then opens the activity's
 * CallDialog. That dialog is created on first use and kept on the activity for later taps.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.mail.MailCreateActivity;
import com.veltafen.util.CallDialog;

class OrgDetailClickListener implements View.OnClickListener{
    
    final OrgDetailActivity activity;
    
    OrgDetailClickListener( OrgDetailActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
        case R.id.iv_back:
            activity.finish();
            break;
        // iv_phone_call and tv_phone show the dialog for the same mobile number and differ only in
        // the boolean passed to showWithButtons: false here and true for tv_phone.
        case R.id.iv_phone_call:
            if( ! TextUtils.isEmpty( activity.phoneView.getText() ) ) {
                activity.saveContact();
                if( activity.helper == null ) {
                    activity.helper = new CallDialog(activity);
                }
                activity.helper.showWithButtons( v, activity.phoneView.getText().toString(), false );
            }
            break;
        case R.id.tv_phone:
            if( ! TextUtils.isEmpty( activity.phoneView.getText() ) ) {
                activity.saveContact();
                if( activity.helper == null ) {
                    activity.helper = new CallDialog(activity);
                }
                activity.helper.showWithButtons( v, activity.phoneView.getText().toString(), true );
            }
            break;
        // The message button uses show instead of showWithButtons.
        case R.id.iv_phone_msg:
            if( ! TextUtils.isEmpty( activity.phoneView.getText() ) ) {
                activity.saveContact();
                if( activity.helper == null ) {
                    activity.helper = new CallDialog(activity);
                }
                activity.helper.show( v, activity.phoneView.getText().toString() );
            }
            break;
        // Both the landline text and its call icon land here and use the telView number.
        case R.id.tv_tel:
        case R.id.iv_tel_call:
            if( ! TextUtils.isEmpty( activity.telView.getText() ) ) {
                activity.saveContact();
                if( activity.helper == null ) {
                    activity.helper = new CallDialog(activity);
                }
                activity.helper.showWithButtons( v, activity.telView.getText().toString(), false );
            }
            break;
        case R.id.iv_mail:
            final Intent mailIntent = new Intent( activity, MailCreateActivity.class );
            mailIntent.putExtra( "isContact", true );
            // type must be non-null. A customer is mailed with isOut true, its oid as id and its
            // mail address as name; any other type uses the person's oid and name with isOut
            // false.
            if( activity.type.equals( "customer" ) ) {
                mailIntent.putExtra( "isOut", true );
                mailIntent.putExtra("id", activity.customer.getOid() );
                mailIntent.putExtra("name", activity.customer.getMail() );
            } else {
                mailIntent.putExtra( "isOut", false );
                mailIntent.putExtra("id", activity.person.getOid() );
                mailIntent.putExtra("name", activity.person.getName() );
            }
            mailIntent.putExtra("send", "402880301d7a851a011d7aaae3580001");
            activity.startActivity( mailIntent );
            break;
        default:
            break;
        }
    }
}
