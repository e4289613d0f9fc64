/*
 * Opens a SelectDialog for dropdown rows other than form positions 21 and 3. It passes the row
 * holder and form taken from the view's tags, plus the shared values array, and no option map.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class SimpleDialogClickListener implements View.OnClickListener{
	FormAdapter13 adapter;
	private final int position;
	SimpleDialogClickListener(FormAdapter13 adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}
	
	@Override
	public void onClick(View v) {
		SelectDialog dialog = new SelectDialog(adapter.context, position,(ViewHolder4) v.getTag(R.id.tag_first),  
				adapter.values, (CRM.Form) v.getTag(R.id.tag_second));
		dialog.show();
	}
}
