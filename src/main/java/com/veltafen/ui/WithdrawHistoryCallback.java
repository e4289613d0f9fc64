/*
 * Handles the reply to a withdrawal in BedoDetailActivity: the page is parsed and the text of each
 * TextWidget is passed to parseHistory, with pendingText left holding the last one. The activity
 * finishes whether the result is empty, fails to parse or is processed.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class WithdrawHistoryCallback implements StringCallback {
	final BedoDetailActivity activity;

    WithdrawHistoryCallback(BedoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onResult(final String result) {
        Log.i("test", "在办退回报文:" + result);
        final PageParser parser = new PageParserImpl();
        FormState form = null;
        List<Component> components;

        if ((result != null) && !"".equals(result)) {

            try {
                form = parser.parsePage(result);
            } catch (final Exception ex) {
                // A parse failure is printed and the screen still closes, returning early so form
                // is never read while null.
                ex.printStackTrace();
                activity.finish();
                return;
            }

            components = form.getItems();
            for (final Component component : components) {
                if (component instanceof TextWidget) {
                    final TextWidget textWidget = (TextWidget) component;
                    activity.pendingText = textWidget.getText();
                    activity.parseHistory(activity.pendingText);
                    Log.i("test1", "history=" + activity.pendingText);
                }
            }
        }
        activity.finish();
    }
}
