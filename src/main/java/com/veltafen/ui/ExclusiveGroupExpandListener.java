/*
 * Keeps at most one group of the main screen's expandable list open: each expansion is recorded as
 * the expanded index and every other expanded group is collapsed.
 */
package com.veltafen.ui;

import android.widget.ExpandableListView;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final MainActivity activity;

	ExclusiveGroupExpandListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.expandedIndex = groupPosition;
		// 处理标题互斥
		int count = activity.groupList.getExpandableListAdapter().getGroupCount();
		for (int i = 0; i < count; i++) {
			if (i != groupPosition && activity.groupList.isGroupExpanded(i)) {
				activity.groupList.collapseGroup(i);
			}
		}
	}
}
