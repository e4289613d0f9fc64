package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.form.TodoAdapter;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

// 工作流列表
class TodoListLoadCallback implements StringCallback {
	final TodoActivity activity;
	private final int loadMode;

	TodoListLoadCallback(
			TodoActivity activity,
			int loadMode) {
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void onResult(String results) {
		try {
			PageParser xmlPageParser = new PageParserImpl();
			FormState form = null;
			if (results != null && !"".equals(results)) {

				// Here a parse exception, or a null form, jumps straight to the outer catch, so
				// the adapter is not refreshed for that reply.
				form = xmlPageParser.parsePage(results);
				boolean hasNextPage = false;
				Iterator items = form.getItems().iterator();

				while (items.hasNext()) {

					Component item = (Component) items.next();
					if (item instanceof PictureGroup) {
						List<PictureItem> pictureItems = ((PictureGroup) item)
								.getItems();
						for (int i = 0; i < pictureItems.size(); i++) {
							OfficeGeneral office = new OfficeGeneral();

							PictureItem p = pictureItems.get(i);

							ViewUtils.parseResultSections(p);
							// 第二项为空的条目不显示
							if (!p.values.get(1).equals("")) {
								office.setTitle(p.values.get(0));
								// Each item needs at least two parsed values, and the third is
								// used as the next step only when there are exactly three. Both
								// parentheses are stripped from the second value, so "(x)" becomes
								// "x".
								String str = p.values.get(1);
								if (p.values.size() == 3) {
									office.setNextStep(p.values.get(2));
								}
								String date = str.replace("(", "").replace(")",
										"");

								office.setDate(date);
								office.setDocId(p.labels.get(0));
								office.setSponsor("张三");
								office.setType("[事务类型]");
								activity.todoList.add(office);
								Log.i("test3", "mData.size()="
										+ activity.todoList.size());
							}

						}
					}

					if (item instanceof TextLabel) {
						TextLabel textlabel = (TextLabel) item;

						// Any label with id NextPageStart signals another page and stores its text
						// in nextPageStart for the following request.
						if (textlabel.getId().equals("NextPageStart")) {
							hasNextPage = true;
							activity.nextPageStart = textlabel.getText();
							Log.i("test1", "mPageStart="
									+ activity.nextPageStart);

						}

					}

				}
				// Without a NextPageStart label, a load-more or refresh pass clears nextPageStart.
				// Other modes keep the previous value.
				if (!hasNextPage) {
					if (loadMode == 1 || loadMode == 2) {
						activity.nextPageStart = "";
					}

				}

				Iterator headers = form.getHeader().getChildren().iterator();
				while (headers.hasNext()) {
					MenuItem h = (MenuItem) headers.next();
					// onAction is split on semicolons, and when the first part is
					// NextPageStart_Set the last part is kept. For example,
					// "NextPageStart_Set;a;b" stores "b".
					String list[] = h.getOnAction().split(";");
					if (list[0].equals("NextPageStart_Set"))
						activity.nextPageStartSet = list[list.length - 1];

				}

			}

			Log.i("test", "待办工作返回报文:" + results);

			// In mode 1 with an adapter present nothing is rebuilt; the appended entries reach the
			// view through notifyDataSetChanged below.
			if (activity.officeAdapter != null && loadMode == 1) {

			} else {
				activity.officeAdapter = new TodoAdapter(
						activity, activity.todoList);
				activity.todoListView.setAdapter(activity.officeAdapter);

			}

			if (loadMode == 1) {
				activity.todoListView.stopFooterRefresh();
			} else if (loadMode == 2) {
				// Mode 2 installs another fresh adapter over the one set just above before the
				// header refresh indicator stops.
				activity.officeAdapter = new TodoAdapter(
						activity, activity.todoList);
				activity.todoListView.setAdapter(activity.officeAdapter);
				activity.todoListView.stopHeaderRefresh();

			}

			activity.officeAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
