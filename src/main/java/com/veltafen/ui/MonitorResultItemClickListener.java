package com.veltafen.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.OfficeGeneral;

/**
 * Opens the detail screen for the tapped result, passing docId, title, date and next step as
 * extras.
 */
class MonitorResultItemClickListener implements AdapterView.OnItemClickListener
{
  final MonitorResultActivity activity;

  MonitorResultItemClickListener(MonitorResultActivity paramMonitorResultActivity)
  {
    this.activity = paramMonitorResultActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Log.i("test1", "position=" + paramInt);
    Log.i("test1", "mData.size()=" + this.activity.items.size());
    Intent localIntent = new Intent(this.activity, MonitorDetailActivity.class);
    // Position 0 of this list view is not a data row, so the item index is always position minus
    // one.
    localIntent.putExtra("docId", ((OfficeGeneral)this.activity.items.get(paramInt - 1)).getDocId());
    localIntent.putExtra("title", ((OfficeGeneral)this.activity.items.get(paramInt - 1)).getTitle());
    String str = ((OfficeGeneral)this.activity.items.get(paramInt - 1)).getNextStep();
    localIntent.putExtra("date", ((OfficeGeneral)this.activity.items.get(paramInt - 1)).getDate());
    if ((str != null) || (str != ""))
    {
      localIntent.putExtra("nextStep", ((OfficeGeneral)this.activity.items.get(paramInt - 1)).getNextStep());
    }
    this.activity.startActivity(localIntent);
  }
}
