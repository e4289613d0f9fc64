/*
 * Parses the XML reply of a mail keyword search and passes the resulting map to the search screen.
 * When parsing yields null, the login screen opens instead. The raw reply is logged in both cases.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

/**
 * 邮件查询请求回调
 */
class MailQueryCallback implements StringCallback {

    final SearchActivity activity;

    MailQueryCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        XmlPullTool xt = new XmlPullTool();
        Map<String, Object> maps = xt.readMailSearchList(result);
        // Only a null map sends the user to login; an empty map is still passed on as a result.
        if (maps != null) {
            activity.handleSearchResult(maps);
        } else {
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            activity.startActivity(loginIntent);
        }
        Log.i("MailQueryActivity", "邮件搜索:" + result);
    }

}
