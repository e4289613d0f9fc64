/*
 * Draws a flattened tree of OrgTree nodes, indenting each row by its level and showing an expand
 * or collapse icon and an optional checkbox. The node list is shared: CheckClickListener reads it
 * and calls the three package methods to spread a check change through it, then asks for a redraw.
 * Those methods find relatives by comparing oid and parentOid, and they expect every parent to sit
 * before its children in the list. Icon taps go through ExpandClickListener to the
 * OnOrgItemClickListener given at construction.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Contacts;

import java.util.List;

/**
 * 树展示
 */
public class OrgTreeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Rows in display order; the checkbox listener changes node flags here directly.
     */
    List<Contacts.OrgTree> trees;
    private Bitmap collapseIcon;
    private Bitmap expandIcon;
    OnOrgItemClickListener listener;
    private boolean showCount = false;
    /**
     * When true, a checkbox tap only toggles the tapped node instead of spreading to parents and
     * children.
     */
    boolean singleChoice = false;// 单选
    public Context context;

    public OrgTreeAdapter(Context context, List<Contacts.OrgTree> trees,
            boolean showCount, boolean singleChoice,
            OnOrgItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.trees = trees;
        this.listener = listener;

        collapseIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.collipse_green);
        expandIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.expand_green);
        this.showCount = showCount;
        this.singleChoice = singleChoice;
        this.context = context;
    }

    /**
     * 取消父节点选择
     */
    final void uncheckParents(int position) {
        // Walks upward from the row to find its parent, unchecks it and repeats from there, so
        // every ancestor up to the root ends unchecked.
        Contacts.OrgTree node = trees.get(position);
        if (!node.isHasParent())
            return ;
        // The parent is searched only among earlier rows, so a parent placed after its child is
        // never found.
        for (int i = position - 1; i >= 0; i--) {
            Contacts.OrgTree preNode = trees.get(i);
            if (node.getParentOid().equals(preNode.getOid())) {
                preNode.setChecked(false);
                uncheckParents(i);
                break;
            }
        }
    }

    /**
     * 设置子部门的选中状态
     */
    final void setChildrenChecked(int position, boolean checked) {
        // Sets every row whose parentOid equals this node's oid, then recurses from each one, so
        // all descendants get the new state. The scan runs to the end of the list rather than
        // stopping where the subtree ends.
        Contacts.OrgTree node = trees.get(position);
        if (!node.isHasChild())
            return ;
        // For children at rows 3 and 5 of a node at row 2, each is set and then searched from its
        // own row for its own children.
        for (int i = position + 1; i < trees.size(); i++) {
            Contacts.OrgTree nextNode = trees.get(i);
            if (node.getOid().equals(nextNode.getParentOid())) {
                nextNode.setChecked(checked);
                setChildrenChecked(i, checked);
            }
        }
    }

    /**
     * 子部门全选中，则父部门选中
     */
    final void checkParentIfAllChecked(int position) {
        // After a node is checked, checks its parent when every later row with that parent is
        // checked too, then repeats one level up.
        Contacts.OrgTree node = trees.get(position);
        if (!node.isHasParent())
            return ;
        boolean isAllChecked = true;

        // 插找上级部门
        int parentIndex = -1;
        for (int i = position - 1; i >= 0; i--) {
            Contacts.OrgTree preNode = trees.get(i);
            if (node.getParentOid().equals(preNode.getOid())) {
                parentIndex = i;
                break;
            }
        }
        // No earlier row carries the parent's oid, so there is nothing to check.
        if (parentIndex < 0)
            return ;
        Contacts.OrgTree parentNode = trees.get(parentIndex);
        // 查找当前部门下的其他部门，判断是否全部选中
        for (int i = parentIndex + 1; i < trees.size(); i++) {
            Contacts.OrgTree nextNode = trees.get(i);
            if (nextNode.getParentOid().equals(parentNode.getOid())
                    && nextNode.isChecked() == false) {
                isAllChecked = false;
                break;
            }
        }
        // The newly checked parent is tested against its own siblings, so a full set can check
        // several levels at once.
        if (isAllChecked) {
            parentNode.setChecked(true);
            checkParentIfAllChecked(parentIndex);
        }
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
        OrgViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_person_item, null);
            holder = new OrgViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.tv_count);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (OrgViewHolder) convertView.getTag();
        }

        // Every field below is set for each bind, since a recycled row still shows the last node
        // it held.
        Contacts.OrgTree node = trees.get(position);

        int level = node.getLevel();

        if (showCount) {
            if (node.isPerson()) {
                holder.nameView.setText(node.getName());
            } else {
                // With showCount on, department rows show their data count in full-width
                // parentheses after the name; person rows never do.
                holder.nameView.setText(node.getName() + "（"
                        + node.getDataCount() + "）");
            }

        } else {
            holder.nameView.setText(node.getName());
        }

        // Left padding grows by 40 pixels per level, so a level 2 node is indented by 80 pixels.
        holder.icon.setPadding(level * 40, holder.icon.getPaddingTop(), 0,
                holder.icon.getPaddingBottom());

        // The collapse icon appears only for a node that has children and is not expanded; leaf
        // nodes always get the expand icon.
        if (node.isHasChild() && !node.isExpanded()) {
            holder.icon.setImageBitmap(collapseIcon);
        } else {
            holder.icon.setImageBitmap(expandIcon);
        }

        // Person rows hide the icon, so they cannot be expanded, and align their name to the
        // right.
        if (node.isPerson()) {
            holder.icon.setVisibility(View.GONE);
            holder.nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
        }

        // isDislay decides whether the row offers a checkbox; when it does, the box mirrors the
        // node's checked flag.
        if (node.isDislay()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (node.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // New listeners are attached on each bind so the captured position matches the node now in
        // this row.
        holder.icon.setOnClickListener(new ExpandClickListener(this, position));
        holder.checkBox.setOnClickListener(new CheckClickListener(this,
                position));

        return convertView;
    }
}
