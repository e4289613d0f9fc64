/*
 * Opens the detail screen for a tapped search result. It picks the target screen by the activity's
 * tableName and passes the row's id as an Intent extra. The listener reads tableName and results
 * directly from the AdvancedSearchResultActivity it holds, so results must already be filled, in
 * the same order as the list rows, when a tap arrives. A tableName that matches none of the seven
 * modules does nothing.
 */
package com.veltafen.moa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veltafen.model.base.Marker;
import com.veltafen.config.EnvConfig;
import com.veltafen.model.CrmActivityModel;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.model.CrmCustomerModel;
import com.veltafen.model.CrmLeadModel;
import com.veltafen.model.CrmOpportunityModel;
import com.veltafen.model.CrmOrderModel;
import com.veltafen.model.CrmQuotationModel;
import com.veltafen.ui.crm.activities.ActivitiesActivity;
import com.veltafen.ui.crm.business.BusinessActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;
import com.veltafen.ui.crm.order.OrderActivity;
import com.veltafen.ui.crm.quotation.QuotationActivity;

class SearchResultItemClickListener implements OnItemClickListener {
	/**
	 * The listener shares this activity's state: tableName and results are read again on every
	 * tap, so changes made there take effect on the next click.
	 */
	final AdvancedSearchResultActivity activity;

	SearchResultItemClickListener(AdvancedSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The lead, customer, contact and opportunity branches cast without checking, so a result
		// of another type at that position throws ClassCastException. For example, tableName
		// MODULE_LEAD with a customer model at position 3 throws at this cast.
		if (activity.tableName.equals(EnvConfig.MODULE_LEAD)) {
			CrmLeadModel item1 = (CrmLeadModel) activity.results.get(position);
			Intent intent11 = new Intent(activity, LeadReadActivity.class);
			intent11.putExtra("docid", item1.getId());
			activity.startActivity(intent11);
		} else if (activity.tableName.equals(EnvConfig.MODULE_CUSTOMER)) {
			CrmCustomerModel item1 = (CrmCustomerModel) activity.results
					.get(position);
			Intent intent11 = new Intent(activity, CustomerReadActivity.class);
			intent11.putExtra("docid", item1.getId());
			activity.startActivity(intent11);
		} else if (activity.tableName.equals(EnvConfig.MODULE_CONTACT_MAN)) {
			CrmContactManModel item1 = (CrmContactManModel) activity.results
					.get(position);
			Intent intent11 = new Intent(activity, ContactManReadActivity.class);
			intent11.putExtra("docid", item1.getId());
			activity.startActivity(intent11);
		} else if (activity.tableName.equals(EnvConfig.MODULE_OPPORTUNITY)) {
			CrmOpportunityModel item1 = (CrmOpportunityModel) activity.results
					.get(position);
			Intent intent11 = new Intent(activity,
					com.veltafen.ui.crm.business.BusinessActivity.class);
			intent11.putExtra("docid", item1.getId());
			activity.startActivity(intent11);
		} else if (activity.tableName.equals(EnvConfig.MODULE_QUOTATION)) {
			// The quotation, order and activity branches test the type first, so a row of another
			// Marker type is skipped and the tap opens nothing.
			Intent intent11 = new Intent(activity, QuotationActivity.class);
			Marker item = (Marker) activity.results.get(position);
			if (item instanceof CrmQuotationModel) {
				CrmQuotationModel item1 = (CrmQuotationModel) item;
				intent11.putExtra("docid", item1.getId());
				activity.startActivity(intent11);
			}
		} else if (activity.tableName.equals(EnvConfig.MODULE_ORDER)) {
			Intent intent11 = new Intent(activity, OrderActivity.class);
			Marker item = (Marker) activity.results.get(position);
			if (item instanceof CrmOrderModel) {
				CrmOrderModel item1 = (CrmOrderModel) item;
				intent11.putExtra("docid", item1.getId());
				activity.startActivity(intent11);
			}
		} else if (activity.tableName.equals(EnvConfig.MODULE_ACTIVITY)) {
			Intent intent11 = new Intent(activity, ActivitiesActivity.class);
			Marker item = (Marker) activity.results.get(position);
			if (item instanceof CrmActivityModel) {
				CrmActivityModel item1 = (CrmActivityModel) item;
				// The activity screen receives its id under the key "id", unlike the "docid" key
				// that every other branch uses.
				intent11.putExtra("id", item1.getId());
				activity.startActivity(intent11);
			}
		}

	}
}
