package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.TodoActivity;

/**
 * Bound to the view-all button of the "待办" group. It starts from the adapter's context.
 */
class TodoClickListener implements View.OnClickListener {

	TodoClickListener(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	final MainListAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, TodoActivity.class);
		adapter.context.startActivity(intent);
	}

}
