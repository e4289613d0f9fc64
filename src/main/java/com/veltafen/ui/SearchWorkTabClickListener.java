package com.veltafen.ui;

import android.view.View;

import com.veltafen.moa.R;

class SearchWorkTabClickListener implements View.OnClickListener
{
  final SearchActivity activity;

  SearchWorkTabClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // The date range is shown on both the work and task tabs.
    this.activity.dateRange.setVisibility(View.VISIBLE);
    // searchType 0 selects this tab: officeNameIcon is highlighted and the other two icons are
    // reset.
    this.activity.searchType = 0;
    this.activity.officeNameIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.search_work_choosed));
    this.activity.mailIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.search_email_normal));
    this.activity.officeSpoIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.search_work_normal));
  }
}
