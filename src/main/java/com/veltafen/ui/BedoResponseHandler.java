/*
 * Parses a server page response for the in-progress list and updates the activity's shared state.
 * For each usable picture item it appends one list row, and it records the next-page marker, the
 * page-start code and the next-page action name. It then rebinds or refreshes the list adapter.
 * loadMode says how the request was made (1 for load-more, 2 for refresh, 0 from the type
 * selector) and decides which spinner stops. Any exception during parsing or binding is caught and
 * only printed.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.form.TodoAdapter;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class BedoResponseHandler implements StringCallback {
    final BedoActivity activity;
    /**
     * The mode the request was made with, checked after parsing to decide marker reset, adapter
     * rebinding and spinner handling.
     */
    private final int loadMode;

    BedoResponseHandler(BedoActivity a, int loadMode) {
        activity = a;
        this.loadMode = loadMode;
    }

    @Override
    public void onResult(String data) {
        try {
            PageParser parser = new PageParserImpl();
            // A null or empty response skips parsing, but the adapter step further down still
            // runs.
            if(data!=null && !"".equals(data)){
                FormState formState = parser.parsePage(data);
                boolean found = false;


            for (Component one : formState.getItems()) {
                if (one instanceof PictureGroup) {
                    List<PictureItem> items = ((PictureGroup) one).getItems();
                    for (int i = 0; i < items.size(); i++) {
                        OfficeGeneral item = new OfficeGeneral();
                        PictureItem currItem = items.get(i);
                        // Fills the item's values and labels from its result sections: value 0 is
                        // the title, value 1 the date, and an optional value 2 the next step.
                        ViewUtils.parseResultSections(currItem);
                        // Items with an empty date value are skipped and add no row.
                        if (!currItem.values.get(1).equals("")) {
                            item.setTitle(currItem.values.get(0));
                            String date = currItem.values.get(1);
                            if(currItem.values.size() == 3){
                                item.setNextStep(currItem.values.get(2));
                            }
                            // Parentheses are stripped from the date, for example "(abc)" becomes
                            // "abc".
                            item.setDate(date.replace("(", "").replace(")", ""));
                            // The first label becomes the document id that item clicks later pass
                            // on.
                            item.setDocId(currItem.labels.get(0));
                            item.setSponsor("李华");
                            item.setType("[事务类型]");
                            activity.officeItems.add(item);
                        }
                    }
                }

                if (one instanceof TextLabel) {
                    TextLabel tl = (TextLabel) one;
                    // NextPageStart carries the offset for the next load-more, and finding it
                    // marks that more pages exist.
                    if (tl.getId().equals("NextPageStart")) {
                        activity.emptyText = tl.getText();
                        Log.i("test1", "mPageStart=" + activity.emptyText);
                        found = true;
                    }

                    if(tl.getId().equals("pageStart")){
                        // Kept as the page-start code that tab-1 item clicks pass to the transmit
                        // detail screen.
                        activity.typeCode = tl.getText();
                    }
                }
            }
            // No next page marker while loading more or refreshing: this was the last page
            if (!found && (loadMode == 1 || loadMode == 2)) activity.emptyText = "";

            for(MenuItem headitem : formState.getHeader().getChildren()){
                // Header actions are separated by semicolons. For one whose first part is
                // NextPageStart_Set, the last part becomes the action name that load-more
                // requests, for example "NextPageStart_Set;a;b" gives "b".
                String[] act = headitem.getOnAction().split(";");
                if(act[0].equals("NextPageStart_Set")){
                    activity.emptyHint = act[act.length-1];
                }
            }
        }
            Log.i("test", "在办工作返回报文:" + data);
            // A new adapter is bound unless this is a load-more with an adapter already present;
            // in that case the shared list has only grown.
            if (activity.adapter == null || loadMode != 1) {
                activity.adapter = new TodoAdapter(activity, activity.officeItems);
                activity.listView.setAdapter(activity.adapter);
            }
            if (loadMode == 1) {
                activity.listView.stopFooterRefresh();
            } else if (loadMode == 2) {
                // Refresh rebinds again because the refresh listener replaced officeItems with a
                // new list object, which the old adapter does not hold.
                activity.adapter = new TodoAdapter(activity, activity.officeItems);
                activity.listView.setAdapter(activity.adapter);
                activity.listView.stopHeaderRefresh();
                Log.i("test1", "mData.size()=" + activity.officeItems.size());
            }
            // Makes whichever adapter is now bound redraw from the current list.
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
