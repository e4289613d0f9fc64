/*
 * Puts a tapped history entry back into the search box so it can be edited or searched again. The
 * soft keyboard is shown and the cursor is placed at the end.
 */
package com.veltafen.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 历史项点击监听
 */
class SearchHistoryClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // position indexes historyData directly, and each entry is a map whose "text" key holds
        // the keyword.
        Map hisItem = (Map) activity.historyData.get(position);
        String newKeyword = (String) hisItem.get("text");
        activity.keywordEdit.getContext();
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(activity.keywordEdit, 0);
        activity.keywordEdit.setText(newKeyword);
        // Setting the selection to the keyword's length puts the cursor after its last character.
        activity.keywordEdit.setSelection(newKeyword.length());
    }

}
