/*
 * Binds application entries in a draggable list: each row gets an icon looked up by the item's
 * numeric icon code, its name, an optional unread count badge and an optional drag handle. The
 * platform is read once from the "env_info" preferences in the constructor and only affects
 * whether the notice badge appears.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.ApplicationDragItem;
import com.welvovik.DragAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApplicationDragAdapter extends DragAdapter<ApplicationDragItem>{
	/**
	 * 平台
	 */
	private String platform = "A8";
	/**
	 * 图片字典
	 */
	private Map iconMap;
	
	@SuppressWarnings("unchecked")
	public ApplicationDragAdapter(Context context,
			ArrayList<ApplicationDragItem> items, int viewItemId,
			int viewGroupId, int viewMoverId) {
		super(context, items, viewItemId, viewGroupId, viewMoverId);
		SharedPreferences preferences = context.getSharedPreferences("env_info",
				Context.MODE_PRIVATE);
		platform = preferences.getString("platform", "A8");
		
		iconMap = new HashMap<String, Object>();
		// Must be filled before any row is bound, because bindItemView takes every icon resource
		// from this map.
		initIconMap();
	}

	/**
	 * 初始化图片字典
	 */
	public void initIconMap(){
		// Keys are icon codes as strings, 0 to 10; an item's icon code must be one of them, since
		// a missing key yields null, which cannot be unboxed into a resource id.
		iconMap.put("0", R.drawable.list_waiting);
		iconMap.put("1", R.drawable.list_doing);
		iconMap.put("2", R.drawable.list_notice);
		iconMap.put("3", R.drawable.list_email);
		iconMap.put("4", R.drawable.list_document_library);
		iconMap.put("5", R.drawable.list_check_in);
		iconMap.put("6", R.drawable.list_address_book);
		iconMap.put("7", R.drawable.list_calendar);
		iconMap.put("8", R.drawable.list_monitor);
		iconMap.put("9", R.drawable.list_crm);
		iconMap.put("10", R.drawable.list_circulate_work);
	}
	
	@Override
	public void bindItemView(int pos, View view) {
		ApplicationDragItem item = (ApplicationDragItem) getItems().get(pos);
		
		ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_application_all_pic);
		TextView tvName = (TextView) view.findViewById(R.id.tv_application_all_name);
		TextView tvCount = (TextView) view.findViewById(R.id.tv_application_all_count);
		ImageView ivDrag = (ImageView) view.findViewById(R.id.iv_application_all_drag);
		
		ivIcon.setImageResource((Integer) iconMap.get(String.valueOf(item.getIcon())));
		tvName.setText(item.getName());
		// Only the notice (公告) and email (邮件) entries can show a count. A count of "0" hides the
		// badge but keeps its space (INVISIBLE); on the IOA platform the notice badge is removed
		// (GONE) even when nonzero.
		if(item.getCountVisible() == View.VISIBLE && (item.getName().equals("公告") || item.getName().equals("邮件"))){
			tvCount.setText(item.getCount());
			if("0".equals(item.getCount())){
				tvCount.setVisibility(View.INVISIBLE);
			}
			else{
				tvCount.setVisibility(View.VISIBLE);
			}
			if("IOA".equals(platform) && "公告".equals(item.getName())){
				tvCount.setVisibility(View.GONE);
			}
		}
		else{
			tvCount.setVisibility(View.GONE);
		}
		
		if(item.getImgDragViesible() == View.VISIBLE){
			ivDrag.setVisibility(View.VISIBLE);
		}
		else{
			ivDrag.setVisibility(View.GONE);
		}
	}

}
