package com.veltafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.config.FormState;
import com.veltafen.model.NodeMode;
import com.veltafen.model.PersonChooseModel;
import com.veltafen.net.StringCallback;
import com.veltafen.request.ActionDef;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.util.ToastUtils;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.xml.XmlPullTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class TodoDetailSubmitCallback implements StringCallback {
	final TodoDetailActivity activity;
	/**
	 * Sent as the actiondto extra to ChoosePersonActivity, NodeActivity or DocumentActivity,
	 * whichever this reply opens.
	 */
	private final ActionDef actionDto;
	private final int resultWhat;

	TodoDetailSubmitCallback(TodoDetailActivity activity, ActionDef actionDto, int resultWhat) {
		this.activity = activity;
		this.actionDto = actionDto;
		this.resultWhat = resultWhat;
	}

	@Override
	public void onResult(String results_message) {
		PageParser xmlPageParser = new PageParserImpl();
		FormState formState = null;
		boolean flag = false;
		if (results_message != null && !results_message.equals("")) {
			try {
				formState = xmlPageParser.parsePage(results_message);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (formState == null) {
				XmlPullTool xmlPullTool = new XmlPullTool();
				String msg = xmlPullTool.readMailSendResult(results_message);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity,
						TodoActivity.class);
				activity.startActivity(intent);
				activity.finish();
				return;

			}

			// maxLength picks the branch: 2 leads to recipient selection, 1 to next-node
			// selection, and any other value to the direct-submit check.
			if (formState.getMaxLength() == 2) {

				// On editable pages, parsePersons turns the reply into the treelist extra for
				// ChoosePersonActivity under code 11. Otherwise SelectOrgActivity opens under code
				// 10.
				if (formState.getEditable()) {
					List<PersonChooseModel> list = activity
							.parsePersons(results_message);

					Iterator items3 = formState.getItems().iterator();

					Intent intent = new Intent(activity,
							ChoosePersonActivity.class);

					intent.putExtra("treelist", activity.gson.toJson(list));
					intent.putExtra("actiondto", activity.gson.toJson(actionDto));
					activity.startActivityForResult(intent, 11);
					return;

				} else {

					Intent intent = new Intent(activity,
							SelectOrgActivity.class);
					activity.startActivityForResult(intent, 10);

					return;
				}

			}

			else if (formState.getMaxLength() == 1) {

				// isAllNode stays true unless some action's field named archFileCab has visible ==
				// 1. For example, one such visible field among many actions sends the user to
				// DocumentActivity instead of NodeActivity.
				boolean isAllNode = true;
				Iterator<Map.Entry<String, ActionDef>> entries = formState
						.getFields().entrySet().iterator();

				while (entries.hasNext()) {

					Map.Entry<String, ActionDef> entry = entries.next();
					ActionDef d = entry.getValue();

					for (ViewConfig dg : d.getFields()) {

						if (dg.getName().equals("archFileCab")) {
							if (dg.getVisible() == 1) {
								isAllNode = false;
							}

						}
					}

				}

				Iterator items2 = formState.getItems().iterator();
				List<NodeMode> listnode = new ArrayList<NodeMode>();
				while (items2.hasNext()) {

					Component item = (Component) items2.next();
					if (item instanceof PictureGroup) {
						List<PictureItem> pictureItems = ((PictureGroup) item)
								.getItems();
						for (int i = 0; i < pictureItems.size(); i++) {
							NodeMode nodeMode = new NodeMode();

							PictureItem p = pictureItems.get(i);

							// Each picture item yields one NodeMode, with its first value as text
							// and its first label as id.
							ViewUtils.parseResultSections(p);
							nodeMode.setText(p.values.get(0));
							nodeMode.setId(p.labels.get(0));
							listnode.add(nodeMode);
						}
					}

				}
				// Both screens get the same two extras; only the target class and the request code
				// (12 or 13) differ.
				if (isAllNode) {
					Intent intent = new Intent(activity,
							NodeActivity.class);

					intent.putExtra("actiondto", activity.gson.toJson(actionDto));
					intent.putExtra("listnode", activity.gson.toJson(listnode));
					activity.startActivityForResult(intent, 12);

				} else {
					Intent intent = new Intent(activity,
							DocumentActivity.class);

					intent.putExtra("actiondto", activity.gson.toJson(actionDto));
					intent.putExtra("listnode", activity.gson.toJson(listnode));
					activity.startActivityForResult(intent, 13);
				}
				return;
			} else {
				// Any DialogDef component on the page marks the submit as successful.
				Iterator items4 = formState.getItems().iterator();
				while (items4.hasNext()) {

					Component com = (Component) items4.next();

					if (com instanceof DialogDef) {
						flag = true;
					}

				}
				Log.i("test1", "直接提交");

			}

		}
		// On success the activity reports RESULT_OK with no data and finishes. The handler message
		// below is still sent.
		if (flag) {
			ToastUtils.showCenterToast(activity, "提交成功");
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();
		}

		Message msg = new Message();
		msg.what = resultWhat;
		activity.handler.sendMessage(msg);
		Log.i("test", "提交返回报文:" + results_message);

	}
}
