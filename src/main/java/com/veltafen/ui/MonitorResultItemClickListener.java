/*
 * Opens MonitorDetailActivity for a tapped result row and passes that row's document id, title,
 * date and next step as extras.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class MonitorResultItemClickListener implements AdapterView.OnItemClickListener
{
  final MonitorResultActivity activity;

  MonitorResultItemClickListener(MonitorResultActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Log.i("test1", "position=" + position);
    Log.i("test1", "mData.size()=" + this.activity.items.size());
    Intent intent = new Intent(this.activity, MonitorDetailActivity.class);
    // Positions are shifted down by one, so tapped position 1 reads items.get(0). This matches a
    // list with one leading header row.
    intent.putExtra("docId", this.activity.items.get(position - 1).getDocId());
    intent.putExtra("title", this.activity.items.get(position - 1).getTitle());
    String nextStep = this.activity.items.get(position - 1).getNextStep();
    intent.putExtra("date", this.activity.items.get(position - 1).getDate());
    if ((nextStep != null) || (nextStep != ""))
    {
      intent.putExtra("nextStep", this.activity.items.get(position - 1).getNextStep());
    }
    this.activity.startActivity(intent);
  }
}
