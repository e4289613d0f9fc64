/*
 * When a link row's icon is tapped, starts a list screen of records of the related object type,
 * expecting a result under request code 110.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veltafen.ui.crm.activities.ObjListActivity;

class ObjListClickListener implements View.OnClickListener {

    final CrmFormAdapter adapter;
    private final int position;

    ObjListClickListener(CrmFormAdapter crmFormAdapter, int position) {
        adapter = crmFormAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only index 5 is checked; this row's own value may be empty.
        if (TextUtils.isEmpty(adapter.values[5])) {
            Toast.makeText(adapter.context, "关联对象为空!", Toast.LENGTH_SHORT).show();
        } else {
            adapter.focusedPosition = position;
            // values[5] must be "label=parameter", or reading data[1] throws; the label is also
            // sent as the type and starts the screen title.
            String[] data = adapter.values[5].split("=");
            String parameter = data[1];
            Intent intent = new Intent(adapter.context, ObjListActivity.class);
            intent.putExtra("parameter", parameter);
            intent.putExtra("type", data[0]);
            intent.putExtra("title", data[0] + "列表");
            ((Activity) adapter.context).startActivityForResult(intent, 110);
        }
    }

}
