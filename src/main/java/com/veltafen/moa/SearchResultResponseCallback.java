/*
 * Parses a search response page into result items, tracks the next-page cursor and refreshes the
 * result screen. Each picture item in a PictureGroup is split into sections and appended through
 * addResultItem. A NextPageStart label stores the cursor in pageStart for the next load-more. What
 * happens to existing rows depends on the refreshMode set by SearchResultRefreshListener: mode 1
 * appends, and any other mode clears the results first.
 */
package com.veltafen.moa;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class SearchResultResponseCallback implements StringCallback {
	final AdvancedSearchResultActivity activity;

	SearchResultResponseCallback(AdvancedSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "CRM列表返回报文:" + result);
		try {
			PageParser parser = new PageParserImpl();
			// Only load-more (mode 1) keeps earlier rows; a refresh or a first load starts from an
			// empty list.
			if (activity.refreshMode != 1) {
				if (activity.results != null) {
					activity.results.clear();
				}
			}
			if (result != null && !result.equals("") && !result.equals("0")) {
				Iterator<Component> it = parser.parsePage(result)
						.getItems().iterator();
				// 处理下一页相关
				boolean hasNextPage = false;
				// 遍历Component，获取控件，并填充对象
				while (it.hasNext()) {
					Component comp = it.next();
					if (comp instanceof PictureGroup) {
						PictureGroup pg = (PictureGroup) comp;
						List<PictureItem> pictureItems = pg.getItems();
						for (int i = 0; i < pictureItems.size(); i++) {
							PictureItem pictureItem = pictureItems.get(i);
							com.veltafen.util.ViewUtils
									.parseResultSections(pictureItem);
							activity.addResultItem(pictureItem);
						}
					}
					// NextPageStart
					if (comp instanceof TextLabel) {

						TextLabel label = (TextLabel) comp;
						if (label.getId().equals("NextPageStart")) {
							hasNextPage = true;
							activity.pageStart = label.getText();
						}
					}
				}
				// When no NextPageStart label was seen, pageStart becomes empty, which makes the
				// next load-more stop at once.
				if (!hasNextPage) {
					activity.pageStart = "";
				}
			}
			// A result of "0" ends the gesture without calling showResults, while an empty result
			// still reaches showResults with the cleared list. A null result throws here and is
			// only logged.
			if (result.equals("0")) {
				if (activity.refreshMode == 1) {
					activity.refreshLayout.loadMoreFinish(1);
				} else if (activity.refreshMode == 2) {
					activity.refreshLayout.refreshFinish(1);
				}
			} else {
				activity.showResults();
			}
		} catch (Exception e) {
			Log.e("LoginActivity", "getNetNotice" + e.toString());
		}
	}
}
