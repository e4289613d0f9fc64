/*
 * Lists opportunities in the shared crm_list_item layout. The topic goes in the customer slot, the
 * probability in the importance slot, the customer name in the topic slot, the status in the
 * rating slot and the phase in the create-date slot. A row is inflated and its views cached in a
 * CrmOpportunityHolder only when nothing is recycled. Each call then rebinds all six texts.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.model.base.Marker;
import com.veltafen.moa.R;
import com.veltafen.model.CrmOpportunityModel;

import java.util.List;

public class CrmOpportunityAdapter extends BaseAdapter {
    private Context context;
    /**
     * getView casts each element to CrmOpportunityModel, so the list must hold only that type.
     */
    private List<Marker> models;

    public CrmOpportunityAdapter(Context context, List<Marker> models) {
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
        // The id equals the position, so it is not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrmOpportunityHolder holder = null;
        if (convertView == null) {
            holder = new CrmOpportunityHolder(this);
            convertView = View.inflate(context, R.layout.crm_list_item, null);
            convertView.setTag(holder);
            holder.topic = (TextView) convertView
                    .findViewById(R.id.tv_crm_customer);
            holder.probability = (TextView) convertView
                    .findViewById(R.id.tv_crm_importance);
            // Showing the probability label and hiding the status image happen once per inflated
            // row; recycled rows keep both settings.
            holder.probability.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_crm_status).setVisibility(View.GONE);
            holder.customerName = (TextView) convertView.findViewById(R.id.tv_crm_topic);
            holder.status = (TextView) convertView
                    .findViewById(R.id.tv_crm_rating);
            holder.ownerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_owner);
            holder.phase = (TextView) convertView
                    .findViewById(R.id.tv_crm_create_date);
        } else {
            holder = (CrmOpportunityHolder) convertView.getTag();
        }
        CrmOpportunityModel model = (CrmOpportunityModel) models.get(position);
        holder.topic.setText(model.getTopic());
        holder.probability.setText(model.getProbability());
        holder.customerName.setText(model.getCustomerName());
        holder.status.setText(model.getStatus());
        holder.ownerName.setText(model.getOwnerName());
        holder.phase.setText(model.getPhase());
        return convertView;
    }

}
