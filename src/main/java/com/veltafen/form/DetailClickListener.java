/*
 * Click handler for a link row's text: it opens the detail screen for the id stored in that row,
 * choosing the screen from the module key in values[5].
 */
package com.veltafen.form;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class DetailClickListener implements View.OnClickListener {

    final CrmFormAdapter adapter;
    private final int position;

    DetailClickListener(CrmFormAdapter crmFormAdapter, int position) {
        adapter = crmFormAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(adapter.values[position]) || TextUtils.isEmpty(adapter.values[5])){
            Toast.makeText(adapter.context,"数据为空!",Toast.LENGTH_SHORT).show();
        }else {
            adapter.focusedPosition = position;
            String[] result = adapter.values[position].split("=");
            // There is no bare-label mapping here: values[5] must contain "=", or reading index 1
            // throws.
            String type = adapter.values[5].split("=")[1];
            adapter.openDetail(result, type);
        }
    }

}
