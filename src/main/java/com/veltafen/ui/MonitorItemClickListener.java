/*
 * Opens MonitorDetailActivity for a tapped monitor list row. It passes the docId, title and date
 * of the matching OfficeGeneral, and also nextStep when that is present.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.OfficeGeneral;

class MonitorItemClickListener implements AdapterView.OnItemClickListener {
	final MonitorActivity activity;

	MonitorItemClickListener(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by one from items, so row 1 maps to items[0]. Position 0 and anything
		// past items.size() have no record and are ignored.
		if (position < 1 || position > activity.items.size()) {
			return;
		}
		Log.i("test1", "position=" + position);
		Log.i("test1", "mData.size()=" + activity.items.size());
		
		Intent intent = new Intent(activity, MonitorDetailActivity.class);

		intent.putExtra("docId", ((OfficeGeneral) activity.items.get(position - 1))
				.getDocId());
		intent.putExtra("title", ((OfficeGeneral) activity.items.get(position - 1))
				.getTitle());
		intent.putExtra("date", ((OfficeGeneral) activity.items.get(position - 1))
				.getDate());
			String nextStep = ((OfficeGeneral) activity.items.get(position - 1))
					.getNextStep();
			if (nextStep != null && !nextStep.equals("")) {
				nextStep = ((OfficeGeneral) activity.items
						.get(position - 1)).getNextStep();
				// The first and last characters are dropped, so "(x)" becomes "x"; a one-character
				// value throws.
				nextStep = nextStep.substring(1, nextStep.length() - 1);
				intent.putExtra("nextStep", nextStep);
			}
		activity.startActivity(intent);
	}

}
