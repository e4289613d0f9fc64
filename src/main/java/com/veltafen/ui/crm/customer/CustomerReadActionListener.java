/*
 * Handles the server reply to a delete, deactivate or activate request sent from the customer
 * detail screen; the request kind is fixed when the listener is built. Each dialog component is
 * compared with that kind's success text. A match shows a fixed confirmation and finishes the
 * activity, and any other text is shown unchanged. After the loop, onPageSelected receives the
 * action code whatever the outcome, unless an exception was thrown earlier.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;

import java.util.Iterator;

class CustomerReadActionListener implements StringCallback {
    final CustomerReadActivity activity;
    
    // 0: delete, 1: deactivate, 2: activate
    private final int action;

    /**
     * An action value outside 0 to 2 matches no branch below, so every dialog is ignored and only
     * onPageSelected runs.
     */
    CustomerReadActionListener(CustomerReadActivity activity, int action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResult(String response) {
        try {
            PageParser parser = new PageParserImpl();
            if(response == null && "".equals(response)) {
                return;
            }

            Iterator iterator = parser.parsePage(response).getItems().iterator();

            while(iterator.hasNext()) {
                Component component = (Component)iterator.next();
                if(component instanceof DialogDef) {
                    DialogDef message = (DialogDef)component;
                    if(this.action == 0) {
                        // Delete expects its own success text, while deactivate and activate below
                        // both expect the literal "success"; any other reply counts as a failure
                        // and is shown as sent.
                        if(message.getText().equals("删除成功")) {
                            ToastUtils.showCenterToast(this.activity, "删除成功");
                            this.activity.finish();
                        } else {
                            ToastUtils.showCenterToast(this.activity, message.getText());
                        }
                    } else if(this.action == 1) {
                        if(message.getText().equals("success")) {
                            ToastUtils.showCenterToast(this.activity, "客户已停用");
                            this.activity.finish();
                        } else {
                            ToastUtils.showCenterToast(this.activity, message.getText());
                        }
                    } else if(this.action == 2) {
                        if(message.getText().equals("success")) {
                            ToastUtils.showCenterToast(this.activity, "激活成功");
                            this.activity.finish();
                        } else {
                            ToastUtils.showCenterToast(this.activity, message.getText());
                        }
                    }
                }
            }

            // Runs even after finish was called above, and passes the raw action code as the
            // argument; for example, a deactivate reply leads to onPageSelected(1).
            this.activity.onPageSelected(this.action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
