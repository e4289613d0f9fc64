/*
 * Handles the list response: parses it into customers and a paging map for the activity's type,
 * replaces the list on a first load or refresh and appends on load more, stores the next page
 * cursor, then either rebinds the list or, when the raw response is "0", closes the active pull
 * indicator with code 1.
 */
package com.veltafen.ui.crm.activities;

import android.util.Log;

import com.veltafen.model.CRM;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class ObjListLoadCallback implements StringCallback {
    final ObjListActivity activity;

    ObjListLoadCallback(ObjListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // 获取到数据
        Log.i("result", result);
        XmlFormParser parser = new XmlFormParser();
        Map<String, Object> infoData = parser.getCustomerInfo(result, activity.type);

        // Clearing before addAll makes a refresh replace the old rows, while mode 1 keeps them and
        // adds the new page.
        if (activity.loadMode != 1) {
            if (activity.customers != null) {
                activity.customers.clear();
            }
            List<CRM.Customer> list = (List<CRM.Customer>) infoData
                    .get("list");
            activity.customers.addAll(list);
        } else {
            List<CRM.Customer> list = (List<CRM.Customer>) infoData
                    .get("list");
            activity.customers.addAll(list);
        }

        Map<String, String> map = (Map<String, String>) infoData.get("map");
        activity.nextPageStart = map.get("NextPageStart");

        if (result.equals("0")) {// 没有数据
            if (activity.loadMode == 1) {
                activity.refreshLayout.loadMoreFinish(1);
            } else if (activity.loadMode == 2) {
                activity.refreshLayout.refreshFinish(1);
            }
        } else { // 绑定list
            activity.bindAdapter();
        }
    }
}
