/*
 * Lists the people of a workflow step, each with a name and a checkbox drawn from the StepPerson's
 * checked flag. Rows are recycled through a PersonViewHolder kept as the view's tag.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeWork.StepPerson;

import java.util.List;

/**
 * 步骤人员Adapter
 */
public class StepPersonAdapter extends BaseAdapter {
    private List<StepPerson> persons;
    private Context context;

    public StepPersonAdapter(Context context, List<StepPerson> persons) {
        this.persons = persons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder = null;
        if (convertView == null) {
            holder = new PersonViewHolder(this);
            // Inflating with no parent means the layout's root layout parameters are not applied.
            convertView = View.inflate(context, R.layout.item_step_person, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        StepPerson model = persons.get(position);
        holder.nameView.setText(model.name);
        // No listener is set here, so the flag is only read; setting it on each bind keeps a
        // recycled row from showing the previous person's state.
        holder.checkBox.setChecked(persons.get(position).checked);
        return convertView;
    }

}
