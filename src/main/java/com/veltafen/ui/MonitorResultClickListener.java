/*
 * Handles clicks on the monitor result screen's title bar. The back icon finishes the activity,
 * the home icon starts MainActivity, and other views are ignored.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;

class MonitorResultClickListener implements View.OnClickListener
{
  final MonitorResultActivity activity;

  MonitorResultClickListener(MonitorResultActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.iv_back:
      this.activity.finish();
      return;
    case R.id.iv_home:
      Intent intent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
    }
  }
}
