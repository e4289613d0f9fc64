/*
 * Parses the server's reply to saving the "other" customer details and reacts to each dialog
 * component on the page. An exact match with the save-success text sets RESULT_OK on the activity
 * and finishes it, so a caller that started it for a result can refresh. Any other text leaves the
 * screen open for correction. Parse or runtime failures are caught and printed.
 */
package com.veltafen.ui.crm.customer;

import android.app.Activity;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;

import java.util.Iterator;

class CustomerOtherSaveListener implements StringCallback {
    final CustomerOtherActivity activity;
    
    CustomerOtherSaveListener(CustomerOtherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        try {
            PageParser parser = new PageParserImpl();
            if(response == null && "".equals(response)) {
                return;
            }

            Iterator iterator = parser.parsePage(response).getItems().iterator();

            // Each DialogDef is shown as a toast, including failure texts.
            while(iterator.hasNext()) {
                Component component = (Component)iterator.next();
                if(component instanceof DialogDef) {
                    DialogDef message = (DialogDef)component;
                    ToastUtils.showCenterToast(this.activity, message.getText());
                    if(message.getText().equals("保存成功")) {
                        // setResult runs before finish so that the result is delivered to the
                        // calling activity along with the close.
                        this.activity.setResult(Activity.RESULT_OK);
                        this.activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
