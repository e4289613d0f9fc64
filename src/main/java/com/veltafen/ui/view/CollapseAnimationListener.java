/*
 * Ends a group's collapse once its shrink animation finishes. It clears the adapter's animating
 * flag, collapses the group in the list, then notifies the adapter so the container row is
 * dropped.
 */
package com.veltafen.ui.view;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

class CollapseAnimationListener implements Animation.AnimationListener{
   final AnimatedExpandableListAdapter adapter;
    private final int groupPosition;
    private final ExpandableListView listView;
    private final GroupInfo groupInfo;
    private final ChildContainerView containerView;

    CollapseAnimationListener(AnimatedExpandableListAdapter animatedExpandableListAdapter, int groupPosition, ExpandableListView expandableListView, GroupInfo groupInfo, ChildContainerView containerView) {
        this.adapter = animatedExpandableListAdapter;
        this.groupPosition=groupPosition;
        this.listView=expandableListView;
        this.groupInfo=groupInfo;
        this.containerView=containerView;
    }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
      adapter.finishGroupAnimation(groupPosition);
      listView.collapseGroup(groupPosition);
      adapter.notifyDataSetChanged();
      // Clearing the cached height and the tag lets the next collapse measure again and lets a
      // recycled container start a new animation.
      groupInfo.cachedHeight = -1;
      containerView.setTag(0);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
