/*
 * Shows activity records as rows of the shared crm_list_item layout. getView inflates that layout
 * only when no recycled row is given, finds its views once into a CrmActivityHolder kept as the
 * row's tag, and then fills six text fields from the model at that position on every call. The
 * layout's slots are reused for other data: the customer slot holds the topic and the topic slot
 * holds the customer name.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.model.base.Marker;
import com.veltafen.moa.R;
import com.veltafen.model.CrmActivityModel;

import java.util.List;

public class CrmActivityAdapter extends BaseAdapter {
    private Context context;
    /**
     * getView casts every element to CrmActivityModel, so the list must hold only that Marker
     * type.
     */
    private List<Marker> models;

    public CrmActivityAdapter(Context context, List<Marker> models) {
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
        // The id is simply the position, so it changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrmActivityHolder holder = null;
        if (convertView == null) {
            holder = new CrmActivityHolder(this);
            convertView = View.inflate(context, R.layout.crm_list_item, null);
            convertView.setTag(holder);
            holder.topic = (TextView) convertView
                    .findViewById(R.id.tv_crm_customer);
            holder.type = (TextView) convertView
                    .findViewById(R.id.tv_crm_importance);
            // Visibility is set only when the row is inflated, and recycled rows keep it; this
            // works because every activity row needs the same setting.
            holder.type.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_crm_status).setVisibility(View.GONE);
            holder.customerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_topic);
            holder.status = (TextView) convertView
                    .findViewById(R.id.tv_crm_rating);
            holder.ownerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_owner);
            holder.activityDate = (TextView) convertView
                    .findViewById(R.id.tv_crm_create_date);
        } else {
            holder = (CrmActivityHolder) convertView.getTag();
        }
        CrmActivityModel model = (CrmActivityModel) models.get(position);
        holder.topic.setText(model.getTopic());
        holder.type.setText(model.getType());
        holder.customerName.setText(model.getCustomerName());
        holder.status.setText(model.getStatus());
        holder.ownerName.setText(model.getOwnerName());
        holder.activityDate.setText(model.getActivityDate());
        return convertView;
    }

}
