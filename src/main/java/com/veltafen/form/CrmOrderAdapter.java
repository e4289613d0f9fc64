/*
 * Lists orders in the shared crm_list_item layout. The topic goes in the customer slot, the linked
 * opportunity name in the importance slot, the customer in the topic slot, the status in the
 * rating slot and the creation date in its own slot. Views are looked up into a CrmOrderHolder
 * only when a row is inflated, and every call rebinds the six texts from the model at that
 * position.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.model.base.Marker;
import com.veltafen.moa.R;
import com.veltafen.model.CrmOrderModel;

import java.util.List;

public class CrmOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Every element is cast to CrmOrderModel in getView, so only that Marker type belongs in this
     * list.
     */
    private List<Marker> models;

    public CrmOrderAdapter(Context context, List<Marker> models) {
        this.context = context;
        this.models = models;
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
        // The id is just the position and moves when items before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrmOrderHolder holder = null;
        if (convertView == null) {
            holder = new CrmOrderHolder(this);
            convertView = View.inflate(context, R.layout.crm_list_item, null);
            convertView.setTag(holder);
            holder.topic = (TextView) convertView
                    .findViewById(R.id.tv_crm_customer);
            holder.opportunityName = (TextView) convertView
                    .findViewById(R.id.tv_crm_importance);
            // The importance slot is made visible and the status image hidden once per inflated
            // row; recycled rows keep these settings.
            holder.opportunityName.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_crm_status).setVisibility(View.GONE);
            holder.customerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_topic);
            holder.status = (TextView) convertView
                    .findViewById(R.id.tv_crm_rating);
            holder.ownerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_owner);
            holder.createDate = (TextView) convertView
                    .findViewById(R.id.tv_crm_create_date);
        } else {
            holder = (CrmOrderHolder) convertView.getTag();
        }
        CrmOrderModel model = (CrmOrderModel) models.get(position);
        holder.topic.setText(model.getTopic());
        holder.opportunityName.setText(model.getOpportunityName());
        holder.customerName.setText(model.getCustomerName());
        holder.status.setText(model.getStatus());
        holder.ownerName.setText(model.getOwnerName());
        holder.createDate.setText(model.getCreateDate());
        return convertView;
    }

}
