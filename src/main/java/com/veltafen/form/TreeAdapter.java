/*
 * Draws a flattened tree of OrgTree nodes as indented rows with an expand or collapse icon,
 * without checkboxes. Each bind sets the name, optional count, indent, icon and alignment from the
 * node, so recycled rows show no stale state. An icon tap goes through TreeIconClickListener to
 * the OnTreeItemClickListener given at construction, with the row position.
 */
package com.veltafen.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

/**
 * 树展示
 */
public class TreeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Rows in display order; position in this list is the position reported to the listener.
     */
    private List<OrgTree> trees;
    private Bitmap collapseIcon;
    private Bitmap expandIcon;
    OnTreeItemClickListener listener;
    private boolean showCount = false;
    public Context context;

    public TreeAdapter(Context context, List<OrgTree> trees,
            boolean showCount, OnTreeItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.trees = trees;
        this.listener = listener;

        collapseIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.collipse_green);
        expandIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.expand_green);
        this.showCount = showCount;
        this.context = context;
    }

    @Override
    public int getCount() {
        return trees.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.treeview, null);
            holder = new TreeViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (TreeViewHolder) convertView.getTag();
        }

        OrgTree node = trees.get(position);

        int level = node.getLevel();

        holder.nameView.setText(node.getName());
        // With showCount on, department rows show their data count in full-width parentheses after
        // the name; person rows never do.
        if (showCount) {
            if (node.isPerson()) {
                holder.nameView.setText(node.getName());
            } else {
                holder.nameView.setText(node.getName() + "（"
                        + node.getDataCount() + "）");
            }

        } else {
            holder.nameView.setText(node.getName());
        }
        // Left padding grows by 40 pixels per level, so a level 3 node is indented by 120 pixels.
        holder.icon.setPadding(level * 40, holder.icon.getPaddingTop(), 0,
                holder.icon.getPaddingBottom());
        // The collapse icon appears only for a node that has children and is not expanded; leaf
        // nodes always get the expand icon.
        if (node.isHasChild() && !node.isExpanded()) {
            holder.icon.setImageBitmap(collapseIcon);
        } else {
            holder.icon.setImageBitmap(expandIcon);
        }

        // Person rows hide the icon, so they offer no tap target, and align their name to the
        // right.
        if (node.isPerson()) {
            holder.icon.setVisibility(View.GONE);
            holder.nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
        }

        // A new listener on each bind keeps the captured position in step with the node now in
        // this row.
        holder.icon.setOnClickListener(new TreeIconClickListener(this, position));
        return convertView;
    }
}
