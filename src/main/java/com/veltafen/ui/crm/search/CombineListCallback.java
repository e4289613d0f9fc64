/*
 * Handles the combined search reply for CombineSearchResultActivity, reading and writing its
 * shared paging state: refreshMode decides whether old rows are dropped, pageStart carries the
 * next-page cursor, and resultList receives the parsed rows. Each PictureItem of every
 * PictureGroup is split into sections and appended, and a "NextPageStart" label sets the cursor. A
 * "0" reply only closes the pull animation, while any other reply redraws the list. Errors,
 * including parse failures, are logged and dropped.
 */
package com.veltafen.ui.crm.search;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class CombineListCallback implements StringCallback {

    final CombineSearchResultActivity activity;

    CombineListCallback(CombineSearchResultActivity combinesearchresultactivity) {
        activity = combinesearchresultactivity;
    }

    @Override
    public void onResult(String s) {
        Log.i("test", (new StringBuilder("CRM列表返回报文:")).append(s).toString());
        try {
            PageParser parser = new PageParserImpl();
            boolean bNextpage = false;
            // Only load-more (mode 1) keeps earlier rows. A "0" reply keeps them too.
            if (activity.refreshMode != 1 && activity.resultList != null && !"0".equals(s))
                activity.resultList.clear();
            if (s != null && !s.equals("") && !s.equals("0")) {
                // Only PictureGroup and TextLabel components have any effect; other component
                // types pass through the loop untouched.
                Iterator iter = parser.parsePage(s).getItems().iterator();
                while (iter.hasNext()) {
                    Component component = (Component) iter.next();
                    if (component instanceof PictureGroup) {
                        List list = ((PictureGroup) component).getItems();
                        for (int i = 0; i < list.size(); i++) {
                            PictureItem item = (PictureItem) list.get(i);
                            ViewUtils.parseResultSections(item);

                            activity.addResultItem(item);
                        }

                    }
                    if (component instanceof TextLabel) {
                        TextLabel textLabel = (TextLabel) component;
                        if (textLabel.getId().equals("NextPageStart")) {
                            activity.pageStart = textLabel.getText();
                            bNextpage = true;
                        }
                    }
                }
                // A reply with no cursor label is the last page, and the empty pageStart makes
                // SearchRefreshListener end load-more at once.
                if (!bNextpage) {
                    activity.pageStart = "";
                }
            }
            // A "0" reply closes whichever gesture started the request with status 1: the footer
            // for refreshMode 1, the header for 2, and nothing for any other mode.
            if (s.equals("0")) {
                if (activity.refreshMode == 1) {
                    activity.refreshLayout.loadMoreFinish(1);
                } else if (activity.refreshMode == 2) {
                    activity.refreshLayout.refreshFinish(1);
                }
            } else {
                activity.refreshList();
            }

        } catch (Exception ex) {
            Log.e("LoginActivity", (new StringBuilder("getNetNotice"))
                    .append(ex.toString()).toString());
        }
    }
}
