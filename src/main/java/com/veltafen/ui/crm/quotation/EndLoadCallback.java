/*
 * Parses the form description returned to EndQuotationActivity into name/value maps. It stores the
 * option strings for the quotation and opportunity choices, and shows endBusinessLayout only when
 * an opportunity option string arrived. A null parse result shows an error toast and closes the
 * screen.
 */
package com.veltafen.ui.crm.quotation;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class EndLoadCallback implements StringCallback {
    final EndQuotationActivity activity;

    EndLoadCallback(EndQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        Log.i("result", s);
        List<Map<String,String>> items =  new XmlFormParser().getFormItems(s);
        if(items!= null){
            for(Map<String, String> map : items){
                // Two different names both fill quotationOptionsStr, so if both appear the item
                // later in the list wins.
                if("报价单选择状态".equals(map.get("name"))){
                    activity.quotationOptionsStr = map.get("value");
                }else if("商机选择状态".equals(map.get("name"))){
                    activity.opportunityOptionsStr = map.get("value");
                }else if("选择状态".equals(map.get("name"))){
                    activity.quotationOptionsStr = map.get("value");
                }
            }
            // TextUtils.isEmpty treats null and "" the same. A reply with no opportunity item, or
            // an empty value, therefore hides the layout.
            if(!TextUtils.isEmpty(activity.opportunityOptionsStr)){
                activity.endBusinessLayout.setVisibility(View.VISIBLE);
            }else{
                activity.endBusinessLayout.setVisibility(View.GONE);
            }
        }else{
            Toast.makeText(activity,"页面出错！",Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
