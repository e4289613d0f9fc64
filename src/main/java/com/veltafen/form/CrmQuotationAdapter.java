/*
 * Supplies list rows for quotation models. It inflates the CRM list item layout only when no row
 * is recycled, and caches that row's text views in a holder stored as the view's tag. Later binds
 * of a recycled row then only refill the text. Row ids are list positions.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CrmQuotationModel;

import java.util.List;

public class CrmQuotationAdapter extends BaseAdapter {
	private Context context;
	private List<CrmQuotationModel> models;
	
	/**
	 * Holds the caller's list itself, so getCount and getView read it as it stands at each call.
	 */
	public CrmQuotationAdapter(Context context, List<CrmQuotationModel> models) {
		this.context = context;
		this.models = models;
	}
	
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int index) {
		return models.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Position doubles as id, so an id follows the position and not the model if the list is
		// reordered.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		CrmQuotationHolder holder = null;
		// A null view means there is no row to recycle, so a row is built and cached; otherwise
		// the holder comes back from the tag.
		if (view == null) {
			holder = new CrmQuotationHolder(this);
			view = View.inflate(context, R.layout.crm_list_item, null);
			view.setTag(holder);
			holder.customerView = (TextView) view.findViewById(R.id.tv_crm_customer);
			holder.importanceView = (TextView) view.findViewById(R.id.tv_crm_importance);
			// Importance is shown and the status icon hidden only while building a row; recycled
			// rows keep these settings from when they were built.
			holder.importanceView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.iv_crm_status).setVisibility(View.GONE);
			holder.topicView = (TextView) view.findViewById(R.id.tv_crm_topic);
			holder.ratingView = (TextView) view.findViewById(R.id.tv_crm_rating);
			holder.ownerView = (TextView) view.findViewById(R.id.tv_crm_owner);
			holder.createDateView = (TextView) view.findViewById(R.id.tv_crm_create_date);
		} else {
			holder = (CrmQuotationHolder) view.getTag();
		}
		CrmQuotationModel model = models.get(index);
		// Fields go to views crosswise to their names: topic into the customer view, opportunity
		// into importance, customer into topic, and status into rating.
		holder.customerView.setText(model.getTopic());
		holder.importanceView.setText(model.getOpportunityName());
		holder.topicView.setText(model.getCustomerName());
		holder.ratingView.setText(model.getStatus());
		holder.ownerView.setText(model.getOwnerName());
		holder.createDateView.setText(model.getCreateDate());
		return view;
	}
}
