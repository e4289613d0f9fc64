/*
 * Handles the reply to a save or delete sent from CrmShareModifyActivity. Each DialogDef in the
 * parsed page is checked: the text "success" shows a toast, sets RESULT_OK and finishes the
 * activity, and any other text is shown as the toast itself. Parse failures are printed and
 * ignored.
 */
package com.veltafen.ui.crm;

import android.app.Activity;
import com.veltafen.net.StringCallback;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;

class CrmShareModifyResponseHandler implements StringCallback {
	final CrmShareModifyActivity activity;
	// 0 = save, otherwise delete
	private final int mode;

	CrmShareModifyResponseHandler(CrmShareModifyActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser pageParser = new PageParserImpl();
			if ((result == null) && ("".equals(result)))
				return;
			Iterator iter = pageParser.parsePage(result).getItems()
					.iterator();
			// Every DialogDef is handled in turn; finishing the activity does not stop the loop
			// over the remaining items.
			while (iter.hasNext()) {
				Object object = iter.next();
				if ((object instanceof DialogDef)) {
					DialogDef dialog = (DialogDef) object;
					// The two branches differ only in the success toast text.
					if (this.mode == 0) {
						if (dialog.getText().equals("success")) {
							ToastUtils.showCenterToast(this.activity, "保存成功");
							this.activity.setResult(Activity.RESULT_OK);
							this.activity.finish();
						} else {
							ToastUtils.showCenterToast(this.activity, dialog.getText());
						}
					} else if (dialog.getText().equals("success")) {
						ToastUtils.showCenterToast(this.activity, "删除成功");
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
