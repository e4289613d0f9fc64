/*
 * Handles the reply to LeadOtherActivity's data request. The page is parsed, and in each picture
 * group the first five items supply the display values for the forms at positions 0 to 4. After
 * that, the activity's adapter is created from the forms and otherValues on first use. Otherwise
 * it gets otherValues again and redraws.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.form.FormAdapter16;
import com.veltafen.model.CRM;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class OtherDataCallback implements StringCallback{
	final LeadOtherActivity activity;
	
	OtherDataCallback(LeadOtherActivity pActivity){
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
					if (component instanceof PictureGroup) {
						List<PictureItem> pictureItems = ((PictureGroup)component).getItems();
						for(int i=0;i<pictureItems.size();i++){
							OfficeGeneral general = new OfficeGeneral();
							PictureItem item = pictureItems.get(i);
							ViewUtils.parseResultSections(item);
							// Item index i is matched to the form with the same position, for i
							// from 0 to 4; for example, item 2 sets the form at position 2. Items
							// past index 4 and forms past position 4 are left unchanged.
							for(CRM.Form form : activity.forms){
								if(i == 0 && form.position == 0){
									form.value = ViewUtils.getDisplayField(item);
								}else if(i == 1 && form.position == 1){
									form.value = ViewUtils.getDisplayField(item);
								}else if(i == 2 && form.position == 2){
									form.value = ViewUtils.getDisplayField(item);
								}else if(i == 3 && form.position == 3){
									form.value = ViewUtils.getDisplayField(item);
								}else if(i == 4 && form.position == 4){
									form.value = ViewUtils.getDisplayField(item);
								}
							}
						}
					}
				}
				// The adapter is null when onCreate had an actionId, so this is where the list
				// first gets its adapter.
				if(activity.adapter == null){
					activity.adapter = new FormAdapter16(activity, activity.forms,activity.leadStatus);
					activity.adapter.setValues(activity.otherValues);
					activity.listView.setAdapter(activity.adapter);
				}else{
					activity.adapter.setValues(activity.otherValues);
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
