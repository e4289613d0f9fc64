/*
 * Lets the user build a list of local files for a notice and send them all to the server in one
 * request. initUi reads the action name and an optional JSON file list from the launching intent
 * and shows that list through a MailFileAdapter. Files picked on another screen come back through
 * onActivityResult under request code 102; a path already in the list is skipped, and a new one is
 * appended to the same list. upload turns the list into ViewConfig fields through
 * buildUploadParams, which reads each file whole and Base64-encodes it with encodeFileBase64. It
 * then copies connection settings from the env_info preferences into EnvConfig and starts the
 * request with NoticeAttachUploadCallback.
 */
package com.veltafen.ui.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.MailFileAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Mail;
import com.veltafen.model.Mail.MailFile;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.Base64Util;
import com.veltafen.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * 公告添加附件
 *  */
public class NoticeAttachActivity extends BaseFinishActivity{
	private TextView backText;
	private TextView rightText;
	private TextView titleText;
	private ImageView backIcon;
	
	private ListView fileList;

	/**
	 * Built in initUi after files may have been replaced from the intent, so it wraps the same
	 * list object that onActivityResult appends to before calling notifyDataSetChanged.
	 */
	MailFileAdapter adapter;
	
	Map<String, Object> extras;
	/**
	 * Becomes the ActionDef name in upload; it is null if the launching intent carried no actionId
	 * extra.
	 */
	String actionId;	//请求操作ID
	
	/**
	 * Each entry's url is a local path that buildUploadParams opens and reads in full.
	 */
	List<MailFile> files = new ArrayList<MailFile>();
	private TextView submitText;
	/**
	 * Set to true only when onActivityResult appends a new file; nothing in this class sets it
	 * back.
	 */
	boolean fileChanged = false;	//附件列表是否发生变化
	
	com.google.gson.Gson gson = new com.google.gson.Gson();
	
	private View.OnClickListener clickListener = new NoticeAttachClickListener(this);
	
