/*
 * Opens CreateWorkActivity for a tapped flow, passing that flow's id and name from the activity's
 * flows list as extras.
 */
package com.veltafen.ui.create.work;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FlowItemClickListener implements AdapterView.OnItemClickListener {
	final SelectFlowsActivity activity;

	FlowItemClickListener(SelectFlowsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, CreateWorkActivity.class);
		// Rows whose map has no id are ignored, so no screen opens for them.
		if (activity.flows.get(position).get("id") != null) {
			intent.putExtra("id", activity.flows.get(position).get("id"));
			intent.putExtra("name", activity.flows.get(position).get("name"));
			activity.startActivity(intent);
		}
	}
}
