/*
 * Runs a search when the keyboard's search action fires and the keyword box is not empty. The
 * keyword goes to the top of the history, which is kept to five entries, and paging restarts. The
 * selected search type then starts either a work query or a mail keyword search.
 */
package com.veltafen.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 编辑框回车监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions, and an empty box, fall through to the return below without searching.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(activity.keywordEdit.getText())) {
            activity.historyList.setVisibility(View.GONE);
            activity.historyTitle.setVisibility(View.GONE);
            activity.resultPanel.setVisibility(View.GONE);
            String keyword = activity.keywordEdit.getText().toString();
            // The keyword is inserted at index 0 of both historyItems and historyData, which keeps
            // the two lists in the same order.
            activity.historyItems.add(0, keyword);
            activity.addHistory(activity.historyData, keyword, 0);
            // Adding a sixth keyword removes the last entry from both lists, so six keywords leave
            // the newest five.
            if (activity.historyItems.size() > 5) {
                activity.historyItems.remove(activity.historyItems.size() - 1);
                activity.historyData.remove(activity.historyData.size() - 1);
            }
            activity.historyAdapter.notifyDataSetChanged();
            activity.pageStart = "1";
            // Search types 0 and 1 both use the work query (queryMode 0) and differ only in
            // queryType. Old results are cleared so the new search does not append to them.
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
                // SearchPagingListener reads nextPageStart to decide whether a mail search has
                // more pages, so clearing it here resets mail paging.
                activity.queryMode = 1;
                activity.mailList = null;
                activity.nextPageStart = null;
                activity.requestKeywordSearch();
            }
        }
        // Returning false reports the action as unhandled, so the default editor handling still
        // runs.
        return false;
    }

}
