package com.veltafen.ui.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the notice-count reply, stores the count under "noticeNo" in env_info, then signals the
 * handler with what = 1.
 */
class NoReadCountCallback implements StringCallback {
    final NoticeMainActivity activity;

    NoReadCountCallback(NoticeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("test", "全部公告返回报文:" + result);
        try {
            PageParser parser = new PageParserImpl();
            // A null, empty or "0" reply does nothing at all, and no message is sent.
            if (result != null && !result.equals("") && !result.equals("0")) {
                List<Component> components = parser.parsePage(result).getItems();
                Iterator<Component> itComponents = components.iterator();
                List<PictureItem> pictureItems = new ArrayList<PictureItem>();
                while (itComponents.hasNext()) {
                    Component component = itComponents.next();
                    if (component instanceof PictureGroup) {
                        pictureItems = ((PictureGroup) component).getItems();
                        for (int i = 0; i < pictureItems.size(); i++) {
                            PictureItem items = pictureItems.get(i);
                            ViewUtils.parseResultSections(items);
                            // Only items whose first value is "sum" carry the count, in their
                            // third value.
                            if (items.values.get(0).equals("sum")) {
                                String temp = items.values.get(2);
                                // split takes a regex, so the dollar sign is escaped. For example,
                                // "5$x" gives "5".
                                String[] split = temp.split("\\$");
                                SharedPreferences.Editor spedit = activity.getSharedPreferences("env_info", Context.MODE_PRIVATE).edit();
                                // A non-numeric first part throws here. The outer catch then skips
                                // the handler message.
                                spedit.putInt("noticeNo", new Integer(split[0]));
                                spedit.commit();
                            }
                        }
                    }
                }
                // Sent after every group is scanned, even if no "sum" item was found.
                Message message = new Message();
                message.what = 1;
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            Log.e("NoticeMainActivity", "getNoRead" + e.toString());
        }
    }
}
