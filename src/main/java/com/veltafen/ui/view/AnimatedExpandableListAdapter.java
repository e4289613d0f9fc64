/*
 * Animates group expansion and collapse by swapping a group's children for one container row whose
 * height changes over time. While a group is animating, getChildrenCount reports animateFromIndex
 * + 1 rows. Rows before that index are zero-height placeholders, and the last row is a
 * ChildContainerView that measures and draws the real children from animateFromIndex on. The
 * animation listeners clear the animating flag and call notifyDataSetChanged, so the list asks for
 * the real child views again. State is kept per group position in GroupInfo objects.
 * setExpandableListView must run before any animation starts, because the duration is read from
 * that view.
 */
package com.veltafen.ui.view;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 原理 对于展开动画,使用一个AnimateFromIndex,设置一个展开view,添加到子视图末尾,view的高度是动画变化
 * 对于闭合动画 动画结束后,再收起group
 */

public abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Set by AnimatedExpandableListView.setAdapter; getChildView reads the animation duration from
     * it.
     */
    private AnimatedExpandableListView expandableListView;
   /**
    * Created on first lookup by getGroupInfo; entries are only ever added, never removed.
    */
   private SparseArray<GroupInfo> groupInfoMap = new SparseArray<GroupInfo>();

    void setExpandableListView(AnimatedExpandableListView animatedExpandableListView) {
        this.expandableListView = animatedExpandableListView;
    }

    /**
     * Takes effect on the next getChildrenCount and getChildView calls, and lasts until
     * finishGroupAnimation clears the flag.
     */
    final void markGroupExpanding(int groupPosition, int animateFromIndex) {
        GroupInfo groupInfo = getGroupInfo(groupPosition);
        groupInfo.animating = true;
        groupInfo.animateFromIndex = animateFromIndex;
        groupInfo.expanding = true;
    }

    /**
     * Creates state lazily, so any position gets a non-null, non-animating GroupInfo, even one the
     * adapter doesn't have.
     */
    private GroupInfo getGroupInfo(int groupPosition) {
        GroupInfo info = groupInfoMap.get(groupPosition);
        if (info == null) {
            info = new GroupInfo();
            groupInfoMap.put(groupPosition, info);
        }

        return info;
    }

    /**
     * Only the animating flag is cleared; expanding, animateFromIndex and cachedHeight keep their
     * values.
     */
    final void finishGroupAnimation(int groupPosition) {
        GroupInfo info = getGroupInfo(groupPosition);
        info.animating = false;
    }

    /**
     * getRealChildType must return values from 0 to this count minus 1, because getChildType
     * shifts each of them up by one.
     */
    public int getBaseChildTypeCount() {
        return 1;
    }

    public abstract int getRealChildrenCount(int groupPosition);

    public int getRealChildType(int groupPosition, int childPosition) {
        return 0;
    }

    public abstract View getRealChildView(int groupPosition, int childPosition,
                                          boolean isLastChild, View convertView, ViewGroup parent);

    /**
     * Used when a real child view has no layout params: full width, wrapped height, view type 0.
     * getChildView casts the result to AbsListView.LayoutParams, so overrides must return that
     * type.
     */
    protected ViewGroup.LayoutParams createChildLayoutParams() {
        return new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT, 0);
    }


    /**
     * With -1 stored, the next collapse measures the children instead of reusing a height left by
     * an earlier animation.
     */
    public void resetGroupHeight(int groupPosition) {
        GroupInfo groupInLfo = getGroupInfo(groupPosition);
        groupInLfo.cachedHeight = -1;
    }

    /**
     * Type 0 is reserved for ChildContainerView while the group animates, so a recycled container
     * is not handed back as convertView for a real row. Example: with one base type, the container
     * is type 0 and a real child is type 1.
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        GroupInfo groupInfo = getGroupInfo(groupPosition);
        return groupInfo.animating ? 0 : getRealChildType(groupPosition,
                childPosition) + 1;
    }

    @Override
    public final int getChildTypeCount() {
        return getBaseChildTypeCount() + 1;
    }

    /**
     * A group that isn't animating simply delegates to getRealChildView. An animating group always
     * gets a ChildContainerView: zero height before animateFromIndex, and at that index a
     * container filled with newly built real children and animated between 0 and their total
     * height.
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition,
                                   boolean isLastChild, View convertView, ViewGroup parent) {
        GroupInfo groupInfo = getGroupInfo(groupPosition);
        ChildContainerView containerView;
        if (groupInfo.animating) {
            // A recycled type-0 convertView is reused; a new container starts at height 0, the
            // height an expansion begins from.
            if (!(convertView instanceof ChildContainerView)) {
                containerView = new ChildContainerView(parent.getContext());
                containerView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 0));
            } else {
                containerView = (ChildContainerView) convertView;
            }
            // 构造Group容器视图
            if (childPosition >= groupInfo.animateFromIndex) {
                // getChildrenCount makes this index the last row, so this container stands in for
                // every remaining real child; the parent must be an ExpandableListView, because it
                // is cast to one to read its divider.
                ExpandableListView expandView = (ExpandableListView) parent;
                // The container may be recycled, so child views from an earlier fill are dropped
                // first.
                containerView.clearChildViews();
                int dividerHeight = expandView.getDividerHeight();
                Drawable drawable = expandView.getDivider();
                containerView.setDivider(drawable, parent.getMeasuredWidth(),
                        dividerHeight);
                // Children are measured at the parent's exact width. A positive pixel height in
                // their layout params is applied exactly; wrap_content and match_parent are both
                // non-positive, so they are measured unbounded.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                        View.MeasureSpec.EXACTLY);
                int emptyHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int totalChildrenHeight = 0;
                int parentHeight = parent.getHeight();
                int realChildrenCount = getRealChildrenCount(groupPosition);
                // Each real child is built with a null convertView, so it is not a recycled list
                // row; the container only measures, lays out and draws it.
                for (int i = groupInfo.animateFromIndex; i < realChildrenCount; i++) {
                    View childView = getRealChildView(groupPosition, i,
                            i == realChildrenCount - 1, null, parent);
                    AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) childView
                            .getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = (AbsListView.LayoutParams) createChildLayoutParams();
                        childView.setLayoutParams(layoutParams);
                    }

                    int childHeight = layoutParams.height;
                    int childHeightSlot;
                    if (childHeight > 0) {
                        childHeightSlot = View.MeasureSpec.makeMeasureSpec(
                                childHeight, View.MeasureSpec.EXACTLY);
                    } else {
                        childHeightSlot = emptyHeightSpec;
                    }
                    childView.measure(widthSpec, childHeightSlot);
                    // 累计高度
                    totalChildrenHeight += childView.getMeasuredHeight();
                    // Only the rows that fit are built. Example with animateFromIndex 0, parent
                    // height 1000 and ten 300-pixel rows: the total reaches 1200 at i = 3, then
                    // (1200 / 4) * 6 = 1800 is added, giving 3000.
                    if (totalChildrenHeight >= parentHeight) {
                        containerView.addChildView(childView);
                        // 超出父视图高度时，按平均高度估算剩余子项
                        totalChildrenHeight += (totalChildrenHeight / (i + 1))
                                * (realChildrenCount - i - 1);
                        break;
                    } else {
                        containerView.addChildView(childView);
                    }
                }
                // The tag records which animation the container is already running: null or 0
                // means none, 1 expanding, 2 collapsing. getChildView runs again on later layout
                // passes, and the tag stops those calls from restarting the animation. The
                // listeners reset it to 0.
                Object tag = containerView.getTag();
                int tagValue = tag == null ? 0 : (Integer) tag;
                if (groupInfo.expanding && tagValue != 1) {
                    // Expansion always grows from 0 to the measured or estimated total.
                    ExpandAnimation expAn = new ExpandAnimation(containerView, 0,
                            totalChildrenHeight, groupInfo);

                    expAn.setDuration(expandableListView.getAnimationDuration());
                    expAn.setAnimationListener(new ExpandAnimationListener(this, groupPosition, containerView));
                    containerView.startAnimation(expAn);
                    containerView.setTag(1);
                } else if (!groupInfo.expanding && tagValue != 2) {
                    // ExpandAnimation writes the current height into cachedHeight on every frame,
                    // so a collapse starts from where the last animation left the container. Only
                    // when no height is recorded is the measured total used.
                    if (groupInfo.cachedHeight == -1)
                        groupInfo.cachedHeight = totalChildrenHeight;

                    ExpandAnimation expandAnimation = new ExpandAnimation(containerView,
                            groupInfo.cachedHeight, 0, groupInfo);
                    expandAnimation.setDuration(expandableListView
                            .getAnimationDuration());
                    // When the animation ends, the listener collapses the group and also clears
                    // cachedHeight, so the next collapse measures again.
                    expandAnimation.setAnimationListener(new CollapseAnimationListener(this,groupPosition,expandView,groupInfo,containerView));
                    containerView.startAnimation(expandAnimation);
                    containerView.setTag(2);
                }
            } else {
                // Rows before animateFromIndex are placeholders of zero height.
                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                layoutParams.height = 0;
            }
        } else {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
        return containerView;
    }

    /**
     * Example: animateFromIndex 0 gives exactly one row, the container, while animating.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        GroupInfo groupInfo = getGroupInfo(groupPosition);
        if (groupInfo.animating) {
            return groupInfo.animateFromIndex + 1;
        } else {
            return getRealChildrenCount(groupPosition);
        }
    }
}
