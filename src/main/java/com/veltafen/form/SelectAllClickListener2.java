/*
 * Turns every permission flag on or off at once when the 全选 circle is tapped. The 全选 model's own
 * isAll flag decides the direction and is flipped with it, then the list is redrawn so the item
 * rows show the new flags.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;

/**
 * 全选监听事件
 */
class SelectAllClickListener2 implements OnClickListener {
    final CrmShareAdapter2 adapter;
    private final int position;

    SelectAllClickListener2(CrmShareAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        CrmShareModel model = adapter.models.get(position);

        // Only a row labelled 全选 acts; a tap on any other row does nothing.
        if (model.getName().equals("全选")) {

            if (model.isAll()) {
                model.setAll(false);
                v.setBackgroundResource(R.drawable.circle);

                // Rows are matched by label, so only models named 删除, 修改, 共享 or 移交 are cleared,
                // and every one of those is cleared.
                for (CrmShareModel model1 : adapter.models) {
                    if (model1.getName().equals("删除")) {
                        model1.setDelete(false);
                    } else if (model1.getName().equals("修改")) {
                        model1.setEdit(false);
                    } else if (model1.getName().equals("共享")) {
                        model1.setShare(false);
                    } else if (model1.getName().equals("移交")) {
                        model1.setAssign(false);
                    }
                }

                // The flags changed on other models, so the list must be redrawn for their circles
                // to follow.
                adapter.notifyDataSetChanged();
            } else {
                model.setAll(true);
                v.setBackgroundResource(R.drawable.circle_check);

                // Mirrors the clearing loop above, setting the same four flags on.
                for (CrmShareModel model2 : adapter.models) {
                    if (model2.getName().equals("删除")) {
                        model2.setDelete(true);
                    } else if (model2.getName().equals("修改")) {
                        model2.setEdit(true);
                    } else if (model2.getName().equals("共享")) {
                        model2.setShare(true);

                    } else if (model2.getName().equals("移交")) {
                        model2.setAssign(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
