/*
 * Handles the save reply for CrmShareNewActivity. Each DialogDef reading "success" shows a saved
 * toast, sets RESULT_OK and finishes the activity; any other text is shown as a toast and the
 * activity stays open.
 */
package com.veltafen.ui.crm;

import android.app.Activity;
import com.veltafen.net.StringCallback;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;

class CrmShareNewResponseHandler implements StringCallback {
	final CrmShareNewActivity activity;

	CrmShareNewResponseHandler(CrmShareNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		try {	
			PageParser pageParser = new PageParserImpl();
			if ((result == null) && ("".equals(result))) {
				return;
			}		
			Iterator iter = pageParser.parsePage(result).getItems().iterator();
			
			while (iter.hasNext()) {
				Object object = iter.next();
				if ((object instanceof DialogDef)) {
					DialogDef dialog = (DialogDef) object;
					// The match is exact and case-sensitive, so any other wording counts as an
					// error message.
					if (dialog.getText().equals("success")) {
						ToastUtils.showCenterToast(this.activity, "保存成功");
						this.activity.setResult(Activity.RESULT_OK);
						this.activity.finish();
					} else {
						ToastUtils.showCenterToast(this.activity, dialog.getText());
					}
				}
			}
		} catch (Exception e) {		
			e.printStackTrace();
		}						
	}
}
