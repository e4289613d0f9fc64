/*
 * Opens the quotation screen for a tapped row of CrmListFragment2. The tap position indexes the
 * fragment's items list; only a CrmQuotationModel row starts QuotationActivity, with its id as the
 * "docid" extra, and any other Marker is ignored.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.base.Marker;
import com.veltafen.model.CrmQuotationModel;
import com.veltafen.ui.crm.quotation.QuotationActivity;

class CrmItemClickListener implements AdapterView.OnItemClickListener {
    final CrmListFragment2 owner;

    CrmItemClickListener(CrmListFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), QuotationActivity.class);
        Marker marker = owner.items.get(position);
        if(marker instanceof CrmQuotationModel){
            intent.putExtra("docid", ((CrmQuotationModel)marker).getId());
            owner.startActivity(intent);
        }
    }
}
