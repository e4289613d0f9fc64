/*
 * Toggles one permission flag on the CrmShareAdapter2 model behind a tapped selection circle. The
 * flag is picked by the row's label, and the tapped view's circle is swapped at once without a
 * list refresh.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;

/**
 * 点击事件
 */
class PermissionClickListener implements OnClickListener {
    final CrmShareAdapter2 adapter;
    private final int position;

    PermissionClickListener(CrmShareAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The position was captured when the row was bound, so it indexes the adapter's current
        // models list.
        CrmShareModel model = adapter.models.get(position);

        // Only these four labels are matched; a row with any other label is left as it is.
        if (model.getName().equals("删除")) {
            if (model.isDelete()) {
                model.setDelete(false);
                // Changing the tapped view directly avoids a full refresh, so other rows such as
                // 全选 keep their current circles.
                v.setBackgroundResource(R.drawable.circle);
            } else {
                model.setDelete(true);
                v.setBackgroundResource(R.drawable.circle_check);
            }
        } else if (model.getName().equals("修改")) {
            if (model.isEdit()) {
                model.setEdit(false);
                v.setBackgroundResource(R.drawable.circle);
            } else {
                model.setEdit(true);
                v.setBackgroundResource(R.drawable.circle_check);
            }
        } else if (model.getName().equals("共享")) {
            if (model.isShare()) {
                model.setShare(false);
                v.setBackgroundResource(R.drawable.circle);
            } else {
                model.setShare(true);
                v.setBackgroundResource(R.drawable.circle_check);
            }
        } else if (model.getName().equals("移交")) {
            if (model.isAssign()) {
                model.setAssign(false);
                v.setBackgroundResource(R.drawable.circle);
            } else {
                model.setAssign(true);
                v.setBackgroundResource(R.drawable.circle_check);
            }
        }

    }

}
