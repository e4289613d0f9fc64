/*
 * Toggles the all-applications list between sort mode and normal mode from one button, whose label
 * holds the current state. Entering sort mode changes two visibility flags on every item. Leaving
 * it sets those flags back and saves the adapter's item order to the "application_all" preferences
 * under the key "application". The adapter is refreshed in both cases.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.veltafen.model.ApplicationDragItem;

import java.util.List;

/**
 * 排序按钮点击监听
 */
class ApplicationSortClickListener implements View.OnClickListener {

    final ApplicationAllActivity activity;

    ApplicationSortClickListener(ApplicationAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = (String) activity.editView.getText();
        // The label "排序" means sort mode is off, so this click enters sort mode and relabels the
        // button "完成".
        if (activity.editView.getText().equals("排序")) {
            activity.editView.setText("完成");
            for (ApplicationDragItem itme : activity.items) {
                itme.setCountVisible(1);
                itme.setImgDragViesible(0);
            }
        } else {
            activity.editView.setText("排序");
            StringBuffer buffer = new StringBuffer();
            // Items are read from the adapter rather than from activity.items, so the saved string
            // follows the adapter's current order.
            for (ApplicationDragItem itme : (List<ApplicationDragItem>) activity.adapter.getItems()) {
                itme.setCountVisible(0);
                itme.setImgDragViesible(1);
                // Each item is written as six comma-separated fields ending in ";", for example
                // icon,name,count,imgDrag,0,1; with the visibility flags already reset above.
                buffer.append(itme.getIcon());
                buffer.append(",");
                buffer.append(itme.getName());
                buffer.append(",");
                buffer.append(itme.getCount());
                buffer.append(",");
                buffer.append(itme.getImgDrag());
                buffer.append(",");
                buffer.append(itme.getCountVisible());
                buffer.append(",");
                buffer.append(itme.getImgDragViesible());
                buffer.append(";");
            }
            SharedPreferences pre = activity.getSharedPreferences("application_all", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pre.edit();
            ed.putString("application", buffer.toString());
            // commit writes synchronously, so the order is stored before the list is redrawn
            // below.
            ed.commit();
        }
        activity.adapter.notifyDataSetChanged();
    }

}
