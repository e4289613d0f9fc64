/*
 * Shows notification switches and the current cache size, and stores the switch states both
 * locally and on the server. onCreate only sets the layout; every onResume calls loadSettings,
 * which starts a server fetch of the settings, measures cache size, binds views, reads five flags
 * from the "settings" preferences, sets the toggles through refreshToggles and attaches the switch
 * listeners. Pressing back saves the flags with saveSettings and sends four of them with
 * syncSettings. clearCache and deleteDir remove cache directories recursively.
 */
package com.veltafen.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.FileSizeUtil;
import com.veltafen.util.ImageUtils;

import java.io.File;

public class SettingActivity extends BaseFinishActivity {
	TextView cacheSizeView;
	/**
	 * Each flag holds 1 for on; refreshToggles treats any other value as off.
	 */
	int newWorkFlag = 1;
	private RelativeLayout clearCacheLayout;
	int mailFlag = 1;
	int noticeFlag = 1;
	int checkFlag = 1;
	int noInterruptFlag = 1;
	ProgressDialog loadingDialog;
	ToggleButton newWorkToggle;
	ToggleButton mailToggle;
	ToggleButton noticeToggle;
	ToggleButton checkToggle;
	ToggleButton noInterruptToggle;

	/**
	 * A SettingCacheHandler bound to this activity, public so other classes can post to it.
	 */
	public Handler handler = new SettingCacheHandler(this);
	/**
	 * Built during field initialization and reused by syncSettings; onDestroy calls onError on it.
	 */
	private LoadingDialog dialog = new LoadingDialog(this, "数据加载中...");
	String cacheSize;
	//清除缓存
	public static  void clearCache(Context context){
		// Internal cache goes first; external cache is removed only while storage reports
		// MEDIA_MOUNTED.
		deleteDir(context.getCacheDir());
		//清除外部缓存
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			deleteDir(context.getExternalCacheDir());
		}
	}
	
	/**
	 * Deletes depth-first and returns false at the first child that cannot be removed; the
	 * directory itself is deleted last, because File.delete fails on a non-empty directory. A
	 * plain file skips the loop and is deleted directly.
	 */
	static boolean deleteDir(File dir){
		if(dir!=null&&dir.isDirectory()){
			String[] children=dir.list();
			//递归删除目录中的子目录下
			for(int i=0;i<children.length;i++){
				boolean success=deleteDir(new File(dir,children[i]));
				if(!success){
					return false;
				}
			}
		}
		//目录为空或文件，直接删除
		return dir.delete();
	}
	
	private void fetchSettings() {
		// 读取个人设置项
		ActionDef fetchAction = new ActionDef();
		fetchAction.setName("be2713e593d540419caa08cbf04bba2d");
		HttpConnector settingRequest = new HttpConnector(fetchAction, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		// The shared EnvConfig gets the service path before the request starts.
		envConfig.setDeviceId("as/agentServer/agentService.action");
		settingRequest.startServerRequest(
				new SettingQueryCallback(this), new LoadingDialog(
						this, "数据加载中..."));
	}

	final void syncSettings() {
		ActionDef saveAction = new ActionDef();
		saveAction.setName("5870c4e341014e3384ed78b12d829a6e");
		// Only four flags are sent to the server; noInterruptFlag is kept only in local
		// preferences.
		addParam(saveAction, "work", String.valueOf(newWorkFlag));
		addParam(saveAction, "mail", String.valueOf(mailFlag));
		addParam(saveAction, "bulletin", String.valueOf(noticeFlag));
		addParam(saveAction, "calendar", String.valueOf(checkFlag));
		HttpConnector saveConnector = new HttpConnector(saveAction, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		envConfig.setDeviceId("as/agentServer/agentService.action");
		saveConnector.startServerRequest(new SettingSaveCallback(this),
				dialog);
	}

	/**
	 * loadSettings calls this before attaching the switch listeners, so on the first load setting
	 * these states does not reach them.
	 */
	final void refreshToggles() {
		if (newWorkFlag == 1) {
			newWorkToggle.setChecked(true);
		} else {
			newWorkToggle.setChecked(false);
		}
		if (mailFlag == 1) {
			mailToggle.setChecked(true);
		} else {
			mailToggle.setChecked(false);
		}
		if (noticeFlag == 1) {
			noticeToggle.setChecked(true);
		} else {
			noticeToggle.setChecked(false);
		}
		if (checkFlag == 1) {
			checkToggle.setChecked(true);
		} else {
			checkToggle.setChecked(false);
		}
		if (noInterruptFlag == 1) {
			noInterruptToggle.setChecked(true);
		} else {
			noInterruptToggle.setChecked(false);
		}
	}

	private ImageView backButton;
	private TextView fromLabel;


	private TextView toLabel;

	public void loadSettings() {
		try {
			// Failures while starting the fetch are printed so the local display still loads.
			fetchSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取缓存大小
		if (ImageUtils.ensureAppDirectory() == null) {
			// Without an app directory, only the internal cache is measured; otherwise both paths
			// are measured together.
			cacheSize = FileSizeUtil.getPathsSize(getCacheDir().getAbsolutePath());
		} else {
			cacheSize = FileSizeUtil.getPathsSize(getCacheDir().getAbsolutePath(), ImageUtils.ensureAppDirectory().getAbsolutePath());
			Log.i("test4", "外部文件="+ FileSizeUtil.getPathSize(ImageUtils.ensureAppDirectory()
					.getAbsolutePath()));
		}
		Log.i("test4", "内部缓存=" + FileSizeUtil.getPathSize(getCacheDir().getAbsolutePath()));
		Log.i("test4", "aaa");
		// Views are bound here rather than in onCreate, so binding repeats on every resume.
		backButton = (ImageView) findViewById(R.id.iv_setting_back);
		noInterruptToggle = (ToggleButton) findViewById(R.id.tb_setting_no_interrupt);
		clearCacheLayout=(RelativeLayout) findViewById(R.id.rl_clear);
		fromLabel = (TextView) findViewById(R.id.tv_setting_from);
		toLabel = (TextView) findViewById(R.id.tv_setting_to);
		newWorkToggle = (ToggleButton) findViewById(R.id.tb_setting_newwork);
		mailToggle = (ToggleButton) findViewById(R.id.tb_setting_mail);
		noticeToggle = (ToggleButton) findViewById(R.id.tb_setting_notice);
		checkToggle = (ToggleButton) findViewById(R.id.tb_setting_check);
		noInterruptToggle = (ToggleButton) findViewById(R.id.tb_setting_no_interrupt);
		cacheSizeView = (TextView) findViewById(R.id.tv_cache);
		cacheSizeView.setText(cacheSize + "");
		SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
		// Each default is 1, so every switch starts on before anything is stored.
		newWorkFlag = sp.getInt("newFlag", 1);
		mailFlag = sp.getInt("mailFlag", 1);
		noticeFlag = sp.getInt("noticeFlag", 1);
		checkFlag = sp.getInt("checkFlag", 1);
		noInterruptFlag = sp.getInt("noInterruptFlag", 1);
		refreshToggles();
		backButton.setOnClickListener(new SettingBackClickListener(this));
		newWorkToggle
				.setOnCheckedChangeListener(new SettingWorkSwitchListener(this));
		mailToggle.setOnCheckedChangeListener(new SettingMailSwitchListener(this));
		noticeToggle
				.setOnCheckedChangeListener(new SettingBulletinSwitchListener(this));
		checkToggle
				.setOnCheckedChangeListener(new SettingCalendarSwitchListener(this));
		noInterruptToggle
				.setOnCheckedChangeListener(new SettingAllSwitchListener(this));
		clearCacheLayout.setOnClickListener(new SettingClearCacheClickListener(this));
	}

	/**
	 * Same conversion as elsewhere: null or "null" becomes "".
	 */
	public void addParam(ActionDef actionDef, String key, String value) {
		ViewConfig subjectName = new ViewConfig();
		subjectName.setIcon(key);
		subjectName
				.setPattern((value == null) || (value.equals("null")) ? ""
						: value);
		actionDef.addField(subjectName);
	}

	/**
	 * Uses the same keys loadSettings reads, and commit writes them synchronously.
	 */
	public void saveSettings() {
		SharedPreferences.Editor editor = getSharedPreferences("settings",
				MODE_PRIVATE).edit();
		editor.putInt("newFlag", newWorkFlag);
		editor.putInt("mailFlag", mailFlag);
		editor.putInt("noticeFlag", noticeFlag);
		editor.putInt("checkFlag", checkFlag);
		editor.putInt("noInterruptFlag", noInterruptFlag);
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 保存设置信息
		try {
			// The local save runs before the server sync, so a failing sync still leaves the
			// preferences stored.
			saveSettings();
			syncSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.onError();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the cache size and flags each time the screen
		// returns.
		loadSettings();
	}
}
