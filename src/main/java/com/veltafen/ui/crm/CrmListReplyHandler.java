/*
 * Handles the server reply to a list request from CrmListFragment3. It clears or keeps the
 * fragment's items according to refreshMode and turns each PictureItem of any PictureGroup into a
 * model through addItem. It takes the next page marker from a TextLabel with id "NextPageStart".
 * It then refreshes the adapter or, for a "0" reply, only closes the pull indicator.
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

import java.util.List;

class CrmListReplyHandler implements StringCallback {

    final CrmListFragment3 fragment;

    CrmListReplyHandler(final CrmListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {

        Log.i("test", "CRM列表返回报文:" + result);
        try {
            PageParser parse = new PageParserImpl();
            // Load-more appends; first load and refresh replace. Clearing happens before the reply
            // is checked, so an empty reply leaves the list empty; a "0" reply keeps it.
            if (fragment.refreshMode != 1 && fragment.items != null && !"0".equals(result)) {
                fragment.items.clear();
            }
            // Only a non-empty reply other than "0" is parsed; an empty reply still reaches
            // updateAdapter below and shows the cleared list.
            if (result != null && !result.equals("") && !result.equals("0")) {
                List<Component> clist = parse.parsePage(result).getItems();
                boolean isLoadPage = false;
                for (Component componet : clist) {
                    if (componet instanceof PictureGroup) {
                        PictureGroup groups = (PictureGroup) componet;
                        List<PictureItem> items = groups.getItems();
                        for (int i = 0; i < items.size(); i++) {
                            PictureItem item = items.get(i);
                            // Each record goes through ViewUtils.parseResultSections before
                            // addItem reads its labels and values.
                            ViewUtils.parseResultSections(item);
                            fragment.addItem(item);
                        }
                    }
                    if (componet instanceof TextLabel) {
                        TextLabel label = (TextLabel) componet;
                        if (label.getId().equals("NextPageStart")) {
                            fragment.pageStart = label.getText();
                            isLoadPage = true;
                        }
                    }
                }
                // Without a NextPageStart label this reply was the last page, so pageStart becomes
                // "" and CrmRefreshListener3 stops asking for more.
                if (!isLoadPage) {
                    fragment.pageStart = "";
                }
            }
            // For "0", the list and pageStart stay as they were and only the active indicator is
            // finished, with code 1; in refreshMode 0 nothing is finished.
            if (result.equals("0")) {
                if (fragment.refreshMode == 1) {
                    fragment.refreshLayout.loadMoreFinish(1);
                } else if (fragment.refreshMode == 2) {
                    fragment.refreshLayout.refreshFinish(1);
                }
            } else {
                fragment.updateAdapter();
            }

        } catch (Exception e) {
            // A failure in parsing or in addItem ends up here: updateAdapter is skipped and no
            // indicator is finished.
            Log.e("LoginActivity", "getNetNotice" + e.toString());
        }
    }
}
