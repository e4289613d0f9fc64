/*
 * Expands a tapped group with animation unless it is already the recorded expanded group.
 * Returning true consumes the click, so the default toggle never runs and tapping the open group
 * leaves it open.
 */
package com.veltafen.ui;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final MainActivity activity;

	ExpandGroupClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (activity.expandedIndex != groupPosition) {
			activity.expandedIndex = groupPosition;
			activity.groupList.expandGroupWithAnimation(groupPosition);
		}
		return true;
	}
}
