/*
 * Opens the create screen that matches the tapped grid entry. It looks up that entry's type string
 * in CreateMenuActivity.listImageItem by position and switches on it. Unknown types do nothing,
 * and any exception from the lookup or from starting the activity is caught and logged instead of
 * crashing.
 */
package com.veltafen.ui.create;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.CheckShowActivity;
import com.veltafen.ui.create.work.SelectFlowsActivity;
import com.veltafen.ui.mail.MailCreateActivity;
import com.veltafen.ui.notice.NoticeCreateActivity;
import com.veltafen.ui.schedule.ScheduleCreateActivity;

import java.util.Map;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    final CreateMenuActivity activity;

    MenuItemClickListener(CreateMenuActivity createmenuactivity)
    {
        activity = createmenuactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent;
        try{
            // Position i can index listImageItem directly because the adapter was built from that
            // same list in the same order.
            switch(((Map)activity.listImageItem.get(i)).get("type").toString())
            {
                case "sign":
                    intent = new Intent(activity, CheckShowActivity.class);
                    activity.startActivity(intent);
                    break;

                case "mail":
                    Intent intent1 = new Intent(activity, MailCreateActivity.class);
                    // Only the mail screen gets an extra with its intent: a fixed "send" string.
                    intent1.putExtra("send", "402880301d7a851a011d7aaae3580001");
                    activity.startActivity(intent1);
                    break;

                case "schedule":
                    Intent intent2 = new Intent(activity, ScheduleCreateActivity.class);
                    activity.startActivity(intent2);
                    break;

                case "notice":
                    Intent intent3 = new Intent(activity, NoticeCreateActivity.class);
                    activity.startActivity(intent3);
                    break;

                case "work":
                    Intent intent4 = new Intent(activity, SelectFlowsActivity.class);
                    activity.startActivity(intent4);
                    break;

                default:
                    break;
            }

        }catch(Exception e){
            // Catching Exception also covers a missing type value, where toString would throw.
            Log.e("CreateMenuActivity","onItemClick:"+e.toString());
        }

    }
}
