package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.model.MailGeneral;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.model.UserInfoModel;
import com.veltafen.config.FormState;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页个人公文信息统计
 */
class MainWorkReportHandler implements StringCallback {
	final MainActivity activity;

	MainWorkReportHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "全部工作返回报文:" + result);
		try {
			PageParser parser = new PageParserImpl();
			// An empty result or "0" skips parsing, so listMap keeps its previous lists; "0" is
			// then handled after this block.
			if (result != null && !result.equals("") && !result.equals("0")) {
				FormState state = parser.parsePage(result);
				List<Component> items = state.getItems();// 获得组件条目

				List<PictureItem> pictureItems = null;
				// Each response builds fresh lists, and these replace the lists in listMap at the
				// end.
				List<OfficeGeneral> generalList = new ArrayList<OfficeGeneral>();
				List<OfficeGeneral> todoList = new ArrayList<OfficeGeneral>();
				List<OfficeGeneral> bedoList = new ArrayList<OfficeGeneral>();
				List<MailGeneral> mailList = new ArrayList<MailGeneral>();
				List<OfficeGeneral> monitorList = new ArrayList<OfficeGeneral>();
				Component component;

				for (int i = 0, size = items.size(); i < size; i++) {
					component = items.get(i);
					if (component instanceof PictureGroup) {
						PictureGroup group = (PictureGroup) component;
						pictureItems = group.getItems();
						for (int p = 0; p < pictureItems.size(); p++) {
							PictureItem pictureItem = pictureItems.get(p);
							// This call runs before values is read; entry 0 of values selects the
							// record kind and the later entries are the fields read below.
							ViewUtils.parseResultSections(pictureItem) ;
							String type = pictureItem.values.get(0);
							if(type.equals("todo")||type.equals("bedo")||type.equals("monitor")){
								OfficeGeneral todo = new OfficeGeneral();
								todo.setType(pictureItem.values.get(0));
								todo.setDocId(pictureItem.values.get(1));
								todo.setTitle(pictureItem.values.get(2));
								String str = pictureItem.values.get(3);
								// Every ( and ) is removed, so "(x)" becomes "x".
								todo.setDate(str.replace("(", "").replace(")", ""));
								todo.setNextStep(pictureItem.values.get(4));
								if(type.equals("todo")){
									todoList.add(todo);
								}
								else if(type.equals("bedo")){
									bedoList.add(todo);
								}
								else if(type.equals("monitor")){
									monitorList.add(todo);
								}
							}else if (type.equals("mail")){
								MailGeneral mail = new MailGeneral();
								mail.setType(pictureItem.values.get(0));
								mail.setDocId(pictureItem.values.get(1));
								mail.setTitle(pictureItem.values.get(2));
								String str = pictureItem.values.get(3);
								// Only the first and last characters are dropped, so "(ab)" gives
								// "ab". A value shorter than two characters throws and ends
								// parsing in the catch.
								mail.setDate(str.substring(1, str.length()-1));
								mailList.add(mail);
							} 
							else if(type.equals("sum")){
								String sum = pictureItem.values.get(2);
								String[] sums = sum.split("\\$");
								activity.dataMap.put("todo", sums[0]);
								activity.dataMap.put("bedo", sums[1]);
								activity.dataMap.put("monitor", sums[2]);
								//更新未读邮件
								SharedPreferences sp = activity.getSharedPreferences("env_info", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								// The unread count is also saved to env_info with commit, which
								// writes synchronously. A non-numeric value throws
								// NumberFormatException before dataMap is updated.
								editor.putInt("mailNo", Integer.valueOf(sums[3]));
								editor.commit();
								activity.dataMap.put("mailNo", sums[3]);
								activity.dataMap.put("mailSum", sums[4]);
							}
							else if(type.equals("userinfo")){
								activity.userInfo = new UserInfoModel();
								activity.userInfo.setType(pictureItem.values.get(0));
								String info = pictureItem.values.get(2);
								// Field 2 holds $-separated name, backslash path, tel, phone,
								// email and outside-mail flag, with an optional seventh notice
								// flag; fewer than six parts throws.
								String[] infos = info.split("\\$");
								activity.userInfo.setName(infos[0]);
								// The position is the last backslash segment and the department is
								// the one before it: for A\B\C the position is C and the
								// department is B. A path with no backslash gives the whole string
								// as the position and sets no department.
								String position  = infos[1].substring(infos[1].lastIndexOf("\\") + 1);
								activity.userInfo.setPosition(position);
								String[] groups = infos[1].split("\\\\");
								if(groups.length -2>= 0){
									activity.userInfo.setDept(groups[groups.length -2]);
								}
								activity.userInfo.setTel(infos[2]);
								activity.userInfo.setPhone(infos[3]);
								activity.userInfo.setEmail(infos[4]);
								activity.userInfo.setIsReceiveOutMail(infos[5]);
								if(infos.length>=7)
								activity.userInfo.setIsSendNotice(infos[6]);
							}
						}
					}
				}
				activity.listMap.put("todo", todoList);
				// bedo records are stored under the key doing, so readers of listMap must use that
				// key.
				activity.listMap.put("doing", bedoList);
				activity.listMap.put("mail", mailList);
				activity.listMap.put("monitor", monitorList);
			}
			// "0" sets the refresh view to state 1 instead of calling onLoadFinished; any other
			// result reaching here calls onLoadFinished.
			if(result.equals("0"))activity.refreshView.setState(1);
			else activity.onLoadFinished();
		} catch (Exception e) {
			// A failure is only logged, so neither onLoadFinished nor the state change happens.
			Log.e("MainActivity", "getNetNotice" + e.toString());
		}
	}
}
