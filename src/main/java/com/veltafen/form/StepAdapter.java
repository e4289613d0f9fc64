/*
 * Lists workflow steps by name, one row per Step, reusing each row's StepViewHolder on recycle.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeWork.Step;

import java.util.List;

/**
 * 步骤Adapter
 */
public class StepAdapter extends BaseAdapter {

    private Context context;
    private List<Step> steps;

    public StepAdapter(Context context, List<Step> steps) {
        this.context = context;
        this.steps = steps;
    }
    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int positin, View convertView, ViewGroup parent) {
        StepViewHolder holder = null;
        if (convertView == null) {
            holder = new StepViewHolder(this);
            // Inflating with no parent means the layout's root layout parameters are not applied.
            convertView = View.inflate(context, R.layout.item_selectstep, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (StepViewHolder) convertView.getTag();
        }
        Step model = steps.get(positin);
        // The name is rebound each time because a recycled row still shows the previous step.
        holder.nameView.setText(model.name);
        return convertView;
    }
}
