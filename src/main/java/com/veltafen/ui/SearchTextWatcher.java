/*
 * Switches the search screen between the history view and the result view as the keyword text
 * changes. An empty box shows the history list, its title and the result panel, hides the query
 * list and the clear button, and empties any mail results. Any text hides the history and shows
 * the clear button.
 */
package com.veltafen.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框文本监听
 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the new length is checked, so deleting the last character or setting the text to ""
        // both take this branch.
        if (s.length() == 0) {
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.historyList.setVisibility(View.VISIBLE);
            activity.queryList.setVisibility(View.INVISIBLE);
            activity.historyTitle.setVisibility(View.VISIBLE);
            activity.resultPanel.setVisibility(View.VISIBLE);
            // mailList is null after a new mail search starts, so it is checked before clearing.
            if (activity.mailList != null) {
                activity.mailList.clear();
            }
            // Only the history adapter is refreshed here; the query list is just hidden.
            activity.historyAdapter.notifyDataSetChanged();
        } else {
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.historyList.setVisibility(View.INVISIBLE);
            activity.historyTitle.setVisibility(View.GONE);
            activity.resultPanel.setVisibility(View.GONE);
        }
    }

}
