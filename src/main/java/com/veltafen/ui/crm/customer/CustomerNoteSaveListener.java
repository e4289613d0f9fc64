/*
 * Takes the server's reply to saving a customer note, parses it into page components and reacts to
 * each dialog component. Only an exact match with the save-success text marks the note activity
 * RESULT_OK and finishes it, so the screen that opened it can tell a save happened. Any parse or
 * runtime failure is caught and printed, and the activity stays open.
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

class CustomerNoteSaveListener implements StringCallback {
    final CustomerNoteActivity activity;
    
    CustomerNoteSaveListener(CustomerNoteActivity activity) {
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

            // Every DialogDef on the parsed page is shown as a toast, whatever its text.
            Iterator iterator = parser.parsePage(response).getItems().iterator();

            while(iterator.hasNext()) {
                Component component = (Component)iterator.next();
                if(component instanceof DialogDef) {
                    DialogDef message = (DialogDef)component;
                    ToastUtils.showCenterToast(this.activity, message.getText());
                    // The comparison is exact, so a reply with different wording or extra spaces
                    // keeps the screen open; a null text would throw here and be caught below.
                    if(message.getText().equals("保存成功")) {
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
