/*
 * Handles the to-do sign-for reply. It scans the page header for the 退回 (send back), 填写意见 (fill in
 * opinion) and 意见汇总 (opinion summary) menu items to set three activity flags. From the form that
 * the send-back item references, it collects the send-back targets into backOptions. It then
 * copies named TextLabel values into activity fields, updates the buttons from the flags, and
 * shows the more image when visibleFlag is set.
 */
package com.veltafen.ui;

import android.util.Log;
import android.view.View;

import com.veltafen.config.FormState;
import com.veltafen.model.OfficeBack;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.R;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

class TodoDetailNodeCallback implements StringCallback {
	final TodoDetailActivity activity;

	TodoDetailNodeCallback(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String results) {
		PageParser xmlPageParser = new PageParserImpl();
		FormState form = null;
		if (results != null && !results.equals("")) {

			try {
				form = xmlPageParser.parsePage(results);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// When the reply is empty or does not parse, the three flags keep their previous values,
		// and the button updates below still apply them.
		if (form != null) {
			boolean hasBack = false;
			boolean hasFill = false;
			boolean hasHuiZong = false;
			Iterator headers = form.getHeader().getChildren().iterator();
			while (headers.hasNext()) {
				MenuItem h = (MenuItem) headers.next();
				if (h.getText().equals("退回")) {
					hasBack = true;
					// The send-back item's onAction value names a field of this form, whose DOM
					// node is parsed as a nested page. getField must return a field for that name.
					Node node = form.getField(h.getOnAction())
							.getNode();
					PageParser xmlPageParser2 = new PageParserImpl();
					FormState form2 = null;
					if (node != null) {
						try {
							form2 = xmlPageParser2.parsePage(node);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A failed nested parse falls back to an empty iterator, so send-back
						// stays available with no options added.
						Iterator items1 = form2 != null ? form2.getItems().iterator()
								: new ArrayList<Object>().iterator();

						while (items1.hasNext()) {

							Component item2 = (Component) items1.next();
							if (item2 instanceof PictureGroup) {
								List<PictureItem> pictureItems = ((PictureGroup) item2)
										.getItems();
								// Each picture item becomes one send-back option, with its first
								// parsed value as text and its id as ops. Every option gets the
								// same action string. Options are appended and backOptions is not
								// cleared here, so a second reply adds to the earlier ones.
								for (int j = 0; j < pictureItems.size(); j++) {
									OfficeBack officeBack = new OfficeBack();

									PictureItem p = pictureItems.get(j);

									ViewUtils.parseResultSections(p);
									officeBack
											.setAction("402880301eba1c26011eba82b3700003");
									officeBack.setText(p.values.get(0));
									officeBack.setOps(p.getId());
									activity.backOptions.add(officeBack);

								}
							}

						}
					}
				} else if (h.getText().equals("填写意见")) {
					hasFill = true;
				} else if (h.getText().equals("意见汇总")) {
					hasHuiZong = true;
				}

			}
			// These flags are overwritten on every reply that parses and become false when the
			// matching header item is absent.
			activity.autoRefresh = hasBack;
			activity.editable = hasFill;
			activity.visibleOperate = hasHuiZong;

			Iterator items = form.getItems().iterator();

			List<OfficeGeneral> list = new ArrayList<OfficeGeneral>();
			while (items.hasNext()) {

				Component item = (Component) items.next();

				if (item instanceof TextLabel) {
					TextLabel textlabel = (TextLabel) item;

					// Label ids not listed here are ignored. If an id repeats, the field keeps the
					// text of the last such label.
					if (textlabel.getId().equals("worktype")) {
						activity.pendingDoc = textlabel.getText();
					} else if (textlabel.getId().equals("tmpNotion")) {
						activity.tempNotion = textlabel.getText();
					} else if (textlabel.getId().equals("nextTask")) {
						activity.nextStep = textlabel.getText();
					} else if (textlabel.getId().equals("operators")) {
						activity.operators = textlabel.getText();
					} else if (textlabel.getId().equals("archFileCab")) {
						activity.archFileCab = textlabel.getText();
						Log.i("test1", "archFileCab=" + activity.archFileCab);
					} else if (textlabel.getId().equals("archFileFolder")) {
						activity.archFileFolder = textlabel.getText();
					} else if (textlabel.getId().equals("module")) {
						activity.module = textlabel.getText();
					} else if (textlabel.getId().equals("command")) {
						activity.command = textlabel.getText();
					}

				}

			}

		}

		// When send-back is available, showBackDialog is called right away, before the buttons are
		// adjusted.
		if (activity.autoRefresh) {
			activity.showBackDialog();
		}
		activity.signButton.setVisibility(View.INVISIBLE);
		// A missing send-back or summary item greys and disables its button. A missing fill item
		// instead changes editButton's background and sets editView's text to the submit string.
		if (activity.autoRefresh == false) {
			activity.backButton
					.setBackgroundResource(R.drawable.office_send_back_pressed);
			activity.backButton.setEnabled(false);
		}
		if (activity.editable == false) {
			activity.editButton.setBackgroundResource(R.drawable.affirm);
			activity.editView.setText(R.string.submit);
		}

		if (activity.visibleOperate == false) {
			activity.optionButton
					.setBackgroundResource(R.drawable.office_opinion_summary_pressed);
			activity.optionButton.setEnabled(false);
		}

		// visibleFlag is not set in this callback; its current value decides whether the more
		// image appears and the circulate dialog is initialised.
		if (activity.visibleFlag) {
			activity.moreImage.setVisibility(View.VISIBLE);
			activity.initCirculateDialog();
		} else {
			activity.moreImage.setVisibility(View.GONE);
		}
		Log.i("test", "待办签收报文:" + results);
		
	}
}
