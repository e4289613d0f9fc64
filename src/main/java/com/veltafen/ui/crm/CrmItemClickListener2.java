/*
 * Opens the detail screen for a tapped CRM list row. The fragment's module type picks the target
 * screen. The row position is used as an index into fragment.items, the list the fragment fills
 * from server replies and hands to its adapters. The record id travels to the new screen as an
 * intent extra.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.base.Marker;
import com.veltafen.model.CrmActivityModel;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.model.CrmCustomerModel;
import com.veltafen.model.CrmLeadModel;
import com.veltafen.model.CrmOpportunityModel;
import com.veltafen.model.CrmOrderModel;
import com.veltafen.model.CrmQuotationModel;
import com.veltafen.config.EnvConfig;
import com.veltafen.ui.crm.activities.ActivitiesActivity;
import com.veltafen.ui.crm.business.BusinessActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;
import com.veltafen.ui.crm.order.OrderActivity;
import com.veltafen.ui.crm.quotation.QuotationActivity;

class CrmItemClickListener2 implements AdapterView.OnItemClickListener {

    /**
     * The fragment's type and items are read on each tap, not copied here, so a list reloaded
     * after construction is still the one indexed.
     */
    final CrmListFragment3 fragment;

    CrmItemClickListener2(final CrmListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // type is compared with equals, so it has to be non-null; it comes from the fragment's
        // "title" argument, or its "lead" default when there are no arguments.
        if (fragment.type.equals(EnvConfig.MODULE_LEAD)) {
            // Lead, customer and contact rows are cast without a check, so these branches rely on
            // addItem having built models that match the same type.
            CrmLeadModel lead = (CrmLeadModel) fragment.items.get(position);
            Intent intent = new Intent(fragment.getActivity(), LeadReadActivity.class);
            intent.putExtra("docid", lead.getId());
            fragment.startActivity(intent);
        } else if (fragment.type.equals(EnvConfig.MODULE_CUSTOMER)) {
            CrmCustomerModel customer = (CrmCustomerModel) fragment.items.get(position);
            Intent intent = new Intent(fragment.getActivity(), CustomerReadActivity.class);
            intent.putExtra("docid", customer.getId());
            fragment.startActivity(intent);
        } else if (fragment.type.equals(EnvConfig.MODULE_CONTACT_MAN)) {
            CrmContactManModel contact = (CrmContactManModel) fragment.items.get(position);
            Intent intent = new Intent(fragment.getActivity(), ContactManReadActivity.class);
            intent.putExtra("docid", contact.getId());
            fragment.startActivity(intent);
        } else if (fragment.type.equals(EnvConfig.MODULE_OPPORTUNITY)) {
            // From opportunities on, the row is type-checked first; if the item is some other
            // Marker, no screen is started and the prepared intent is dropped.
            Intent intent = new Intent(fragment.getActivity(), BusinessActivity.class);
            Marker item = fragment.items.get(position);
            if (item instanceof CrmOpportunityModel) {
                CrmOpportunityModel model = (CrmOpportunityModel) item;
                intent.putExtra("docid", model.getId());

                fragment.startActivity(intent);
            }
        } else if (fragment.type.equals(EnvConfig.MODULE_QUOTATION)) {
            Intent intent = new Intent(fragment.getActivity(), QuotationActivity.class);
            Marker item = fragment.items.get(position);
            if (item instanceof CrmQuotationModel) {
                CrmQuotationModel model = (CrmQuotationModel) item;
                intent.putExtra("docid", model.getId());
                fragment.startActivity(intent);
            }
        } else if (fragment.type.equals(EnvConfig.MODULE_ORDER)) {
            Intent intent = new Intent(fragment.getActivity(), OrderActivity.class);
            Marker item = fragment.items.get(position);
            if (item instanceof CrmOrderModel) {
                CrmOrderModel model = (CrmOrderModel) item;
                intent.putExtra("docid", model.getId());
                fragment.startActivity(intent);
            }
        } else if (fragment.type.equals(EnvConfig.MODULE_ACTIVITY)) {
            Intent intent = new Intent(fragment.getActivity(), ActivitiesActivity.class);
            Marker item = fragment.items.get(position);
            if (item instanceof CrmActivityModel) {
                CrmActivityModel model = (CrmActivityModel) item;
                // The activity detail screen receives the id under "id", while every other module
                // in this listener uses "docid".
                intent.putExtra("id", model.getId());
                fragment.startActivity(intent);
            }
        }
    }
}
