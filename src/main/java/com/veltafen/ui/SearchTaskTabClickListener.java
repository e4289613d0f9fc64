package com.veltafen.ui;

import android.view.View;

import com.veltafen.moa.R;

class SearchTaskTabClickListener implements View.OnClickListener
{
  final SearchActivity activity;

  SearchTaskTabClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // The date range is shown on both the work and task tabs.
    this.activity.dateRange.setVisibility(View.VISIBLE);
    // searchType 1 selects this tab: officeSpoIcon gets the highlighted work drawable and the other
    // two icons are reset.
    this.activity.searchType = 1;
    this.activity.officeNameIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.search_work_normal));
    this.activity.mailIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.search_email_normal));
    this.activity.officeSpoIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.search_work_choosed));
  }
}
