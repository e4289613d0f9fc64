/*
 * Adapts the customer list onto the shared crm_list_item layout. A row is inflated only when no
 * view is recycled. At that point its views go into a CrmCustomerHolder stored as the tag, the
 * status image is hidden and the importance label is shown. Each getView call then writes six
 * customer fields from the model at that position.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.model.base.Marker;
import com.veltafen.moa.R;
import com.veltafen.model.CrmCustomerModel;

import java.util.List;

/**
 * 客户列表适配器
 * 
 */
public class CrmCustomerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements are cast to CrmCustomerModel in getView, so only that Marker type may be stored.
     */
    private List<Marker> models;

    public CrmCustomerAdapter(Context context, List<Marker> models) {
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
        // The position doubles as the row id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrmCustomerHolder holder = null;
        if (convertView == null) {
            holder = new CrmCustomerHolder(this);
            convertView = View.inflate(context, R.layout.crm_list_item, null);
            convertView.setTag(holder);
            holder.customerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_customer);
            holder.importance = (TextView) convertView
                    .findViewById(R.id.tv_crm_importance);
            // These visibility changes are made once per inflated row; recycled rows keep them
            // because they are the same for every customer.
            holder.importance.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_crm_status).setVisibility(
                    View.GONE);
            holder.category = (TextView) convertView
                    .findViewById(R.id.tv_crm_topic);
            holder.status = (TextView) convertView
                    .findViewById(R.id.tv_crm_rating);
            holder.relativeType = (TextView) convertView
                    .findViewById(R.id.tv_crm_owner);
            holder.ownerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_create_date);
        } else {
            holder = (CrmCustomerHolder) convertView.getTag();
        }
        CrmCustomerModel model = (CrmCustomerModel) models.get(position);
        holder.customerName.setText(model.getCustomerName());
        holder.importance.setText(model.getImportance());
        // Main and sub category share one line, separated by two spaces; for example "A" and "B"
        // become "A  B".
        holder.category.setText(model.getMainSort() + "  "
                + model.getSubSort());
        holder.status.setText(model.getStatus());
        holder.relativeType.setText(model.getRelativeType());
        holder.ownerName.setText(model.getOwnerName());
        return convertView;
    }

}
