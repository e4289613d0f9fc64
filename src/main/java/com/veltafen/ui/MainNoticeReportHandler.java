package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.model.NoticeGeneral;
import com.veltafen.config.FormState;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class MainNoticeReportHandler implements StringCallback {
	final MainActivity activity;

	MainNoticeReportHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the home page notice summary reply. "but" items become notices, and "sum" gives the
	 * notice counts.
	 */
	@Override
	public void onResult(String result) {
		Log.i("test", "全部公告返回报文:" + result);
		try {
			PageParser parser = new PageParserImpl();
			if (result != null && !result.equals("") && !result.equals("0")) {
				FormState state = parser.parsePage(result);
				List<Component> items = state.getItems();// 获得组件条目

				List<PictureItem> pictureItems = null;
				List<NoticeGeneral> noticeList = new ArrayList<NoticeGeneral>();
				Component component;

				for (int i = 0, size = items.size(); i < size; i++) {
					component = items.get(i);
					if (component instanceof PictureGroup) {
						PictureGroup group = (PictureGroup) component;
						pictureItems = group.getItems();
						for (int p = 0; p < pictureItems.size(); p++) {
							PictureItem pictureItem = pictureItems.get(p);
							ViewUtils.parseResultSections(pictureItem) ;
							String type = pictureItem.values.get(0);
							if(type.equals("but")){
								NoticeGeneral notice = new NoticeGeneral();
								notice.setType(pictureItem.values.get(0));
								notice.setDocId(pictureItem.values.get(1));
								notice.setTitle(pictureItem.values.get(2));
								String str = pictureItem.values.get(3);
								// The first and last characters are dropped, so "(x)" becomes "x".
								// Shorter values throw and are only logged.
								notice.setDate(str.substring(1, str.length()-1));
								notice.setPublisher(pictureItem.values.get(4));
								noticeList.add(notice);
							}else if(type.equals("sum")){
								String sum = pictureItem.values.get(2);
								// Two "$"-separated counts: unread notices, then the total. The
								// first must be an integer and is stored under noticeNo in
								// env_info.
								String[] sums = sum.split("\\$");
								SharedPreferences sp = activity.getSharedPreferences("env_info", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("noticeNo", Integer.valueOf(sums[0]));
								editor.commit();
								activity.dataMap.put("butno", sums[0]);
								activity.dataMap.put("butsum", sums[1]);
							}
						}
					}
				}
				activity.listMap.put("notice", noticeList);
			}
			// A "0" reply sets the refresh state to 1. Any other reply calls onLoadFinished, even
			// when no items were parsed.
			if(result.equals("0"))activity.refreshView.setState(1);
			else activity.onLoadFinished();
		} catch (Exception e) {
			Log.e("MainActivity", "getNetNotice" + e.toString());
		}

	}
}
