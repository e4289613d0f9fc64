/*
 * Lets only one group of the main screen's list stay expanded: it records each newly expanded
 * group and collapses every other group that is still open.
 */
package com.veltafen.ui;

import android.widget.ExpandableListView;

class MainGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final MainActivity activity;

	MainGroupExpandListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.expandedIndex = groupPosition;
		int count = activity.groupList.getExpandableListAdapter().getGroupCount();
		for (int i = 0; i < count; i++) {
			if (i != groupPosition && activity.groupList.isGroupExpanded(i)) {
				activity.groupList.collapseGroup(i);
			}
		}
	}
}
