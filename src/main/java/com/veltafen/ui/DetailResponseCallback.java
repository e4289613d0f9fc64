/*
 * Applies the task-detail response to BedoDetailActivity: the text is parsed into detailRows, any
 * progress dialog is closed, the detail list gets a fresh adapter and the root layout is shown.
 * The activity's flags then set the action buttons: back either opens the back dialog or is
 * disabled, the edit button is relabelled as submit, opinion summary is disabled when absent, and
 * the more button and its forwarding popup appear only when encyclicFlag is set.
 */
package com.veltafen.ui;

import android.util.Log;
import android.view.View;

import com.veltafen.form.DetailListAdapter;
import com.veltafen.moa.R;
import com.veltafen.net.StringCallback;

class DetailResponseCallback implements StringCallback {
	final BedoDetailActivity activity;

    DetailResponseCallback(BedoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onResult(final String result) {
        Log.i("test", "在办工作详情报文:" + result);
        // Parsing runs before the adapter is built, because the adapter is created over detailRows
        // as they stand after this call.
        activity.parseTodoDetail(result);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.listAdapter = new DetailListAdapter(activity, activity.detailRows);
        activity.detailList.setAdapter(activity.listAdapter);

        activity.rootLayout.setVisibility(View.VISIBLE);
        Log.i("test1", "listContent.size()=" + activity.detailRows.size());

        if (activity.hasBack) {
            activity.showBackDialog();
        }

        if (!activity.hasBack) {
            activity.backButton.setBackgroundResource(R.drawable.office_send_back_pressed);
            activity.backButton.setEnabled(false);
        }

        if (!activity.canWriteOpinion) {
            activity.editButton.setBackgroundResource(R.drawable.affirm);
            activity.editText.setText(R.string.submit);
        }

        if (!activity.hasOpinionSummary) {
            activity.optionButton
                    .setBackgroundResource(R.drawable.office_opinion_summary_pressed);
            activity.optionButton.setEnabled(false);
        }

        if (activity.encyclicFlag) {
            // 如果可以转发，更多按钮可见
            activity.moreImage.setVisibility(View.VISIBLE);
            activity.initCirculatePopup();
        } else {
            activity.moreImage.setVisibility(View.GONE);
        }
    }
}
