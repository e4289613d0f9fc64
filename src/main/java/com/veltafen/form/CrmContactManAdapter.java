/*
 * Shows contact records in the shared crm_list_item layout, reusing its slots. The customer slot
 * holds the contact name, the topic slot holds phone and mobile, the owner slot holds the
 * customer, and the create-date slot holds the job title. A row is inflated only when none is
 * recycled, its views are cached in a CrmContactManHolder tag, and every call rebinds all five
 * texts.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.model.base.Marker;
import com.veltafen.moa.R;
import com.veltafen.model.CrmContactManModel;

import java.util.List;

public class CrmContactManAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element is cast to CrmContactManModel when its row is drawn, so no other Marker type
     * may be stored here.
     */
    private List<Marker> models;

    public CrmContactManAdapter(Context context, List<Marker> models) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrmContactManHolder holder = null;
        if (convertView == null) {
            holder = new CrmContactManHolder(this);
            convertView = View.inflate(context, R.layout.crm_list_item, null);
            convertView.setTag(holder);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_crm_customer);
            holder.type = (TextView) convertView
                    .findViewById(R.id.tv_crm_importance);
            holder.type.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_crm_status).setVisibility(
                    View.GONE);
            holder.contactInfo = (TextView) convertView
                    .findViewById(R.id.tv_crm_topic);
            // Contacts have no rating, so that slot is hidden once at inflation and stays hidden
            // on recycled rows.
            convertView.findViewById(R.id.tv_crm_rating).setVisibility(
                    View.GONE);
            holder.customerName = (TextView) convertView
                    .findViewById(R.id.tv_crm_owner);
            holder.jobTitle = (TextView) convertView
                    .findViewById(R.id.tv_crm_create_date);
        } else {
            holder = (CrmContactManHolder) convertView.getTag();
        }
        CrmContactManModel model = (CrmContactManModel) models.get(position);
        holder.name.setText(model.getName());
        holder.type.setText(model.getType());
        // Phone and mobile share one line, separated by four spaces; for example "123" and "456"
        // give "123    456".
        holder.contactInfo.setText(model.getPhone() + "    "
                + model.getMobile());
        holder.customerName.setText(model.getCustomerName());
        holder.jobTitle.setText(model.getJobTitle());
        return convertView;
    }

}
