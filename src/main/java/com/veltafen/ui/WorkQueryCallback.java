/*
 * Turns the reply of a work search into result rows on the search screen. Each parsed picture item
 * with a non-empty second value becomes an OfficeGeneral appended to activity.officeList. A
 * "NextPageStart" label stores the next page token in pageStart, which becomes "" when the label
 * is absent. The list adapter is then rebuilt or kept depending on loadMode, and exceptions are
 * printed, leaving whatever rows were already added.
 */
package com.veltafen.ui;

import android.util.Log;
import android.view.View;

import com.veltafen.config.FormState;
import com.veltafen.form.TodoAdapter;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

/**
 * 查询请求回调
 */
class WorkQueryCallback implements StringCallback {

    final SearchActivity activity;

    /**
     * A value of 1 keeps the existing adapter and stops the footer spinner; any other value
     * rebuilds the adapter.
     */
    private final int loadMode;

    WorkQueryCallback(SearchActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onResult(String result) {
        try {
            PageParser pp = new PageParserImpl();
            // A null or empty reply skips parsing and leaves pageStart unchanged, but the list is
            // still shown below.
            if (result != null && !result.equals("")) {
                FormState froms = pp.parsePage(result);
                boolean hasMore = false;
                for (Component item : froms.getItems()) {
                    if (item instanceof PictureGroup) {
                        PictureGroup group = (PictureGroup) item;
                        List<PictureItem> items = group.getItems();
                        for (int i = 0; i < items.size(); i++) {
                            OfficeGeneral official = new OfficeGeneral();
                            PictureItem pictureItem = items.get(i);
                            ViewUtils.parseResultSections(pictureItem);
                            // Items with an empty second value are skipped. values 0 and 1 hold
                            // the title and date, an optional third value holds the next step, and
                            // labels 0 holds the document id.
                            if (!pictureItem.values.get(1).equals("")) {
                                official.setTitle(pictureItem.values.get(0));
                                String date = pictureItem.values.get(1);
                                if (pictureItem.values.size() == 3) {
                                    official.setNextStep(pictureItem.values.get(2));
                                }
                                // The date's first and last characters are stripped, so a
                                // 12-character value keeps characters 1 through 10.
                                official.setDate(date.substring(1, date.length() - 1));
                                official.setDocId(pictureItem.labels.get(0));
                                official.setSponsor("张三");
                                official.setType("[事务类型]");
                                // Rows are appended to activity.officeList, so that list must
                                // exist before this callback runs.
                                activity.officeList.add(official);
                            }
                        }
                    }
                    if (item instanceof TextLabel) {
                        TextLabel label = (TextLabel) item;
                        // Only a label whose id is "NextPageStart" supplies the token used by the
                        // next load-more.
                        if (label.getId().equals("NextPageStart")) {
                            activity.pageStart = label.getText();
                            Log.i("test1", "mPageStart=" + activity.pageStart);
                            hasMore = true;
                        }
                    }
                }
                // With no such label this is the last page, so pageStart becomes "" and the next
                // load-more shows the last-page toast.
                if (!hasMore) {
                    activity.pageStart = "";
                }
            }
            Log.i("test", "查询工作返回报文:" + result);
            // A new adapter is built on officeList unless this is a load-more and an adapter
            // already exists; in that case only the footer refresh is stopped.
            if (activity.officeAdapter == null || loadMode != 1) {
                activity.officeAdapter = new TodoAdapter(activity, activity.officeList);
                activity.queryList.setAdapter(activity.officeAdapter);
            } else {
                if (loadMode == 1) {
                    activity.queryList.stopFooterRefresh();
                }
            }
            // The list is made visible even when no rows were added, so an empty result shows an
            // empty list.
            activity.queryList.setVisibility(View.VISIBLE);

            activity.officeAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
