/*
 * Toggles the selected flag of the model at this row's position when its check icon is clicked,
 * and switches that icon between the checked and plain circle drawables to match.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;

/**
 * 条目选择监听器
 *
 */
class ItemCheckClickListener implements View.OnClickListener {
	private final int position;
	final CrmSharePersonAdapter adapter;
	
	ItemCheckClickListener(CrmSharePersonAdapter _adapter, int _position){
		adapter = _adapter;
		position = _position;
	}

	@Override
	public void onClick(View v) {
		CrmShareModel model = adapter.models.get(position);
		if(model.isSelected()){
			model.setSelected(false);
			v.setBackgroundResource(R.drawable.circle);
		} else {
			model.setSelected(true);
			v.setBackgroundResource(R.drawable.circle_check);
		}
	}

}
