/*
 * Empties the keyword box when the clear icon is tapped, with the same effect as deleting the text
 * by hand.
 */
package com.veltafen.ui;

import android.view.View;

/**
 * 搜索删除图标点击监听
 */
class SearchClearClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keywordEdit.setText("");
    }

}
