/*
 * Person-selection screen for a workflow step; the intent carries an action definition and a
 * person list as JSON. loadIntentData copies named field values out of the action definition and
 * fills persons. setupList then attaches the list adapter and the item, confirm and back
 * listeners. submitData rebuilds an ActionDef from the stored values and sends it through
 * HttpConnector while a loading dialog shows.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.PersonChooseModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.List;

/**
 * 人员选择页面
 *
 */
public class ChoosePersonActivity extends BaseFinishActivity {

	private com.google.gson.Gson gson = new com.google.gson.Gson();
	
	private ListView personListView;
	private TextView finishView;
	private ImageView backIcon;
	
	private int type = 0;
	
	private ActionDef actionDto;
	/**
	 * Filled from the treelist extra. It is package-visible, as is operators, which submitData
	 * sends as it stands at that moment.
	 */
	List<PersonChooseModel> persons;
	private String docId;
	private String tmpNotion;
	private String nextTask;
	String operators;
	private String archFileCab;
	private String archFileFolder;
	private String module;
	private String command;
	private String title;
	
	private void bindViews() {
		personListView = (ListView) findViewById(R.id.lv_choose_list);
		finishView = (TextView) findViewById(R.id.tv_finish);
		backIcon = (ImageView) findViewById(R.id.iv_back);
	}
	
	private void setupList() {
		// Runs first, so persons and the field values exist before the adapter and listeners are
		// created.
		loadIntentData();
		PersonListAdapter adapter = new PersonListAdapter(this);
		personListView.setAdapter(adapter);
		personListView.setOnItemClickListener(new ChoosePersonItemClickListener(this));
		
		finishView.setOnClickListener(new ConfirmPersonClickListener(this));
		backIcon.setOnClickListener(new ChoosePersonBackClickListener(this));
	}
	
	/**
	 * 读取intent数据
	 */
	private void loadIntentData() {
		type = getIntent().getIntExtra("type", 0);
		String actiondto = getIntent().getStringExtra("actiondto");
		getIntent().getStringExtra("listnode");
		// Requires the actiondto extra, because the field list of the parsed ActionDef is read
		// straight away.
		actionDto = gson.fromJson(actiondto,
				new PersonResultTypeToken(this).getType());
		List<ViewConfig> listview = actionDto.getFields();
		title = actionDto.getName();
		// Each field is matched by its icon name and its pattern is kept. Unknown names are
		// skipped, and a repeated name keeps the last value.
		for (ViewConfig viewConfig : listview) {
			if(viewConfig.getIcon().equals("docid")){
				docId = viewConfig.getPattern();
			}else if(viewConfig.getIcon().equals("tmpNotion")){
				tmpNotion = viewConfig.getPattern();
			}
			else if(viewConfig.getIcon().equals("nextTask")){
				nextTask = viewConfig.getPattern();
			}
			else if(viewConfig.getIcon().equals("operators")){
				operators = viewConfig.getPattern();
			}
			else if(viewConfig.getIcon().equals("archFileCab")){
				archFileCab = viewConfig.getPattern();
				Log.i("test1", "archFileCab="+archFileCab);
			}
			else if(viewConfig.getIcon().equals("archFileFolder")){
				archFileFolder = viewConfig.getPattern();
			}else if(viewConfig.getIcon().equals("module")){
				module = viewConfig.getPattern();
			}else if(viewConfig.getIcon().equals("command")){
				command = viewConfig.getPattern();
			}
		}
		
		String treelistnode = getIntent().getStringExtra("treelist");
		persons = gson
				.fromJson(treelistnode,
						new PersonListTypeToken(
								this).getType());
	}

	/**
	 * 发起服务请求，提交数据到服务器 
	 */
	final void submitData() {
		// The eight values go out in a fixed order, each as an icon name with its pattern, under
		// the action name read from the intent.
		ActionDef actiondto = new ActionDef();
		actiondto.setName(title);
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
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new ChoosePersonSubmitCallback(this),
					new LoadingDialog(this, "正在提交..."));
		} catch (Exception e) {
			Log.e("ChoosePersonActivity", "submitNet"+e.toString());
		}

	}
	/**
	 * 添加参数
	 * @param actiondto 当前活动
	 * @param name 参数名
	 * @param pattern 内容
	 */
	public void addParam(ActionDef actiondto,String name,String pattern){
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setIcon(name);
		// Null and the literal text null both become an empty pattern, so an absent docId is sent
		// as docid with an empty value.
		if(pattern==null ||pattern.equals("null")){
			pattern="";
		}
		viewConfig.setPattern(pattern);
		actiondto.addField(viewConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_person);
		bindViews();
		setupList();
	}
	

}
