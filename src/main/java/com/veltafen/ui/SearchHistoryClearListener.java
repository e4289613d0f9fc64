/*
 * Wipes the search history: it removes every key in the "search_history" preferences, empties both
 * in-memory history lists and refreshes the history list.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 清除历史点击监听
 */
class SearchHistoryClearListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHistoryClearListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences pre = activity.getSharedPreferences("search_history",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pre.edit();
        // clear removes all keys in this preferences file, not only the history entries.
        ed.clear();
        ed.commit();
        // Both lists are emptied together because the search listeners keep them index-aligned.
        activity.historyItems.clear();
        activity.historyData.clear();
        activity.historyAdapter.notifyDataSetChanged();
    }

}
