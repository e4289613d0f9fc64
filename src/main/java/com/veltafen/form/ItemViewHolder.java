/*
 * Caches an ordinary row's label and check icon so the adapter rebinds a recycled view without new
 * lookups.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 每个条目对应的图标控件<br/>   
 * 方便绑定事件
 *
 */
public class ItemViewHolder {
	
	final CrmSharePersonAdapter adapter;
	
	public ItemViewHolder(CrmSharePersonAdapter _adapter){
		adapter = _adapter;
	}

    public TextView label;
    
    public ImageView checkIcon;
}
