/*
 * Adds or removes XListView's footer on a later pass of the message loop, keeping footerAttached
 * in step with the list.
 */
package com.veltafen.ui.view;

import android.os.Handler;
import android.os.Message;

class FooterToggleHandler extends Handler {
        final XListView listView;

    FooterToggleHandler(XListView xListView){
         this.listView=xListView;
    }

  @Override
  public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // What 0 removes the footer and 1 adds it; any other value does nothing.
      switch (msg.what) {
          case 0:
              listView. removeFooterView(listView.footerView);
              listView.footerAttached=false;
              break;
          case 1:
              listView.addFooterView(listView.footerView);
              listView.footerAttached=true;
              break;
      }
  }
}
