/*
 * Opens a tapped entry of a folder level: a file goes to FileDetailActivity, and anything else
 * becomes a child FolderFragment.
 */
package com.veltafen.ui.filemanager;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.Files;
import com.veltafen.moa.R;

/**
 * 文件夹点击监听器
 */
class FolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FolderFragment fragment;

	FolderItemClickListener(FolderFragment folderFragment) {
		this.fragment = folderFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int posotion,
			long id) {
		// The tapped position is one ahead of the folders index, so position 1 is folders[0].
		Files.Folder folder = fragment.folders.get(posotion-1);
		if ("2".equals(folder.getType())) {// 文件
			Intent intent = new Intent(fragment.getActivity(), FileDetailActivity.class);
			// The full action id is passed because FileDetailActivity splits it on ';' itself.
			intent.putExtra("actionid", folder.getActionId());
			intent.putExtra("oid", folder.getOid());
			intent.putExtra("name", folder.getName());
			intent.putExtra("DbName", fragment.dbName);
			fragment.startActivity(intent);
		} else {// 文件夹
			FragmentTransaction transaction = fragment.getActivity()
					.getSupportFragmentManager().beginTransaction();
			// The child level is added over the current one with a back-stack entry so that back
			// pops it. The child gets the second ';' part of the action id and this level's
			// dbName.
			transaction.add(R.id.frameLayout,
					new FolderFragment(folder.getActionId().split(";")[1], folder.getOid(),fragment.dbName));
			transaction.addToBackStack((String) null);
			transaction.commit();
		}
	}
}
