/*
 * Handles the reply to LeadOtherActivity's save request. Each dialog component in the parsed page
 * is shown as a toast, and when its text equals the save success text, the activity finishes with
 * RESULT_OK.
 */
package com.veltafen.ui.crm.lead;

import android.app.Activity;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;

class SaveResultCallback implements StringCallback{
	final LeadOtherActivity activity;
	
	SaveResultCallback(LeadOtherActivity pActivity){
		activity = pActivity;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser parser = new PageParserImpl();
			if(result != null || !"".equals(result)){
				Iterator<Component> iterator = parser.parsePage(result).getItems().iterator();
				while (iterator.hasNext()) {
					Component component = iterator.next();
					if (component instanceof DialogDef) {
						DialogDef dialog = (DialogDef) component;
						ToastUtils.showCenterToast(activity, dialog
								.getText());
						String msg = dialog.getText();
						// Any other text is only shown as a toast, and the screen stays open for
						// another try.
						if(msg.equals("保存成功")){
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
