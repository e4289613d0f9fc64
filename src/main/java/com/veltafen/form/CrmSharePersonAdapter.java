/*
 * Feeds a list of share-person models into a list view with two row layouts: a select-all row for
 * models whose type is 0 and a checkable person row for any other type. getView inflates or reuses
 * a row, reaches its widgets through a holder kept as the view's tag, then binds the name, the
 * check icon and a click listener for that position. The listeners change the same model list, so
 * selection lives in the models and icons are redrawn from it on each bind.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;

import java.util.List;

public class CrmSharePersonAdapter extends BaseAdapter{
	private LayoutInflater inflater;

	/**
	 * Matches the two values getItemViewType returns, so a reused view comes from the pool of its
	 * own row type.
	 */
	private final int viewTypeCount = 2;
	private final int viewTypeAll = 0;
	private final int viewTypeItem = 1;  
	
	private Context context;
	
	List<CrmShareModel> models;
	
	public CrmSharePersonAdapter(Context _context, List<CrmShareModel> _models){
		context = _context;
		models = _models;
		inflater = LayoutInflater.from(_context);
	}
	
	// 改变项目条目选中状态图标
	public void updateItemCheck(ItemViewHolder holder, CrmShareModel model){
		if(model.isSelected())
			holder.checkIcon.setBackgroundResource(R.drawable.circle_check);
		else
			holder.checkIcon.setBackgroundResource(R.drawable.circle);
	}
	
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Any model type other than 0 maps to the item layout, e.g. type 0 gives viewTypeAll and
		// type 3 gives viewTypeItem.
		return models.get(position).getType() == viewTypeAll ? viewTypeAll : viewTypeItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllViewHolder allViewHolder = null;
		ItemViewHolder itemViewHolder = null;
		int type = getItemViewType(position);
		CrmShareModel model = models.get(position);
		
		// With no recycled row the layout is inflated and its holder stored as the tag; otherwise
		// the tag from an earlier inflate of the same type is read back.
		if (convertView == null) {
			switch(type){
				case viewTypeAll:
					convertView = inflater.inflate(R.layout.crm_share_person_all, null);
					allViewHolder = new AllViewHolder(this);
					allViewHolder.label = (TextView) convertView.findViewById(R.id.tv_all);
					allViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);
					convertView.setTag(allViewHolder);
					break;
				case viewTypeItem:
					convertView = inflater.inflate(R.layout.crm_share_person_iteml, null);
					itemViewHolder = new ItemViewHolder(this);
					itemViewHolder.label = (TextView) convertView.findViewById(R.id.tv_item_select);
					itemViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item_select);
					convertView.setTag(itemViewHolder);
					break;
			}			
		} else {
			switch(type){
				case viewTypeAll:
					allViewHolder = (AllViewHolder) convertView.getTag();
					break;
				case viewTypeItem:
					itemViewHolder = (ItemViewHolder) convertView.getTag();
					break;
			}
		}
		
		switch(type){
			case viewTypeAll:
				allViewHolder.label.setText(model.getName()+"");
				// Only the row named 全选 shows the select-all state and gets a listener; other rows
				// of this type just show their name.
				if(model.getName().equals("全选")){
					if(model.isAll()){						
						allViewHolder.checkIcon.setBackgroundResource(R.drawable.circle_check);						
					} else {
						allViewHolder.checkIcon.setBackgroundResource(R.drawable.circle);
					}
					allViewHolder.checkIcon.setOnClickListener(new SelectAllClickListener(this, position));
				}
				break;
			case viewTypeItem:
				itemViewHolder.label.setText(model.getName()+"");
				updateItemCheck(itemViewHolder, model);
				// A fresh listener on each bind makes a recycled icon act on its current position,
				// not the one it was first built for.
				itemViewHolder.checkIcon.setOnClickListener(new ItemCheckClickListener(this, position));
				break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

}
