/*
 * Backs a list of share permissions where each CrmShareModel row is drawn with one of two layouts.
 * Rows of type 0 use the 全选 layout and get a SelectAllClickListener2; all other rows use the item
 * layout, get an authority icon from bindItemIcons and a PermissionClickListener. The listeners
 * read and flip flags on the same models list this adapter holds. Views are rebuilt from those
 * flags on every bind, so a notifyDataSetChanged after a change brings every row's circle in line
 * with its model.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;

import java.util.List;

/**
 * 分享Adapter
 */
public class CrmShareAdapter2 extends BaseAdapter {

    /**
     * Package-visible so the click listeners can look up and change the model behind a tapped row
     * by position.
     */
    List<CrmShareModel> models;
    private LayoutInflater inflater;
    private Context context;

    /**
     * ListView keeps a separate recycle pool per type, so getItemViewType must only return values
     * from 0 to this count minus one.
     */
    private final int viewTypeCount = 2;
    private final int viewTypeAll = 0;
    private final int viewTypeItem = 1;

    public CrmShareAdapter2(Context context, List<CrmShareModel> models) {
        this.context = context;
        this.models = models;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Matches the row's label against five fixed names to pick the authority drawable and the
     * checked or plain circle from the matching flag. A label that matches none of them sets
     * neither icon, so a recycled row keeps whatever icons it showed before.
     */
    public void bindItemIcons(ItemViewHolder3 holder, CrmShareModel model) {

        String name = model.getName();
        if (name.equals("查看")) {
            holder.authorityIcon.setBackgroundResource(R.drawable.crm_see);
            if (model.isRead()) {
                holder.selectIcon.setBackgroundResource(R.drawable.circle_check);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.circle);
            }
        } else if (name.equals("删除")) {
            holder.authorityIcon.setBackgroundResource(R.drawable.crm_delete);
            if (model.isDelete()) {
                holder.selectIcon.setBackgroundResource(R.drawable.circle_check);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.circle);
            }

        } else if (name.equals("修改")) {
            holder.authorityIcon.setBackgroundResource(R.drawable.crm_edit);
            if (model.isEdit()) {
                holder.selectIcon.setBackgroundResource(R.drawable.circle_check);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.circle);
            }

        } else if (name.equals("共享")) {
            holder.authorityIcon.setBackgroundResource(R.drawable.crm_share);
            if (model.isShare()) {
                holder.selectIcon.setBackgroundResource(R.drawable.circle_check);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.circle);
            }

        } else if (name.equals("移交")) {
            holder.authorityIcon.setBackgroundResource(R.drawable.crm_hand_over);
            if (model.isAssign()) {
                holder.selectIcon.setBackgroundResource(R.drawable.circle_check);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.circle);
            }
        }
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
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a model type of exactly 0 maps to the 全选 layout; any other value, such as 1 or 5,
        // falls to the item layout.
        int type = models.get(position).getType();
        if (type == 0)
            return viewTypeAll;
        return viewTypeItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder3 itemHolder = null;
        AllViewHolder2 allHolder = null;
        int viewType = getItemViewType(position);
        CrmShareModel model = models.get(position);
        // A new row is inflated and its holder created for the row's type; a recycled row already
        // has a holder of that same type as its tag.
        if (convertView == null) {

            switch (viewType) {
                case viewTypeAll:
                    // Inflating with a null parent means the layout's root layout parameters are
                    // not applied.
                    convertView = inflater.inflate(R.layout.crm_share_modify_all, null);
                    allHolder = new AllViewHolder2(this);
                    allHolder.allText = (TextView) convertView.findViewById(R.id.tv_all);
                    allHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);
                    convertView.setTag(allHolder);
                    break;
                case viewTypeItem:
                    convertView = inflater.inflate(R.layout.crm_share_modify_iteml, null);
                    itemHolder = new ItemViewHolder3(this);
                    itemHolder.nameText = (TextView) convertView.findViewById(R.id.tv_item_select);
                    itemHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_item_select);
                    itemHolder.authorityIcon = (ImageView) convertView.findViewById(R.id.iv_item_authority);
                    convertView.setTag(itemHolder);
                    break;
                default:
                    break;
            }

        } else {

            switch (viewType) {
                case viewTypeAll:
                    // This cast holds because ListView only passes back a convertView built for
                    // the same view type as this position.
                    allHolder = (AllViewHolder2) convertView.getTag();
                    break;
                case viewTypeItem:

                    itemHolder = (ItemViewHolder3) convertView.getTag();
                    break;

                default:
                    break;
            }

        }

        switch (viewType) {
            case viewTypeAll:

                allHolder.allText.setText(models.get(position).getName());

                // Only a type-0 row labelled 全选 gets its circle state and click listener set; any
                // other type-0 row shows its label alone.
                if (model.getName().equals("全选")) {
                    if (model.isAll()) {
                        allHolder.checkIcon.setBackgroundResource(R.drawable.circle_check);
                    } else
                        allHolder.checkIcon.setBackgroundResource(R.drawable.circle);

                    // A new listener is attached on each bind so it carries the current position
                    // even when the view is reused for another row.
                    allHolder.checkIcon.setOnClickListener(new SelectAllClickListener2(this, position));
                }
                break;
            case viewTypeItem:

                itemHolder.nameText.setText(model.getName());

                bindItemIcons(itemHolder, model);
                // Rebinding the listener each time keeps the captured position in step with the
                // recycled view.
                itemHolder.selectIcon.setOnClickListener(new PermissionClickListener(this, position));
                break;
            default:
                break;
        }
        return convertView;
    }
}
