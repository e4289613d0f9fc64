/*
 * Opens CheckSearchActivity with the activity's current coordinates as extras and waits for its
 * result.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

/**
 * 打开搜索页面事件监听器
 */
class OpenSearchClickListener implements View.OnClickListener {
    final CheckShowActivity activity;

    OpenSearchClickListener(CheckShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, CheckSearchActivity.class);
        i.putExtra("longitude", activity.latitude);
        i.putExtra("latitude", activity.longitude);
        // Request code 10 identifies the search result when it returns to the activity's result
        // handler.
        activity.startActivityForResult(i, 10);// 返回搜索结果
    }
}
