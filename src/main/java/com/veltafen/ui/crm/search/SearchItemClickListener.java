/*
 * Opens the detail screen for a tapped combined-search row. The row's model is taken from the
 * activity's resultList at the tapped position. Its opportunity name is matched against
 * record-type keywords, and the matching screen is started with the row's id.
 */
package com.veltafen.ui.crm.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.CrmQuotationModel;
import com.veltafen.ui.crm.activities.ActivitiesActivity;
import com.veltafen.ui.crm.business.BusinessActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;
import com.veltafen.ui.crm.order.OrderActivity;
import com.veltafen.ui.crm.quotation.QuotationActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final CombineSearchResultActivity activity;

    SearchItemClickListener(CombineSearchResultActivity combinesearchresultactivity) {
        activity = combinesearchresultactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
            Intent intent;
            // The position is used as a resultList index with no offset, and each element must be
            // a CrmQuotationModel or the cast fails. For example, a name containing both "客户" and
            // "订单" matches "客户" first, so the customer read screen opens rather than the order
            // screen.
            CrmQuotationModel model = (CrmQuotationModel) activity.resultList.get(position);
            // Keywords are tested in this order and the first substring match wins. A name
            // containing none of them opens nothing. Every target screen gets the record id as
            // "docid", except the activity screen, which reads it as "id".
            if(model.getOpportunityName().contains("线索")){
                intent = new Intent(activity, LeadReadActivity.class);
                intent.putExtra("docid", model.getId());
                // No branch calls finish, so each target screen opens on top of the result list,
                // which stays open underneath.
                activity.startActivity(intent);
            }else if(model.getOpportunityName().contains("客户")){
                intent = new Intent(activity, CustomerReadActivity.class);
                intent.putExtra("docid", model.getId());
                activity.startActivity(intent);
            }else if(model.getOpportunityName().contains("联系人")){
                intent = new Intent(activity, ContactManReadActivity.class);
                intent.putExtra("docid", model.getId());
                activity.startActivity(intent);
            }else if(model.getOpportunityName().contains("商机")){
                intent = new Intent(activity, BusinessActivity.class);
                intent.putExtra("docid", model.getId());
                activity.startActivity(intent);
            }else if(model.getOpportunityName().contains("报价单")){
                intent = new Intent(activity, QuotationActivity.class);
                intent.putExtra("docid", model.getId());
                activity.startActivity(intent);
            }else if(model.getOpportunityName().contains("订单")){
                intent = new Intent(activity, OrderActivity.class);
                intent.putExtra("docid", model.getId());
                activity.startActivity(intent);
            }else if(model.getOpportunityName().contains("活动")){
                intent = new Intent(activity, ActivitiesActivity.class);
                intent.putExtra("id", model.getId());
                activity.startActivity(intent);
            }
        }
}
