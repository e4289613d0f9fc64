/*
 * Handles clicks on the 全选 row's icon by flipping that model's all flag, redrawing the icon, and
 * copying the new state into every model's selected flag, the 全选 model included.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;

/**
 * 全选按钮点击监听器
 *
 */
class SelectAllClickListener implements View.OnClickListener {
	private final int position;
	final CrmSharePersonAdapter adapter;
	
	SelectAllClickListener(CrmSharePersonAdapter _adapter, int _position){
		adapter = _adapter;
		position = _position;
	}

	@Override
	public void onClick(View v) {
		CrmShareModel model = adapter.models.get(position);
		if(model.getName().equals("全选")){
			if(model.isAll()){
				model.setAll(false);
				v.setBackgroundResource(R.drawable.circle);
				for(CrmShareModel item: adapter.models)
					item.setSelected(false);
				// Rebinding the list lets each item row redraw its icon from the updated selected
				// flag.
				adapter.notifyDataSetChanged();
			} else {
				model.setAll(true);
				v.setBackgroundResource(R.drawable.circle_check);
				for(CrmShareModel item: adapter.models)
					item.setSelected(true);
				adapter.notifyDataSetChanged();
			}
		}
	}
    
 
}
