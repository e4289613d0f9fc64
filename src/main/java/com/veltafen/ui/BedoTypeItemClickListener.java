/*
 * Switches the in-progress list between its two tabs from the type popup. The tapped row is
 * highlighted the same way as in the status popup, and the title takes that row's text from
 * popupData. The list is then cleared and reloaded with mode 0. Position 0 selects tab 0 and any
 * other position selects tab 1, each with its own fixed process id, which refresh also reuses
 * later.
 */
package com.veltafen.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.request.ActionDef;

class BedoTypeItemClickListener implements AdapterView.OnItemClickListener {
    final BedoActivity activity;

    TextView selectedItemView;

    BedoTypeItemClickListener(BedoActivity a) {
        activity = a;
        selectedItemView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.todoPopup.dismiss();
        if (selectedItemView != null) {
            selectedItemView.setTextColor(activity.getResources().getColor(R.color.white));
        }
        selectedItemView = (TextView)view.findViewById(R.id.tv_pop);
        selectedItemView.setTextColor(activity.getResources().getColor(R.color.item_selected));
        // popupData entries are maps indexed by the same position as the popup's rows, so the two
        // orders must match.
        activity.titleView.setText((CharSequence)activity.popupData.get(position).get("text"));
        activity.menuView.setImageResource(R.drawable.down_blue);
        ActionDef action = new ActionDef();
        if (position == 0) {
            activity.currentTab= 0;
            activity.processId = "402880061d6c6589011d6c8d46300008";
            action.setName(activity.processId);
            // Clearing before loading is required because the response handler only appends;
            // without it, rows from the previous tab would remain.
            activity.officeItems.clear();
            activity.loadData(action,0);
        } else {
            activity.currentTab=1;
            activity.processId = "402880301d70e043011d70e5a7ec0001";
            action.setName(activity.processId);
            activity.officeItems.clear();
            activity.loadData(action,0);
        }
    }
}