	private void bindViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);

		backIcon = (ImageView) findViewById(R.id.iv_back);
		fileList = (ListView) findViewById(R.id.lv_files);
		submitText = (TextView) findViewById(R.id.tv_submit);
	}
	
	@SuppressLint("NewApi")
	private void initUi() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		am.getLargeMemoryClass();  //单个应用程序分配的最大内存
		
		backIcon.setVisibility(View.GONE);
		rightText.setText("添加");
		titleText.setText("添加附件");
		titleText.setVisibility(View.VISIBLE);
		backText.setText("取消");
		backText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(clickListener);
		backText.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);
		submitText.setOnClickListener(clickListener);

		Intent intent = this.getIntent();
		actionId = intent.getStringExtra("actionId");
		
		String filestr = intent.getStringExtra("files");
		// An absent or empty files extra keeps the initial empty list.
		if(!TextUtils.isEmpty(filestr)) {
			files = gson.fromJson(filestr, new NoticeAttachFileTypeToken(this)
					.getType());
		}
		
		// The adapter is created only once, so later changes reach the screen through the list it
		// already holds.
		if(adapter == null) {
			adapter = new MailFileAdapter(this, files);
			fileList.setAdapter(adapter);
		}
		
	}
	
	final void upload() {
		try {
			ActionDef actionDef = new ActionDef();
			actionDef.setName(actionId);
			actionDef.setFields(buildUploadParams());
			
			HttpConnector connector = new HttpConnector(actionDef, this);
			EnvConfig envConfig = EnvConfig.getInstance();
			SharedPreferences sp = getSharedPreferences("env_info",
					Context.MODE_PRIVATE);
			// These values go into the shared EnvConfig instance before the request starts, as
			// they do in the create and detail screens; preference keys that are missing become
			// empty strings.
			envConfig.setDeviceId("as/agentServer/agentService.action");
			envConfig.setServerUrl(sp.getString("serverUrl", ""));
			envConfig.setChunnelCode(sp.getString("chunnelCode", ""));
			envConfig.setSessionId(sp.getString("sessionId", ""));
			envConfig.setJessionId(sp.getString("jessionId", ""));
			
			connector.startServerRequest(new NoticeAttachUploadCallback(this), new LoadingDialog(this,
					"数据处理中..."));
		} catch (Exception e) {
			Log.e("MailFileActivity", "reqNetUpload" + e.toString());
		}
	}
	
	/**
	 * Fields go in a fixed order: the uploadFiles key, an index of 0, then a name and a data field
	 * for each file, suffixed with its position. For example, two files give as_up_file_name0,
	 * as_up_file_data0, as_up_file_name1 and as_up_file_data1, six fields in all. Every field uses
	 * ctrlName as its name and fujian as its url; only icon and pattern differ. If any file cannot
	 * be encoded, the method returns null instead of a partial list, and read errors propagate to
	 * upload.
	 */
	private List<ViewConfig> buildUploadParams() throws IOException {
		List<ViewConfig> vcs = new ArrayList<ViewConfig>();
		
		// 文件参数key
		ViewConfig filekey = new ViewConfig();
		filekey.setName("ctrlName");
		filekey.setUrl("fujian");
		filekey.setIcon("as_up_file_ser_name");
		filekey.setPattern("uploadFiles");

		vcs.add(filekey);

		// 文件参数索引
		ViewConfig idx = new ViewConfig();
		idx.setName("ctrlName");
		idx.setUrl("fujian");
		idx.setIcon("as_up_file_ser_name_idx");
		idx.setPattern("0");

		vcs.add(idx);
		// 文件数据
		for (int i = 0; i < files.size(); i++) {
			MailFile file = files.get(i);
			ViewConfig name = new ViewConfig();
			name.setName("ctrlName");
			name.setUrl("fujian");
			name.setIcon("as_up_file_name" + i);
			name.setPattern(file.getName());

			ViewConfig data = new ViewConfig();
			data.setName("ctrlName");
			data.setUrl("fujian");
			data.setIcon("as_up_file_data" + i);
			File f = new File(file.getUrl());
			String encodeStr = encodeFileBase64(f);
			
			// A null encoding drops the whole list, including the fields already added.
			if(encodeStr == null) {
				vcs = null;
				break;
			} else {
				data.setPattern(encodeStr);
			}
			
			vcs.add(name);
			vcs.add(data);
		}

		return vcs;
	}
	
	/**
	 * BASE64转码
	 */
	public String encodeFileBase64(File file) throws IOException {
		// Sizes one array from file.length() and fills it from the stream. A null file, or a
		// stream that ends before the array is full, yields null instead of a string.
		byte buffer[] = null;
		
		if (file != null) {
			InputStream in = new FileInputStream(file);
			int size = (int)file.length();
			
			if(size > Integer.MAX_VALUE) {
				Log.e(file.getName(), "文件过大，转化失败！");
				return null;
			}
			
			buffer = new byte[size];
			int count = 0;
			while(count < buffer.length) {
				// A single read may return fewer bytes than asked for, so the loop keeps reading
				// at the current offset until the array is full or the stream reports its end with
				// -1.
				int i = in.read(buffer, count, buffer.length-count);
				if(i < 0) {
					break;
				}
				count += i;
			}
			
			if(count < buffer.length) {
				Log.e(file.getName(), "文件长度出错！");
				return null;
			}
			in.close();
		}

		if (buffer == null) {
			return null;
		}
		// 返回Base64编码过的字节数组字符串
		return Base64Util.encode(buffer);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 102 is handled; other codes are ignored.
		switch (requestCode) {
		case 102:	//文件附件
			if(resultCode == Activity.RESULT_OK){
				Uri uri = data.getData();
				if(null != data){
					try {
						//转换得到文件路径
						String filePath = FileUtils.getPath(this, uri);
						
						if(filePath != null) {
							// The same path picked twice is added only once; entries with an empty
							// url never match.
							boolean isIn = false;
							for(MailFile item : files){
								if(!TextUtils.isEmpty(item.getUrl()) && item.getUrl().equals(filePath)){
									isIn = true;
									break;
								}
							}
							if(!isIn){
								MailFile file = new Mail().new MailFile();
								// The name is the text after the last slash, so
								// /sdcard/docs/report.pdf gives report.pdf; a path with no slash
								// gives -1 here and keeps the whole path.
								int start = filePath.lastIndexOf("/");
								file.setName(filePath.substring(start + 1));
								file.setUrl(filePath);
								fileChanged = true;
								// Converts bytes to kilobytes rounded to two decimals: 1536 bytes
								// gives 1.5KB, and 1000 bytes gives 97.65625, rounded to 98, which
								// is 0.98KB.
								double fileSize = Math.round(new File(filePath).length() / 1024F * 100F) / 100.0;
								file.setSize(fileSize+"KB");
								files.add(file);
								adapter.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
						Log.e("NoticeAttachActivity","onActivityResult====:" + e.toString());
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_file);
		
		// bindViews must run first, because initUi uses the views it finds.
		bindViews();
		initUi();
	}
}
