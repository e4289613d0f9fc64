/*
 * Hosts the file library. It binds the title bar, wires back and home to FileMainClickListener,
 * and puts the root FolderFragment into frameLayout. Nested folders are later stacked on the same
 * frame with back-stack entries, and the back button pops these before it finishes the activity.
 */
package com.veltafen.ui.filemanager;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.ui.BroadcastFinishActivity;

/**
 * 文件管理主界面
 * 
 */
public class FileMainActivity extends BroadcastFinishActivity {

	private TextView titleView;// 页面标题
	private ImageView backButton;// 返回按钮
	private ImageView homeButton;// 首页按钮

	private View.OnClickListener clickListener = new FileMainClickListener(this);

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		// 初始化顶部
		backButton = (ImageView) findViewById(R.id.iv_back);
		homeButton = (ImageView) findViewById(R.id.iv_home);
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
	}

	/**
	 * 初始化顶部标题栏
	 */
	private void initTitleBar() {

		homeButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(clickListener);
		homeButton.setOnClickListener(clickListener);
		titleView.setText("文件库");
		titleView.setVisibility(View.VISIBLE);
	}

	private void showFolderFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		String str = "402880301eb4ff05011eb53e47ca0001";
		// The root level uses replace with no back-stack entry, a fixed action id, and null oid
		// and dbName, so its first request carries only the action name.
		transaction.replace(R.id.frameLayout, new FolderFragment(str, null, null));
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_main);
		initViews();
		initTitleBar();
		showFolderFragment();
	}
}
