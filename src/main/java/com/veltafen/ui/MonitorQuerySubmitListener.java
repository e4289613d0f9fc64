/*
 * Collects the query form's values: flow type and name, title, transactor, creator and date range.
 * It opens MonitorResultActivity with these as string extras.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

class MonitorQuerySubmitListener implements View.OnClickListener {
	final MonitorQueryActivity activity;

	MonitorQuerySubmitListener(MonitorQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MonitorResultActivity.class);
		// getSelectedItem returns null when a spinner has no selection, so officeType or
		// officeName can be passed as null.
		String officeType = (String) activity.typeSpinner
				.getSelectedItem();
		String officeName = (String) activity.nameSpinner
				.getSelectedItem();
		// Appending "" turns the field's CharSequence into a String, which is empty when the field
		// is blank.
		String title = activity.titleEdit.getText() + "";
		String transactor = activity.transactorShow.getText()
				+ "";
		String creator = activity.createrShow.getText() + "";
		String from = activity.fromShow.getText() + "";
		String to = activity.toShow.getText() + "";

		intent.putExtra("officeType", officeType);
		intent.putExtra("officeName", officeName);
		intent.putExtra("title", title);
		intent.putExtra("transactor", transactor);
		intent.putExtra("creator", creator);
		intent.putExtra("from", from);
		intent.putExtra("to", to);
		activity.startActivity(intent);
	}

}
