/*
 * When the expand animation ends, this clears the group's animating flag and notifies the adapter,
 * so the list rebuilds the group from its real child views. It also resets the container's tag so
 * a recycled container can animate again.
 */
package com.veltafen.ui.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener{
    private final ChildContainerView containerView;
    final AnimatedExpandableListAdapter adapter;
    private final int groupPosition;

    ExpandAnimationListener(AnimatedExpandableListAdapter animatedExpandableListAdapter, int groupPosition, ChildContainerView containerView) {
        this.adapter = animatedExpandableListAdapter;
        this.groupPosition=groupPosition;
        this.containerView=containerView;
    }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    adapter.finishGroupAnimation(groupPosition);
      adapter.notifyDataSetChanged();
      containerView.setTag(0);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
