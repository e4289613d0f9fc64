/*
 * Turns XListView pull gestures into folder requests. Load-more runs only while a cursor is held;
 * otherwise it closes the footer and says this is the last page. Refresh clears the cursor so that
 * the reply replaces the list.
 */
package com.veltafen.ui.filemanager;

import android.text.TextUtils;
import android.widget.Toast;

import com.veltafen.ui.view.XListViewListener;

class FolderPullListener implements XListViewListener {

	final FolderFragment folderFragment;

	FolderPullListener(FolderFragment folderfragment) {
		folderFragment = folderfragment;
	}

	@Override
	public void onLoadMore() {
		if (!TextUtils.isEmpty(folderFragment.nextPageStart)) {
			folderFragment.loadFolder();
		} else {
			folderFragment.listView.stopFooterRefresh();
			Toast.makeText(folderFragment.getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		folderFragment.nextPageStart = null;
		folderFragment.loadFolder();
	}
}
