/*
 * Handles one page of check-in history from the server. It appends a CheckModel to checkList for
 * each picture item whose second value is not empty. It reads a "NextPageStart" label into
 * activity.keyword, the cursor that the next load-more sends. loadType 1 is a load-more, which
 * keeps the adapter and stops the footer spinner. loadType 2 is a refresh, which installs a new
 * adapter and stops the header spinner. Any exception is only printed.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.config.FormState;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.model.CheckModel;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ViewUtils;

import java.util.List;

class CheckHistoryCallback implements StringCallback {
    final CheckHistoryActivity activity;


    /**
     * 1 means a footer load-more and 2 a header refresh; these are the values the load listener
     * passes.
     */
    private final int loadType;

    CheckHistoryCallback(final CheckHistoryActivity activity, final int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }


    @Override
    public void onResult(String response) {
        try {
            boolean isHaveNextPage = false;
            PageParser pageParser = new PageParserImpl();
            if (response != null && !response.equals("")) {
                FormState formState = pageParser.parsePage(response);
                if (formState != null) {
                    for (Component component : formState.getItems()) {
                        if (component instanceof PictureGroup) {
                            PictureGroup pictureGroup = (PictureGroup) component;
                            List<PictureItem> pictureItemList = pictureGroup
                                    .getItems();
                            for (int i = 0; i < pictureItemList.size(); i++) {
                                CheckModel checkModel = new CheckModel();
                                PictureItem pictureItem = pictureItemList.get(i);
                                // After this call, values must hold at least 3 entries and labels
                                // at least 1, or the gets below throw.
                                ViewUtils.parseResultSections(pictureItem);
                                // An item with an empty date (values[1]) is skipped and adds no
                                // row.
                                if (!pictureItem.values.get(1).equals("")) {
                                    checkModel.setCheckLocation(pictureItem.values
                                            .get(0));
                                    checkModel.setCheckDate(pictureItem.values
                                            .get(1));
                                    checkModel.setCheckTime(pictureItem.values
                                            .get(2));
                                    // The first label becomes the record's order id, which the
                                    // item click passes as "selectId" to the detail screen.
                                    checkModel.setOrder(pictureItem.labels.get(0));
                                    activity.checkList.add(checkModel);
                                }
                            }
                        }
                        if (component instanceof TextLabel) {
                            TextLabel textLabel = (TextLabel) component;
                            if (textLabel.getId().equals("NextPageStart")) {
                                activity.keyword = ((TextLabel) component)
                                        .getText();
                                Log.i("test1", "mPageStart=" + activity.keyword);
                                isHaveNextPage = true;
                            }
                        }
                    }
                    Log.i("test3", "listCheck.size()=" + activity.checkList.size());
                    // An empty keyword makes the next load-more show the "last page" toast instead
                    // of sending a request.
                    if (!isHaveNextPage && loadType == 1) {
                        activity.keyword = "";
                    }
                }
            }
            Log.i("test", "待办工作返回报文:" + response);
            // A load-more keeps the existing adapter, so the list keeps its scroll position while
            // new rows are added below.
            if (activity.historyAdapter == null || loadType != 1) {
                activity.historyAdapter = new CheckHistoryAdapter(activity);
                activity.listView.setAdapter(activity.historyAdapter);
            }
            if (loadType == 1) {
                activity.listView.stopFooterRefresh();
            } else if (loadType == 2) {
                activity.historyAdapter = new CheckHistoryAdapter(activity);
                activity.listView.setAdapter(activity.historyAdapter);
                activity.listView.stopHeaderRefresh();
            }
            activity.historyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
