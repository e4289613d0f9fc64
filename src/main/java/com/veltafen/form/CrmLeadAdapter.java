/*
 * Adapts the lead list onto the shared crm_list_item layout. A row is inflated only when none is
 * recycled, and its views are cached in a CrmLeadHolder tag. Each call then binds five texts and
 * sets the status image from the lead's status. Unlike the other CRM list adapters here, it
 * neither hides iv_crm_status nor changes the visibility of tv_crm_importance.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.model.base.Marker;
import com.veltafen.moa.R;
import com.veltafen.model.CrmLeadModel;

import java.util.List;

/**
 * 线索列表适配器
 * 
 */
public class CrmLeadAdapter extends BaseAdapter {

    private Context context;
    /**
     * getView casts each element to CrmLeadModel, so the list must hold only that Marker type.
     */
    private List<Marker> models;

    public CrmLeadAdapter(Context context, List<Marker> models) {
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
        // The position serves as the id, so it shifts when earlier items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrmLeadHolder holder = null;
        if (convertView == null) {
            holder = new CrmLeadHolder(this);
            convertView = View.inflate(context, R.layout.crm_list_item, null);
            convertView.setTag(holder);
            holder.customerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_customer);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.iv_crm_status);
            holder.topic = (TextView) convertView.findViewById(R.id.tv_crm_topic);
            holder.rating = (TextView) convertView.findViewById(R.id.tv_crm_rating);
            holder.ownerName = (TextView) convertView.findViewById(R.id.tv_crm_owner);
            holder.createDate = (TextView) convertView.findViewById(R.id.tv_crm_create_date);
        } else {
            holder = (CrmLeadHolder) convertView.getTag();
        }
        CrmLeadModel model = (CrmLeadModel) models.get(position);
        holder.customerName.setText(model.getCustomerName());
        // Status "1" shows the tag_new drawable. Any other value, such as "0", clears the image,
        // which also removes an icon left over on a recycled row.
        if (model.getStatus().equals("1")) {
            holder.statusIcon.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.tag_new));
        } else {
            holder.statusIcon.setImageDrawable(null);
        }
        holder.topic.setText(model.getTopic());
        holder.rating.setText(model.getRating());
        holder.ownerName.setText(model.getOwnerName());
        holder.createDate.setText(model.getCreateDate());
        return convertView;
    }

}
