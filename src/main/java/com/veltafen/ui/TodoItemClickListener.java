/*
 * Opens the to-do detail screen for a tapped row. It passes the row's document id, title and date,
 * and the next step when there is one. How the next step is passed depends on the activity's
 * platform value.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 待办列表项点击监听
 */
class TodoItemClickListener implements AdapterView.OnItemClickListener {

    final TodoActivity activity;

    TodoItemClickListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long id) {
        if (position < 1 || position > activity.todoList.size()) {
            return;
        }
        Log.i("test1", "position=" + position);
        Log.i("test1", "mData.size()=" + activity.todoList.size());
        Intent intent = new Intent(activity, TodoDetailActivity.class);
        intent.putExtra("docId", activity.todoList.get(position - 1).getDocId());
        intent.putExtra("title", activity.todoList.get(position - 1).getTitle());
        intent.putExtra("date", activity.todoList.get(position - 1).getDate());
        String nextStep = activity.todoList.get(position - 1).getNextStep();
        if (!TextUtils.isEmpty(nextStep)) {
            // For "A8" the first and last characters are removed, so "(abc)" becomes "abc". For
            // "IOA" the value is passed unchanged, and any other platform sends no nextStep.
            if ("A8".equals(activity.platform)) {
                intent.putExtra("nextStep", nextStep.substring(1, nextStep.length() - 1));
            } else if ("IOA".equals(activity.platform)) {
                intent.putExtra("nextStep", nextStep);
            }
        }
        activity.startActivity(intent);
    }

}
