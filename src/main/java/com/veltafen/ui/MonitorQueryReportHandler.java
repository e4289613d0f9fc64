/*
 * Fills the monitor query form's two spinners from the parsed page response. The option texts of
 * SelectWidgets with field ids findflowtype and findflowname are appended to typeItems and
 * nameItems. Adapters using the monitor spinner layouts are then built and set, even when the
 * response was empty or failed to parse.
 */
package com.veltafen.ui;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.SelectWidget;
import com.veltafen.request.TextLabel;
import com.veltafen.moa.R;
import com.veltafen.config.FormState;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class MonitorQueryReportHandler implements StringCallback{
	final MonitorQueryActivity activity;

	MonitorQueryReportHandler(MonitorQueryActivity activity) {
		this.activity  = activity;
	}


		@Override
		public void onResult(String result) {
			PageParser parser = new PageParserImpl();
			FormState state = null;
			if (result != null && !result.equals("")) {
				try {
					// A parse error is only printed; state stays null, and the spinners are built
					// from the existing item lists.
					state = parser.parsePage(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (state != null) {
				SelectWidget selectWidget;
				String FieldId;
				for (Component c : state.getItems()) {
					if (c instanceof SelectWidget) {
						selectWidget = (SelectWidget) c;
						List<String> list = selectWidget.getOptionTexts();
						FieldId = selectWidget.getFieldId();
						// addAll appends, so a second response adds its options after those
						// already present rather than replacing them.
						if(FieldId.equals("findflowtype"))
							activity.typeItems.addAll(list);
						else if(FieldId.equals("findflowname"))
							activity.nameItems.addAll(list);
					}
	                if (c instanceof TextLabel) {
	                	TextLabel label = (TextLabel) c;
	                    if (label.getId().equals("NextPageStart")) {
	                    }
	                }
				}
				for (MenuItem menuItem : state.getHeader()
						.getChildren()) {
					// 获得菜单id
					String id = menuItem.getOnAction();
					String[] ids = id.split(";");
					if(ids[0].equals("NextPageStart_Set")){
					}
				}
				}
			}
			// The adapters are recreated on every response and bound to the shared typeItems and
			// nameItems lists.
			activity.typeAdapter = new ArrayAdapter<String>(activity,
					R.layout.spinner_default_monitor, activity.typeItems);
			activity.typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_monitor);
			activity.typeSpinner.setAdapter(activity.typeAdapter);
			activity.nameAdapter = new ArrayAdapter<String>(activity,
					R.layout.spinner_default_monitor, activity.nameItems);
			activity.nameAdapter.setDropDownViewResource(R.layout.spinner_dropdown_monitor);
			activity.nameSpinner.setAdapter(activity.nameAdapter);
			
			Log.i("test", "流程监控查询返回报文:" + result);
		}

}
