/*
 * Selects the mail search tab. It hides the date range and sets searchType to 2, so the next
 * search goes to mail. It also swaps the tab icons so that only the mail icon shows as chosen.
 */
package com.veltafen.ui;

import android.view.View;

import com.veltafen.moa.R;

/**
 * 搜索选项按钮点击监听
 */
class SearchTabClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchTabClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateRange.setVisibility(View.GONE);
        activity.searchType = 2;
        // Both work tabs are given the normal icon.
        activity.officeNameIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.search_work_normal));
        activity.mailIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.search_email_choosed));
        activity.officeSpoIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.search_work_normal));
    }

}
