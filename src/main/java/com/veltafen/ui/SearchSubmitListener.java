/*
 * Runs a search when the submit button is tapped and the keyword box is not empty, doing the same
 * steps as the keyboard search action. The keyword is pushed to the top of both index-aligned
 * history lists, which are capped at five. Paging restarts at "1", and the search type picks a
 * work query or a mail keyword search.
 */
package com.veltafen.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 提交按钮点击监听
 */
class SearchSubmitListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchSubmitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty box leaves the screen and the history unchanged.
        if (!TextUtils.isEmpty(activity.keywordEdit.getText())) {
            activity.historyList.setVisibility(View.GONE);
            activity.historyTitle.setVisibility(View.GONE);
            activity.resultPanel.setVisibility(View.GONE);
            String keyword = activity.keywordEdit.getText().toString();
            activity.historyItems.add(0, keyword);
            activity.addHistory(activity.historyData, keyword, 0);
            // With the cap of five, a sixth keyword drops the last, oldest entry from both lists
            // at once.
            if (activity.historyItems.size() > 5) {
                activity.historyItems.remove(activity.historyItems.size() - 1);
                activity.historyData.remove(activity.historyData.size() - 1);
            }
            activity.historyAdapter.notifyDataSetChanged();
            activity.pageStart = "1";
            // Types 0 and 1 become work queryType 0 and 1 and clear the earlier results; type 2
            // switches to mail mode.
            if (activity.searchType == 0) {
                activity.queryMode = 0;
                activity.queryType = 0;
                if (activity.officeList != null) {
                    activity.officeList.clear();
                }
                activity.querySearch(activity.queryType, 0);
            } else if (activity.searchType == 1) {
                activity.queryMode = 0;
                activity.queryType = 1;
                if (activity.officeList != null) {
                    activity.officeList.clear();
                }
                activity.querySearch(activity.queryType, 0);
            } else if (activity.searchType == 2) {
                activity.queryMode = 1;
                // Clearing mailList and nextPageStart keeps the previous mail search's list and
                // page token out of the new request.
                activity.mailList = null;
                activity.nextPageStart = null;
                activity.requestKeywordSearch();
            }
        }
    }

}
