/*
 * Shows a received circulation's detail once the server replies. parseDetail fills the activity's
 * lists, the progress dialog is dismissed, optionRows go into the detail list and historyList into
 * the history list, and the main layout is made visible. When circulated is set, the read and edit
 * buttons are disabled and given their pressed backgrounds.
 */
package com.veltafen.ui.circulate;

import android.util.Log;
import android.view.View;

import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeHistory;
import com.veltafen.net.StringCallback;

class ReceiveDetailCallback implements StringCallback {
	final CirculateReceiveActivity activity;
	ReceiveDetailCallback(CirculateReceiveActivity activity){this.activity=activity;}
	@Override
	public void onResult(String response) {
		Log.i("test","在办工作详情报文:"+response);
		activity.parseDetail(response);
		

		
		if(activity.progressDialog!=null)
			activity.progressDialog.dismiss();
		// 处理公共信息块 
		activity.detailAdapter=new DetailListAdapter(activity, activity.optionRows); 
		
		activity.detailListView.setAdapter(activity.detailAdapter); 
		activity.layout.setVisibility(View.VISIBLE); 
		//显示已阅 
		if(activity.circulated){ 
			// 已阅批语不可用 
			activity.backButton.setEnabled(false); 
			activity.editButton.setEnabled(false); 
			activity.backButton.setBackgroundResource(R.drawable.office_have_read_pressed);
			activity.editButton.setBackgroundResource(R.drawable.office_edit_pressed);
		} 
		
		// The sponsor comes from entry 1 of historyList, so the parsed history must hold at least
		// two entries.
		OfficeHistory historyRecord=activity.historyList.get(1); 
		activity.sponsorText.setText(historyRecord.getApprover()); 
		activity.historyAdapter=new HistoryAdapter(activity, activity.historyList,0); 
		activity.historyListView.setAdapter(activity.historyAdapter); 
		// Scrolls back to the top after the lists are rebound.
		activity.bedoScrollView.smoothScrollTo(0, 0);
		
	}

	
}
