/*
 * Shows place search results as rows of title and snippet. The one row at selectedPosition gets
 * the pressed colour and the rest are painted white. Rows are recycled through a
 * SearchResultViewHolder kept in each view's tag.
 */
package com.veltafen.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private List<PoiItem> results;
	/**
	 * -1 highlights nothing. A new value shows only after the list redraws, because the setter
	 * does not request a redraw.
	 */
	private int selectedPosition = -1;

	public SearchResultAdapter(Context context, List<PoiItem> results) {
		this.context = context;
		this.results = results;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder holder;
		if (convertView == null) {
			holder = new SearchResultViewHolder(this);
			convertView = View.inflate(context, R.layout.list_item_checksearch,
					null);
			convertView.setTag(holder);
			holder.companyText = convertView.findViewById(R.id.tv_search_company);
			holder.positionText = convertView.findViewById(R.id.tv_search_position);
		} else {
			holder = (SearchResultViewHolder) convertView.getTag();
		}
		PoiItem result = results.get(position);
		// Concatenating with an empty string turns a null title or snippet into the text null
		// instead of throwing.
		holder.companyText.setText(result.getTitle()+"");
		holder.positionText.setText(result.getSnippet()+"");
		// Both branches set the background so a recycled row doesn't keep another row's highlight.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.item_press));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		return convertView;
	}
}
