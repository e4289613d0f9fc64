/*
 * Lets the user pick a flow branch and submits the choice. onCreate binds the list and calls
 * setupList, whose readIntent decodes the "actiondto" JSON into an ActionDef and "listnode" into
 * NodeMode entries, then copies known parameters such as docid and operators into fields before
 * the adapter and click listener are set. submit rebuilds a request from those fields and sends it
 * with NodeSubmitCallback. onActivityResult turns a returned org list under code 20 into operators
 * and submits, and finishes with RESULT_OK for codes 21, 23 and 24.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.NodeMode;
import com.veltafen.model.PersonChooseModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 处理流程分支
 */

public class NodeActivity extends BaseFinishActivity {

	/**
	 * Branch entries decoded from the "listnode" JSON extra.
	 */
	List<NodeMode> modes;
	private ListView listView;

	private String module;
	private String command;
	private String actionName;
	private String docId;
	String nextTask;
	private String archFileCab;
	private String archFileFolder;
	private String tmpNotion;
	private String operators;

	private ActionDef actionDto;
	/**
	 * Read from the "type" extra, 0 when absent.
	 */
	private int type = 0;
	com.google.gson.Gson gson = new com.google.gson.Gson();

	/**
	 * Parses only the text between <tree> and </tree> when <tree> is present, else the whole
	 * string, so that text must itself be one well-formed element. Direct children of the root
	 * named t in any case yield a person from attributes i and n; <tree><r><t i="1"
	 * n="A"/></r></tree> gives one person with id 1 and name A. Any exception, including a missing
	 * </tree>, is swallowed and the list built so far is returned, empty on a parse failure.
	 */
	public List<PersonChooseModel> parseNodes(String str) {
		List<PersonChooseModel> result = new ArrayList<PersonChooseModel>();

		String ret = str;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			// Parse only the content of the <tree> element when present
			int idx = ret.indexOf("<tree>");
			String treeContent = ((idx > -1) ? (ret.substring(idx + "<tree>".length(), ret.indexOf("</tree>"))) : ret);

			builder = factory.newDocumentBuilder();
			// getBytes uses the platform default charset.
			Document doc = builder.parse(new ByteArrayInputStream(treeContent.getBytes()));
			Element root = doc.getDocumentElement();
			NodeList children = root.getChildNodes();
			if (children.getLength() > 0) {
				for (int i = 0; i < children.getLength(); i++) {
					Node child = children.item(i);
					if (child.getNodeName().toLowerCase().equals("t")) {
						PersonChooseModel person = new PersonChooseModel();
						// A t element without an i or n attribute gives a null node, the next
						// lines throw, and the catch returns the people collected before it.
						Node idNode = child.getAttributes().getNamedItem("i");
						Node nameNode = child.getAttributes().getNamedItem("n");

						person.setId(idNode.getNodeValue());
						person.setName(nameNode.getNodeValue());
						result.add(person);
					}
				}
			}

		} catch (Exception e) {
		}

		return result;

	}

	/**
	 * Joins the oids with semicolons, so 7 and 9 give "7;9"; a null list gives "".
	 */
	private String joinOids(List<Contacts.OrgTree> orgList) {
		String result = "";
		if (orgList != null) {
			for (Contacts.OrgTree org : orgList) {
				result += (TextUtils.isEmpty(result) ? org.getOid() : (";" + org.getOid()));
			}
		}
		return result;
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.lv_node_list);

	}

	/**
	 * Builds a new request from the fields filled by readIntent, with operators replaced when an
	 * org list came back; addParam sends null fields as empty strings.
	 */
	void submit(int type) {
		ActionDef actionDto = new ActionDef();
		
		actionDto.setName("402880061d6d21d4011d6d2e55e60003");
		addParam(actionDto, "docid", docId);
		addParam(actionDto, "tmpNotion", this.tmpNotion);
		addParam(actionDto, "nextTask",nextTask);
		addParam(actionDto, "operators", operators);
		addParam(actionDto, "archFileCab", this.archFileCab);
		addParam(actionDto, "archFileFolder", this.archFileFolder);
		addParam(actionDto, "module", this.module);
		addParam(actionDto, "command", this.command);

		HttpConnector action = new HttpConnector(actionDto, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			String tipMsg = "正在提交...";
			action.startServerRequest(new NodeSubmitCallback(
					this, actionDto), new LoadingDialog(this, tipMsg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupList() {
		readIntent();
		NodeListAdapter adapter = new NodeListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NodeItemClickListener(this));
	}

	/**
	 * Expects "actiondto" to decode to an action with a field list whose icons are non-null, or
	 * this throws during onCreate. Fields with other icons are ignored and a repeated icon
	 * overwrites the earlier value.
	 */
	private void readIntent() {
		type = getIntent().getIntExtra("type", 0);

		String actionDtoString = getIntent().getStringExtra("actiondto");
		String nodecontent = getIntent().getStringExtra("listnode");
		
		Type actionTypeToken = new NodeActionDtoTypeToken(this).getType();

		actionDto = gson.fromJson(actionDtoString, actionTypeToken);
		modes = gson.fromJson(nodecontent, new NodeModelListTypeToken(this).getType());
		List<ViewConfig> fields = actionDto.getFields();

		this.actionName = actionDto.getName();

		for (ViewConfig field : fields) {
			if (field.getIcon().equals("docid")) {
				this.docId = field.getPattern();
			} else if (field.getIcon().equals("tmpNotion")) {
				this.tmpNotion = (field.getPattern());
			} else if (field.getIcon().equals("nextTask")) {
				this.nextTask = (field.getPattern());
			} else if (field.getIcon().equals("operators")) {
				this.operators = field.getPattern();
			} else if (field.getIcon().equals("archFileCab")) {
				this.archFileCab = (field.getPattern());
			} else if (field.getIcon().equals("archFileFolder")) {
				this.archFileFolder = field.getPattern();
			} else if (field.getIcon().equals("module")) {
				this.module = (field.getPattern());
				
			} else if (field.getIcon().equals("command")) {
				this.command = (field.getPattern());
				
			}
		}
	}

	public void addParam(ActionDef actionDto, String key, String value) {
		ViewConfig viewDto = new ViewConfig();
		viewDto.setIcon(key);

		value = (value == null || value.equals("null")) ? "" : value;
		viewDto.setPattern(value);
		actionDto.addField(viewDto);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		switch (requestCode) {
		case 20:
			// Code 20 carries the chosen orgs as JSON; the result is set to OK, their oids become
			// operators and the submission is sent.
			if (resultCode == RESULT_OK && arg2 != null) {
				this.setResult(RESULT_OK);

				String resultListString = arg2.getStringExtra("list");
				Type type = new NodeOrgTreeListTypeToken(this).getType();
				List<Contacts.OrgTree> orgList = gson.fromJson(resultListString, type);
				this.operators = joinOids(orgList);
				submit(101);
			}
			break;
		case 21:
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				this.finish();
			}
		case 23:
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				this.finish();
			}
			break;
		case 24:
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				this.finish();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_node);

		bindViews();
		setupList();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
	}
}
