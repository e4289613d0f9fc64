/*
 * Routes clicks on the customer picker's header and dropdown by view id. Back finishes without a
 * result, the done view returns the checked customers as JSON, the title toggles the dropdown, and
 * each menu entry switches the list type and reloads from the start.
 */
package com.veltafen.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.veltafen.moa.R;

class SelectCustomerClickListener implements View.OnClickListener {
    final SelectCustomerActivity activity;

    SelectCustomerClickListener(SelectCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                return;
            // The caller gets RESULT_OK with a "list" extra holding the checked customers
            // serialized by Gson; with nothing checked that is an empty JSON array.
            case R.id.tv_tab_right:
                Intent intent2 = new Intent();
                intent2.putExtra("list", new Gson().toJson(activity.getCheckedCustomers()));
                activity.setResult(Activity.RESULT_OK, intent2);
                activity.finish();
                return;
            // The arrow icon mirrors the popup: up while it is shown, down once it is dismissed.
            case R.id.ll_tab_middle:
                if (activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                    activity.menuView.setImageResource(R.drawable.down_blue);
                    return;
                }
                // Offsets are in pixels, placing the dropdown 10 to the right of and 20 below the
                // title view.
                activity.popupWindow.showAsDropDown(v, 10, 20);
                activity.menuView.setImageResource(R.drawable.up_blue);
                return;
            // Choosing the type already shown only closes the popup. Otherwise nextPageStart is
            // cleared so onDataLoaded replaces the list instead of appending to it, and the list
            // is reloaded.
            case R.id.tv_inbox:
                activity.popupWindow.dismiss();
                if (!activity.listType.equals("card-mine")) {
                    activity.listType = "card-mine";
                    activity.nextPageStart = null;
                    activity.titleView.setText("我的名片");
                    activity.menuView.setImageResource(R.drawable.down_blue);
                    // With the cursor cleared loadNetData sends no listType; the other three
                    // entries use loadNetShareData, which sends the new type with PageStart 1.
                    activity.loadNetData();
                    return;
                }
                return;
            case R.id.tv_outbox:
                activity.popupWindow.dismiss();
                if (!activity.listType.equals("card-public")) {
                    activity.listType = "card-public";
                    activity.nextPageStart = null;
                    activity.titleView.setText("共享名片");
                    activity.menuView.setImageResource(R.drawable.down_blue);
                    activity.loadNetShareData();
                    return;
                }
                return;
            case R.id.tv_draft:
                activity.popupWindow.dismiss();
                if (!activity.listType.equals("category-mine")) {
                    activity.listType = "category-mine";
                    activity.nextPageStart = null;
                    activity.titleView.setText("我的组");
                    activity.menuView.setImageResource(R.drawable.down_blue);
                    activity.loadNetShareData();
                    return;
                }
                return;
            case R.id.tv_dustbin:
                activity.popupWindow.dismiss();
                if (!activity.listType.equals("category-public")) {
                    activity.listType = "category-public";
                    activity.nextPageStart = null;
                    activity.titleView.setText("共享组");
                    activity.menuView.setImageResource(R.drawable.down_blue);
                    activity.loadNetShareData();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
