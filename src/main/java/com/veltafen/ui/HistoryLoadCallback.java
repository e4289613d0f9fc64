/*
 * Fills BedoDetailActivity's routing history from a page response. A null or empty result, or a
 * page that fails to parse, returns without touching the screen. Otherwise the text of every
 * TextWidget on the page is handed to parseHistory, which adds to historyList. The sponsor label
 * is then set from the second history entry, the history list is rebound and the scroll view goes
 * back to its top.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.OfficeHistory;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class HistoryLoadCallback implements StringCallback {
	final BedoDetailActivity activity;

    HistoryLoadCallback(BedoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onResult(final String result) {
        Log.i("test", "在办工作流转历史报文:" + result);
        final PageParser parser = new PageParserImpl();
        FormState form = null;
        List<Component> components;

        if ((result != null) && !"".equals(result)) {

            try {
                form = parser.parsePage(result);
            } catch (final Exception ex) {
                ex.printStackTrace();
                return;
            }

            components = form.getItems();
            for (final Component component : components) {
                if (component instanceof TextWidget) {
                    final TextWidget textWidget = (TextWidget) component;
                    // pendingText ends up holding the text of the last TextWidget, since each
                    // widget overwrites it before being parsed.
                    activity.pendingText = textWidget.getText();
                    activity.parseHistory(activity.pendingText);
                    Log.i("test1", "history=" + activity.pendingText);
                }
            }
        } else {
            return;
        }

        // The sponsor is the second entry; a shorter history leaves it empty.
        if (activity.historyList.size() > 1) {
            final OfficeHistory officeHistory = activity.historyList.get(1); // 取第二条历史的处理人
            activity.sponsorText.setText(officeHistory.getApprover());
        }

        activity.optionAdapter = new HistoryAdapter(activity, activity.historyList, 0);
        activity.historyListView.setAdapter(activity.optionAdapter);
        // Scrolling to (0, 0) shows the top of the page once the history list has been rebound.
        activity.scrollView.smoothScrollTo(0, 0);
    }
}
