/*
 * Routes a click to one of the adapter's note actions, picking the create or the read path from
 * adapter.mode. The mode is read at click time, not when the listener is built.
 */
package com.veltafen.form;

import android.view.View;

// 便于执行查看备注信息详情方法
class NoteClickListener3 implements View.OnClickListener {
    final LeadShowAdapter adapter;
    /**
     * Fixed at construction, unlike adapter.mode, which may change between clicks.
     */
    private final int position;

    NoteClickListener3(LeadShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Only position 2 reacts, so the note row must sit there for either mode to open it.
     */
    @Override
    public void onClick(View v) {
        // Any mode other than 0 or 1 makes a click do nothing.
        if (adapter.mode == 0) {// 新建
            if (this.position == 2) {// 打开编辑备注信息界面
                adapter.openNewNote();
            }
        } else if (adapter.mode == 1) {// 查看
            if (this.position == 2) {// 打开备注信息查看页面
                adapter.openReadNote();
            }
        }
    }

}
