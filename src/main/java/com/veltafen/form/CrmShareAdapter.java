/*
 * Shows share entries in two kinds of row: an add row (crm_list_share_add) for entries whose type
 * is 0, and a person row (crm_list_share_item) for all others, where five icons show that person's
 * rights. getItemViewType picks the kind and getViewTypeCount reports two, so the list only hands
 * back a recycled row of the same kind and the tag cast in getView matches. getView inflates and
 * caches views per kind, sets the name, and for person rows calls bindShareState to set the icons.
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
 * 信息共享模块的数据适配器
 * 
 * 
 */
public class CrmShareAdapter extends BaseAdapter {
    /**
     * The view types are 0 and 1, so the count must stay greater than the largest type
     * getItemViewType can return.
     */
    private final int VIEW_TYPE_COUNT = 2;
    private final int VIEW_TYPE_ADD = 0;
    private final int VIEW_TYPE_ITEM = 1;

    private LayoutInflater inflater;
    private Context context;
    private List<CrmShareModel> shares;

    public CrmShareAdapter(Context context, List<CrmShareModel> shares) {
        this.context = context;

        this.shares = shares;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Each of the five flags both shows and hides its icon. Both branches matter because a
     * recycled row keeps the visibility from the entry it last showed. For example, an entry with
     * read true and edit false shows the read icon and hides the edit icon, even if the reused row
     * had them the other way round.
     */
    public void bindShareState(ShareItemHolder holder, CrmShareModel share) {
        if (share.isRead()) {
            holder.readIcon.setVisibility(View.VISIBLE);
            holder.readIcon.setBackgroundResource(R.drawable.crm_see);
        } else {
            holder.readIcon.setVisibility(View.GONE);
        }

        if (share.isDelete()) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setBackgroundResource(R.drawable.crm_delete);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        if (share.isEdit()) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setBackgroundResource(R.drawable.crm_edit);
        } else {
            holder.editIcon.setVisibility(View.GONE);
        }

        if (share.isShare()) {
            holder.shareIcon.setVisibility(View.VISIBLE);
            holder.shareIcon.setBackgroundResource(R.drawable.crm_share);
        } else {
            holder.shareIcon.setVisibility(View.GONE);
        }

        if (share.isAssign()) {
            holder.assignIcon.setVisibility(View.VISIBLE);
            holder.assignIcon.setBackgroundResource(R.drawable.crm_hand_over);
        } else {
            holder.assignIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return shares.size();
    }

    @Override
    public Object getItem(int position) {
        return shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        CrmShareModel share = shares.get(position);
        // Only type 0 gives the add row; any other value, such as 1 or 5, gives a person row.
        if (share.getType() == 0) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareAddHolder addHolder = null;
        ShareItemHolder itemHolder = null;
        // The kind is computed first because the inflation branch, the recycle branch and the
        // binding switch all depend on it.
        int type = getItemViewType(position);
        CrmShareModel share = shares.get(position);
        // A fresh row is inflated for its kind, and the matching holder is created, filled with
        // the looked-up views and stored as the row's tag.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_ADD:
                    convertView = inflater
                            .inflate(R.layout.crm_list_share_add, null);

                    addHolder = new ShareAddHolder(this);
                    addHolder.addIcon = (ImageView) convertView
                            .findViewById(R.id.iv_add);
                    addHolder.addText = (TextView) convertView
                            .findViewById(R.id.tv_add);
                    convertView.setTag(addHolder);
                    break;

                case VIEW_TYPE_ITEM:
                    convertView = inflater
                            .inflate(R.layout.crm_list_share_item, null);

                    itemHolder = new ShareItemHolder(this);
                    itemHolder.name = (TextView) convertView
                            .findViewById(R.id.tv_person);
                    itemHolder.readIcon = (ImageView) convertView
                            .findViewById(R.id.iv_read);
                    itemHolder.deleteIcon = (ImageView) convertView
                            .findViewById(R.id.iv_delete);
                    itemHolder.editIcon = (ImageView) convertView
                            .findViewById(R.id.iv_edit);
                    itemHolder.shareIcon = (ImageView) convertView
                            .findViewById(R.id.iv_share);
                    itemHolder.assignIcon = (ImageView) convertView
                            .findViewById(R.id.iv_assign);
                    convertView.setTag(itemHolder);
                    break;
            }
        } else {
            // A recycled row is always of the same kind, so its tag is read back as the holder for
            // that kind.
            switch (type) {
                case VIEW_TYPE_ADD:
                    addHolder = (ShareAddHolder) convertView.getTag();
                    break;

                case VIEW_TYPE_ITEM:
                    itemHolder = (ShareItemHolder) convertView.getTag();
                    break;
            }
        }

        // By this point the switches above have set the holder that matches this type, so only
        // that holder is used.
        switch (type) {
            case VIEW_TYPE_ADD:
                // Concatenating an empty string passes setText a String, whatever type getName
                // returns.
                addHolder.addText.setText(share.getName()+"");
                break;

            case VIEW_TYPE_ITEM:
                itemHolder.name.setText(share.getName()+"");
                bindShareState(itemHolder, share);
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

}
