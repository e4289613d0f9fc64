/*
 * Shows an about screen whose back, version and terms rows share one click listener. checkVersion
 * takes a VersionInfo object and compares its version number with the installed version name. It
 * shows a toast when there is no update, and otherwise opens a confirm dialog whose positive
 * button receives that VersionInfo. onCreate finds the views before binding listeners to them.
 */
package com.veltafen.ui;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.model.VersionInfo;

/**
 * 关于我们
 * 
 */
public class AboutUsActivity extends BaseFinishActivity {

	private ImageView helpBackView;
	private RelativeLayout versionLayout;
	private RelativeLayout tosLayout;
	public Handler handler = new AboutUsHandler(this);
	
	Runnable runnable = new AboutUsLoadRunnable(this);
	private View.OnClickListener clickListener = new AboutUsClickListener(this);

	private void initViews() {
		helpBackView = (ImageView) findViewById(R.id.iv_help_back);
		versionLayout = (RelativeLayout) findViewById(R.id.ll_version);
		tosLayout = (RelativeLayout) findViewById(R.id.rl_tos);
	}

	/**
	 * A null argument returns silently. Any exception, such as a ClassCastException for a
	 * non-VersionInfo object or a package lookup failure, is only logged.
	 */
	final void checkVersion(Object object) {
		try {
			if (object == null)
				return;
			VersionInfo mVersion = (VersionInfo) object;
			PackageInfo currentPackage = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// Plain string equality decides this, so "2.1" against installed "2.1" gives the
			// toast, while any differing string, "2.0" included, opens the dialog.
			if (TextUtils.isEmpty(mVersion.getUrl())
					|| TextUtils.isEmpty(mVersion.getVersionNo())
					|| mVersion.getVersionNo().equals(
							currentPackage.versionName)) {
				Toast.makeText(this, "已是最新版本！", Toast.LENGTH_SHORT).show();
				return;
			}

			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("版本更新信息")
					.setMessage("检测到新版本，现在是否要更新？")
					.setPositiveButton("确定", new AboutUsUpdateListener(this, mVersion))
					.setNegativeButton("取消", new AboutUsDialogListener(this)).create(); // 创建对话框
			dialog.show();
		} catch (Exception e) {
			Log.e("AboutUsActivity", "checkVersion"
					+ e.toString());
		}
	}

	private void bindListeners() {
		helpBackView.setOnClickListener(clickListener);
		versionLayout.setOnClickListener(clickListener);
		tosLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// initViews must run first; otherwise bindListeners would call setOnClickListener on null
		// fields.
		initViews();
		bindListeners();
	}

}
