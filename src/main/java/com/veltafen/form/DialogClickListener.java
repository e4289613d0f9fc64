/*
 * On click, serializes the adapter's option map to JSON and opens a SelectDialog with the row
 * holder and form read from the view's two tags, which getView sets before attaching this
 * listener.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class DialogClickListener implements View.OnClickListener{
	FormAdapter13 adapter;
	private final int position;
	DialogClickListener(FormAdapter13 adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String optionStr = gson.toJson(adapter.optionMap,new OptionTypeToken(this).getType());
			// Form position 21 passes 20 as the last argument; any other form, in practice
			// position 3, passes 2.
			if (((CRM.Form) v.getTag(R.id.tag_second)).position == 21 ) {
				SelectDialog dialog = new SelectDialog(adapter.context, position,(ViewHolder4) v.getTag(R.id.tag_first),  adapter.values,
								((CRM.Form) v.getTag(R.id.tag_second)),optionStr, 20);
				dialog.show();
			} else {
				SelectDialog dialog = new SelectDialog(adapter.context, position,(ViewHolder4) v.getTag(R.id.tag_first), adapter.values,
						(CRM.Form) v.getTag(R.id.tag_second),optionStr, 2);
				dialog.show();
			}
	}
}
