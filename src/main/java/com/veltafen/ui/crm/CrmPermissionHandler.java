/*
 * Handles the reply to a module permission check made from CrmActivity. For each DialogDef in the
 * parsed page, the text "有权限" opens the create screen for the stored module type, and any other
 * text is shown as a centered toast. In both cases the activity's popup is closed afterwards.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.util.Log;

import com.veltafen.config.EnvConfig;
import com.veltafen.request.DialogDef;
import com.veltafen.request.Component;
import com.veltafen.net.StringCallback;
import com.veltafen.ui.crm.activities.ActivitiesActivity;
import com.veltafen.ui.crm.business.CreateBusinessActivity;
import com.veltafen.ui.crm.contactMan.ContactManNewActivity;
import com.veltafen.ui.crm.customer.CustomerNewActivity;
import com.veltafen.ui.crm.lead.LeadNewActivity;
import com.veltafen.ui.crm.order.CreateOrderActivity;
import com.veltafen.ui.crm.quotation.CreateQuotationActivity;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class CrmPermissionHandler implements StringCallback {

    final CrmActivity activity;

    /**
     * The module key is fixed at construction and picks the create screen, so one handler serves
     * one module's check.
     */
    private final String type;

    CrmPermissionHandler(final CrmActivity activity, final String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(String result) {

        Log.i("test", "CRM列表返回报文:" + result);
        try {
            PageParser parse = new PageParserImpl();
            // A null or empty reply does nothing, and the popup stays open.
            if (result != null && !result.equals("")) {
                List<Component> clist = parse.parsePage(result).getItems();
                // Declared outside the loop and set again for each granting DialogDef, so a reply
                // with several of them starts one screen per dialog.
                Intent intent = null;
                for (Component componet : clist) {
                    if (componet instanceof DialogDef) {
                        DialogDef dialog = (DialogDef) componet;
                        String strText = dialog.getText();
                        if ("有权限".equals(strText)) {

                            // For example, type MODULE_ORDER with "有权限" opens CreateOrderActivity;
                            // the activity module opens ActivitiesActivity with no extras, unlike
                            // the list click, which passes "id".
                            if (type.equals(EnvConfig.MODULE_LEAD)) {
                                intent = new Intent(activity, LeadNewActivity.class);
                            } else if (type.equals(EnvConfig.MODULE_CUSTOMER)) {
                                intent = new Intent(activity, CustomerNewActivity.class);
                            } else if (type.equals(EnvConfig.MODULE_CONTACT_MAN)) {
                                intent = new Intent(activity, ContactManNewActivity.class);
                            } else if (type.equals(EnvConfig.MODULE_OPPORTUNITY)) {
                                intent = new Intent(activity, CreateBusinessActivity.class);
                            } else if (type.equals(EnvConfig.MODULE_QUOTATION)) {
                                intent = new Intent(activity, CreateQuotationActivity.class);
                            } else if (type.equals(EnvConfig.MODULE_ORDER)) {
                                intent = new Intent(activity, CreateOrderActivity.class);
                            } else if (type.equals(EnvConfig.MODULE_ACTIVITY)) {
                                intent = new Intent(activity, ActivitiesActivity.class);
                            }
                            activity.startActivity(intent);
                        } else {
                            // The server's text itself is the message, so whatever reason it sends
                            // is shown unchanged.
                            ToastUtils.showCenterToast(activity, strText);
                        }
                        // Closed after every DialogDef, granted or not, so the add menu does not
                        // stay open over the new screen or the toast.
                        if (activity.popupWindow != null) {
                            activity.popupWindow.dismiss();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse and start failures are only logged, and the user sees no message.
            Log.e("LoginActivity", "getNetNotice" + e.toString());
        }

    }

}
