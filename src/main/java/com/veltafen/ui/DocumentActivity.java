/*
 * Archive-target picker for a document; the intent carries an action definition and a node list as
 * JSON, and the nodes are shown in a NodeListFragment. A pick arrives in onItemSelected. Its id is
 * stored as the cabinet, or, when useFirstList is false, as the folder taken from subNodeList.
 * submitData then sends all stored values through HttpConnector. onBackPressed points the next
 * pick back at the top list and clears the folder.
 */
package com.veltafen.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.NodeMode;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.NodeListFragment;
import com.veltafen.ui.view.NodeSelectListener;

import java.util.List;

/**
 * 公文归档节点
 * 
 */
public class DocumentActivity extends BroadcastFinishActivity implements
		NodeSelectListener {

	com.google.gson.Gson gson = new com.google.gson.Gson();
	private int type = 0;

	private ActionDef actionDto;
	private List<NodeMode> nodeList;
	/**
	 * Package-visible. onItemSelected reads it only while useFirstList is false.
	 */
	List<NodeMode> subNodeList;
	private String docId;
	private String tmpNotion;
	private String nextTask;
	private String operators;
	private String archFileCab;
	String archFileFolder;
	private String module;
	private String command;
	private String title;
	ProgressDialog progressDialog;

	/**
	 * Chooses which list a selected position indexes: true means nodeList and false means
	 * subNodeList. Reset to true on back.
	 */
	boolean useFirstList = true;
	
	public Handler handler = new DocumentHandler(this);
	
	/**
	 * 设置监听事件
	 */
	private void setupListeners() {

	}
	
	/**
	 * 悬浮框展示
	 */
	private void showFragment() {
		// parseIntent must run first, so nodeList is set before it is turned back into JSON for
		// the fragment.
		parseIntent();
		NodeListFragment fragment = new NodeListFragment();
		Bundle bundle = new Bundle();
		// The fragment receives the nodes as the listnode argument, a JSON string. This activity
		// takes the picks by implementing NodeSelectListener.
		bundle.putString("listnode", gson.toJson(nodeList));
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}
	
	/**
	 * 处理参数
	 */
	private void parseIntent() {
		type = getIntent().getIntExtra("type", 0);
		String actiondto = getIntent().getStringExtra("actiondto");
		String listnode = getIntent().getStringExtra("listnode");

		actionDto = gson.fromJson(actiondto, new DocumentResultTypeToken(this)
				.getType());

		// nodeList stays null if the listnode extra is missing, because Gson returns null for a
		// null string.
		nodeList = gson
				.fromJson(listnode, new NodeModeListTypeToken(this).getType());

		List<ViewConfig> listview = actionDto.getFields();
		title = actionDto.getName();
		// Fields are matched by icon name. Unknown names are skipped, and a repeated name keeps
		// its last pattern.
		for (ViewConfig viewConfig : listview) {
			if (viewConfig.getIcon().equals("docid")) {
				docId = viewConfig.getPattern();
			} else if (viewConfig.getIcon().equals("tmpNotion")) {
				tmpNotion = viewConfig.getPattern();
			} else if (viewConfig.getIcon().equals("nextTask")) {
				nextTask = viewConfig.getPattern();
			} else if (viewConfig.getIcon().equals("operators")) {
				operators = viewConfig.getPattern();
			} else if (viewConfig.getIcon().equals("archFileCab")) {
				archFileCab = viewConfig.getPattern();
				Log.i("test1", "archFileCab=" + archFileCab);
			} else if (viewConfig.getIcon().equals("archFileFolder")) {
				archFileFolder = viewConfig.getPattern();
			} else if (viewConfig.getIcon().equals("module")) {
				module = viewConfig.getPattern();
			} else if (viewConfig.getIcon().equals("command")) {
				command = viewConfig.getPattern();
			}
		}
	}


	/**
	 * 发起服务请求，提交数据到服务器
	 */
	private void submitData() {
		ActionDef actiondto = new ActionDef();
		actiondto.setName(title);
		// Values are added in a fixed order, each as an icon name with its pattern, under the
		// title taken from the intent.
		addParam(actiondto, "docid", docId);
		addParam(actiondto, "tmpNotion", tmpNotion);
		addParam(actiondto, "nextTask", nextTask);
		addParam(actiondto, "operators", operators);
		addParam(actiondto, "archFileCab", archFileCab);
		addParam(actiondto, "archFileFolder", archFileFolder);
		addParam(actiondto, "module", module);
		addParam(actiondto, "command", command);

		HttpConnector connector = new HttpConnector(actiondto, this);
		// The agent service path is stored on the shared EnvConfig before the request starts.
		EnvConfig.getInstance().setDeviceId(
		"as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new DocumentSubmitCallback(this),
					new LoadingDialog(this, "正在提交..."));
		} catch (Exception e) {
			Log.e("DocumentActivity", "submitNet" + e.toString());
		}

	}

	/**
	 * 添加参数
	 * 
	 * @param actiondto 操作对象
	 * @param name 参数名
	 * @param pattern 内容
	 */
	public void addParam(ActionDef actiondto, String name, String pattern) {
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setIcon(name);
		// Null and the literal text null both become an empty pattern, so an unset archFileFolder
		// is sent as an empty value.
		if (pattern == null || pattern.equals("null")) {
			pattern = "";
		}
		viewConfig.setPattern(pattern);
		actiondto.addField(viewConfig);
	}

	/* (non-Javadoc)
	 * @see com.veltafen.ui.view.NodeSelectListener#onItemSelected(int)
	 */
	@Override
	public void onItemSelected(int position) {
		// Example: with useFirstList true, position 2 sets archFileCab to the id of the third node
		// and keeps the folder from the intent. In either case the request is sent at once.
		if (useFirstList) {
			archFileCab = nodeList.get(position).getId();
		} else {
			archFileFolder = subNodeList.get(position).getId();
		}
		submitData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The fields are reset after the base handling, so a later pick sets the cabinet from
		// nodeList again and sends an empty folder.
		archFileFolder = "";
		useFirstList = true;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document);
		setupListeners();
		showFragment();
	}

}
