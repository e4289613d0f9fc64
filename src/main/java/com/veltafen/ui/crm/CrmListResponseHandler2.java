/*
 * Handles the quotation list response for CrmListFragment2. It parses the page and adds each
 * PictureItem of every PictureGroup as a row. It takes the next page cursor from the NextPageStart
 * label, then either redraws the list or, for the reply "0", ends the running pull gesture.
 */
package com.veltafen.ui.crm;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class CrmListResponseHandler2 implements StringCallback {
    final CrmListFragment2 owner;

    CrmListResponseHandler2(CrmListFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(String result) {
        Log.i("test","CRM列表返回报文:"+result);
        try {
            PageParser parser = new PageParserImpl();
            // Load-more (mode 1) appends to the current rows. Any other mode replaces them, except
            // when the reply is "0", which leaves the rows as they are.
            if(owner.loadMode != 1 && !"0".equals(result)){
                if(owner.items != null){
                    owner.items.clear();
                }
            }
            boolean pageFound = false;
            // Null, empty and "0" replies skip parsing, so pageStart keeps its old value.
            if (result != null && !result.equals("") && !result.equals("0")) {
                Iterator iterator = parser.parsePage(result).getItems().iterator();

                while (iterator.hasNext()) {
                    Component component = (Component) iterator.next();
                    if (component instanceof PictureGroup) {
                        List<PictureItem> items = ((PictureGroup) component).getItems();
                        for (int i=0;i<items.size();i++){
                            PictureItem item = items.get(i);
                            // Each item goes through ViewUtils.parseResultSections before addItem
                            // reads its labels and values.
                            ViewUtils.parseResultSections(item);
                            owner.addItem(item);
                        }
                    }
                    if(component instanceof TextLabel) {
                        TextLabel label = (TextLabel) component;
                        if (label.getId().equals("NextPageStart")) {
                            owner.pageStart = label.getText();
                            pageFound = true;
                        }
                    }
                }
                // A page without NextPageStart is treated as the last one, and
                // CrmRefreshListener2.onLoadMore then stops requesting more.
                if(pageFound == false){
                    owner.pageStart = "";
                }
            }
            // The reply "0" passes result code 1 to whichever pull action is running instead of
            // redrawing the list.
            if(result.equals("0")){
                if(owner.loadMode == 1){
                    // 上拉加载
                    owner.refreshLayout.loadMoreFinish(1);
                }else if(owner.loadMode == 2){
                    // 下拉刷新
                    owner.refreshLayout.refreshFinish(1);
                }
            } else {
                owner.refreshView();
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "getNetNotice" + e.toString());
        }
    }
}
