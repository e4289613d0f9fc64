/*
 * List adapter for the person picker, backed directly by activity.persons, so its count and items
 * follow that list. Rows are reused through PersonViewHolder. Each bind re-applies the name and
 * check state from the model.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.PersonChooseModel;

class PersonListAdapter extends BaseAdapter {
    final ChoosePersonActivity activity;

    PersonListAdapter(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.persons.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonViewHolder viewHolder = null;
        if (convertView == null) {
            //引入条目的xml布局文件
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_person, null);
            viewHolder = new PersonViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PersonViewHolder) convertView.getTag();
        }
        //根据position的变化，插入下标为position的元素的数据
        PersonChooseModel temp = activity.persons.get(position);
        viewHolder.nameView.setText(temp.getName() + "");
        viewHolder.checkBox.setTag(temp);//设置tag,用于在被选中的时候校验
        // The check state is set on every bind because a recycled row would otherwise show the
        // previous person's state.
        if (temp.isChecked()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // A listener is attached on each bind. It reads the model from the tag, so it stays
        // correct after the row is reused.
        viewHolder.checkBox.setOnClickListener(new PersonCheckClickListener(this));

        return convertView;
    }
}
