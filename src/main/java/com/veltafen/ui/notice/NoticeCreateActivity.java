/*
 * Collects the fields of a new notice and publishes it with one server request. setupViews fills
 * the header, shows the publisher name from the env_info preferences and today's date, and shows
 * the attachment entry only for the A8 platform. Results from other screens arrive in
 * onActivityResult, each as JSON: code 100 brings an upload key and an attachment list, 101 the
 * receiving departments, and 102 the responsible departments or people. upload builds the fields
 * from the edits, the two lists and the key through buildParams, writes connection settings into
 * EnvConfig and starts the request with NoticeCreateUploadCallback.
 */
package com.veltafen.ui.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.Mail.MailFile;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeCreateActivity extends BaseFinishActivity {

	private TextView backText;
	private TextView titleText;
	private TextView rightText;
	private ImageView backIcon;
	EditText respDeptEdit;
	EditText publicDeptEdit;
	ImageView publicDeptIcon;
	ImageView respDeptIcon;
	private TextView addAttachText;
	private TextView publisherText;
	private TextView publishTimeText;
	EditText titleEdit;
	EditText dayCountEdit;
	private EditText contentEdit;
	/**
	 * Stays null until the matching result arrives; joinNames and joinOids turn null into an empty
	 * string, so publishing without a choice sends empty fields.
	 */
	private List<OrgTree> publicDeptList;
	private List<OrgTree> respDeptList;
	/**
	 * Built on the first showBackDialog call and reused after that.
	 */
	AlertDialog backDialog;
	List<MailFile> attachments = new ArrayList<MailFile>();
	/**
	 * Stays empty until a code 100 result brings a key, and buildParams sends it as the key field.
	 */
	private String uploadKey = "";
	com.google.gson.Gson gson = new com.google.gson.Gson();
	
	private View.OnFocusChangeListener focusListener = new NoticeCreateFocusListener(this);
	private View.OnClickListener clickListener = new NoticeCreateClickListener(this);
	
	/**
	 * 获取组织列表中的OID字符串 
	 */
	private String joinOids(List<OrgTree> list) {
		// Joins the values with semicolons and no leading or trailing separator, so oids A and B
		// give A;B. The separator depends on whether ret is still empty, so an empty oid first,
		// followed by B, gives just B.
		String ret = "";
		
		if(list != null) {
			for(OrgTree ot : list) {
				String seperator = TextUtils.isEmpty(ret)?"":";";
				ret += (seperator+ot.getOid());
			}
		}
		
		return ret;
	}
	
	/**
	 * 获取组织列表中的名称字符串 
	 */
	private String joinNames(List<OrgTree> list) {
		// Works like joinOids on the names; for example, Sales and HR give Sales;HR, the same text
		// shown in the department edits.
		String ret = "";
		
		if(list != null) {
			for(OrgTree ot : list) {
				String seperator = TextUtils.isEmpty(ret)?"":";";
				ret += (seperator+ot.getName());
			}
		}
		
		return ret;
	}
	
	private void bindViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		backIcon = (ImageView) findViewById(R.id.iv_back);

		respDeptEdit = (EditText) findViewById(R.id.et_notice_respon_dept);
		publicDeptEdit = (EditText) findViewById(R.id.et_public_dept);
		publicDeptIcon = (ImageView) findViewById(R.id.iv_public_dept);
		respDeptIcon = (ImageView) findViewById(R.id.iv_notice_respon_dept);
		addAttachText = (TextView) findViewById(R.id.tv_add_attach);
		publisherText = (TextView) findViewById(R.id.tv_publisher);
		publishTimeText = (TextView) findViewById(R.id.tv_publishtime);
		
		titleEdit = (EditText) findViewById(R.id.et_title);
		dayCountEdit = (EditText) findViewById(R.id.et_day_count);
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	@SuppressLint("SimpleDateFormat")
	private void setupViews() {
		backText.setText("取消");
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(clickListener);
		backIcon.setVisibility(View.GONE);
		
		titleText.setText("新公告");
		titleText.setVisibility(View.VISIBLE);
		
		rightText.setText("发布");
		
		rightText.setOnClickListener(clickListener);
		
		respDeptEdit.setOnFocusChangeListener(focusListener);
		publicDeptEdit.setOnFocusChangeListener(focusListener);
		
		publicDeptIcon.setOnClickListener(clickListener);
		respDeptIcon.setOnClickListener(clickListener);
		addAttachText.setOnClickListener(clickListener);
		
		SharedPreferences sp = getSharedPreferences("env_info",
				Context.MODE_PRIVATE);
		String name = sp.getString("name", "");
		publisherText.setText("发布人："+name);
		
		// Shows a four-digit year and a two-digit month and day, each followed by its Chinese unit
		// character.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		publishTimeText.setText("发布时间："+df.format(new Date()));
		
		// A missing platform counts as A8 and shows the attach entry; IOA hides it, and any other
		// value keeps the layout's own visibility.
		String plat = sp.getString("platform", "A8");
		if("A8".equals(plat)) {
			addAttachText.setVisibility(View.VISIBLE);
		} else if("IOA".equals(plat)) {
			addAttachText.setVisibility(View.GONE);
		}
	}
	
	final void upload() {
		try {
			ActionDef actionDef = new ActionDef();
			// The action name is a fixed id here, while the attach screen takes its action name
			// from the intent.
			actionDef.setName("b948fd0047ad41a1bd6b8908610487e6");
			actionDef.setFields(buildParams());
			
			HttpConnector connector = new HttpConnector(actionDef, this);
			EnvConfig envConfig = EnvConfig.getInstance();
			SharedPreferences sp = getSharedPreferences("env_info",
					Context.MODE_PRIVATE);
			envConfig.setDeviceId("as/agentServer/agentService.action");
			envConfig.setServerUrl(sp.getString("serverUrl", ""));
			envConfig.setChunnelCode(sp.getString("chunnelCode", ""));
			envConfig.setSessionId(sp.getString("sessionId", ""));
			envConfig.setJessionId(sp.getString("jessionId", ""));
			
			connector.startServerRequest(new NoticeCreateUploadCallback(this), new LoadingDialog(this,
					"数据处理中..."));
		} catch (Exception e) {
			Log.e("MailFileActivity", "reqNetUpload" + e.toString());
		}
	}
	
	/**
	 * Builds eight fields in this order: title, dateLimit, body, resPersonDep, publicDep,
	 * publicDepIds, resPersonDepIds and key. Each field sets only icon as its key and pattern as
	 * its value, unlike the attach screen's fields, which also set name and url.
	 */
	private List<ViewConfig> buildParams() {
		List<ViewConfig> vcs = new ArrayList<ViewConfig>();
		
		// 标题
		ViewConfig title = new ViewConfig();
		title.setIcon("title");
		title.setPattern(titleEdit.getText().toString());
		vcs.add(title);
		
		// 过期时间
		ViewConfig dateLimit = new ViewConfig();
		dateLimit.setIcon("dateLimit");
		// The day count goes as raw edit text; no number check happens here.
		dateLimit.setPattern(dayCountEdit.getText().toString());
		vcs.add(dateLimit);
		
		// 内容
		ViewConfig body = new ViewConfig();
		body.setIcon("body");
		body.setPattern(contentEdit.getText().toString());
		vcs.add(body);
		
		// 负责人名称
		ViewConfig resPersonDep = new ViewConfig();
		resPersonDep.setIcon("resPersonDep");
		resPersonDep.setPattern(joinNames(respDeptList));
		vcs.add(resPersonDep);
		
		// 接受部门
		ViewConfig publicDep = new ViewConfig();
		publicDep.setIcon("publicDep");
		publicDep.setPattern(joinNames(publicDeptList));
		vcs.add(publicDep);
		
		// 接受部门IDS
		ViewConfig publicDepIds = new ViewConfig();
		publicDepIds.setIcon("publicDepIds");
		publicDepIds.setPattern(joinOids(publicDeptList));
		vcs.add(publicDepIds);
		
		// 负责人ID
		ViewConfig resPersonDepIds = new ViewConfig();
		resPersonDepIds.setIcon("resPersonDepIds");
		resPersonDepIds.setPattern(joinOids(respDeptList));
		vcs.add(resPersonDepIds);
		
		// 添加附件返回的key
		ViewConfig ip = new ViewConfig();
		ip.setIcon("key");
		// An empty key means no attachments were uploaded.
		ip.setPattern(uploadKey);
		vcs.add(ip);
		
		return vcs;
	}
	
	/**
	 * The cancel and quit views share the activity's click listener, which tells them apart.
	 */
	protected void showBackDialog() {
		if(backDialog == null) {
			View view = View.inflate(this, R.layout.dialog_back_tip, null);
			TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView quit = (TextView) view.findViewById(R.id.tv_quit);
			cancel.setOnClickListener(clickListener);
			quit.setOnClickListener(clickListener);
			backDialog = new AlertDialog.Builder(this).setView(view).create();
		}
		
		backDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A result with a null key changes nothing. An empty key clears the attachments, and a
		// non-empty key replaces them with the returned files JSON.
		case 100: // 选择附件返回
			if (resultCode == Activity.RESULT_OK
					&& data.getStringExtra("key") != null) {
				uploadKey = data.getStringExtra("key");
				if(!TextUtils.isEmpty(uploadKey)) {
					String filestr = data.getStringExtra("files");
					attachments = gson.fromJson(filestr, new NoticeCreateFileTypeToken(this)
							.getType());
				} else {
					attachments.clear();
				}
			}
			break;
		// Each result replaces the earlier department choice instead of merging with it, and the
		// edit shows the names joined by semicolons.
		case 101:	//部门
			if (resultCode == Activity.RESULT_OK) {
				String filestr = data.getStringExtra("list");
				publicDeptList = gson.fromJson(filestr, new NoticeCreateOrgTypeToken(this)
						.getType());
				publicDeptEdit.setText(joinNames(publicDeptList));
			}
			break;
		// Works like case 101, but fills respDeptList and the responsible-person edit.
		case 102:	//人员
			if (resultCode == Activity.RESULT_OK) {
				String filestr = data.getStringExtra("list");
				respDeptList = gson.fromJson(filestr, new NoticeCreateOrgTypeTokenAlt(this).getType());
				respDeptEdit.setText(joinNames(respDeptList));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_create);

		// bindViews must come before setupViews, which uses the bound views.
		bindViews();
		setupViews();
	}
}
