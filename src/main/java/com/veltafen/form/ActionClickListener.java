/*
 * Handles a tap on a row's detail link in LeadShowAdapter. The adapter's mode picks the new or
 * read screens, and the row position fixed at construction picks basic (0) or other (1) info. Any
 * other mode or position does nothing.
 */
package com.veltafen.form;

import android.view.View;

// 便于执行查看信息详情方法
class ActionClickListener implements View.OnClickListener {
    final LeadShowAdapter adapter;
    private final int position;

    ActionClickListener(LeadShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode == 0) {// 新建
            if (this.position == 0) {// 打开基本信息修改界面
                adapter.openNewBasicInfo();
            } else if (this.position == 1) {// 打开其他信息修改界面
                adapter.openNewOtherInfo();
            }
        } else if (adapter.mode == 1) {// 查看
            if (this.position == 0) {// 打开基本信息查看界面
                adapter.openReadBasicInfo();
            } else if (this.position == 1) {// 打开其他信息查看页面
                adapter.openReadOtherInfo();
            }
        }

    }

}
