/*
 * Handles the server reply to a lead action started by LeadReadActivity.requestData, which passes
 * in a request type. The reply is parsed into page components, and the request type decides how
 * they are read. Types 0, 2 and 3 read a dialog's text as a status: the expected success text
 * shows a toast and closes the activity, and any other text is shown as a toast unchanged. Type 1
 * turns picture items into radio options through parseOptions, and onMenuAction then opens the
 * radio dialog.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.util.ToastUtils;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class ActionResultCallback implements StringCallback{
	final LeadReadActivity activity;

	/**
	 * Set by the caller: 0, 2 and 3 expect a dialog reply and 1 expects picture groups. Any other
	 * value still parses the page but handles no component before onMenuAction runs.
	 */
	private final int requestType;

	ActionResultCallback(LeadReadActivity pActivity,int pRequestType){
		activity = pActivity;
		requestType = pRequestType;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser parser = new PageParserImpl();
			if(result != null || !"".equals(result)){
				Iterator<Component> iterator = parser.parsePage(result).getItems().iterator();
				while (iterator.hasNext()) {
					Component component = (Component) iterator.next();
					if(requestType == 0 || requestType == 2 || requestType == 3){
						if (component instanceof DialogDef) {
							DialogDef dialog = (DialogDef) component;
							String msg = dialog.getText();
							if(requestType == 0){
								// Type 0 compares the text with the delete success text, while
								// types 2 and 3 compare it with "success" and show their own
								// cancel or activate toast.
								if(msg.equals("删除成功")){
									ToastUtils.showCenterToast(activity, "删除成功");
									activity.finish();
								}else{
									ToastUtils.showCenterToast(activity, dialog
											.getText());
								}
							}else if(requestType == 2){
								if(msg.equals("success")){
									ToastUtils.showCenterToast(activity, "取消成功");
									activity.finish();
								}else{
									ToastUtils.showCenterToast(activity, dialog
											.getText());
								}
							}else if(requestType == 3){
								if(msg.equals("success")){
									ToastUtils.showCenterToast(activity, "激活成功");
									activity.finish();
								}else{
									ToastUtils.showCenterToast(activity, dialog
											.getText());
								}
							}
						}
					}else if(requestType == 1){
						if (component instanceof PictureGroup) {
							List<PictureItem> pictureItems = ((PictureGroup)component).getItems();
							for(int i=0;i<pictureItems.size();i++){
								PictureItem item = pictureItems.get(i);
								// Each item's sections are parsed before parseOptions reads its
								// values list. With several items, every call replaces
								// radioValues, so the last item's options are kept.
								ViewUtils.parseResultSections(item);
								activity.parseOptions(item);
							}
						}
					}
				}
				// Runs after all components are handled, so radioValues is already filled when
				// type 1 opens the dialog. For the other types onMenuAction does nothing.
				activity.onMenuAction(requestType);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
