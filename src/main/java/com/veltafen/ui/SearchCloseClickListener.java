/*
 * Closes the search screen, saving the search history first so that keywords added in this session
 * are kept.
 */
package com.veltafen.ui;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class SearchCloseClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchCloseClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveHistory();
        activity.finish();
    }

}
