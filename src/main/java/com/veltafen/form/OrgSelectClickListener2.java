/*
 * Starts the organisation picker for a department row under request code 101, after recording the
 * row in focusedPosition. The row's exact form type decides which extras the picker receives.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgSelectClickListener2 implements View.OnClickListener {

    final CrmFormAdapter adapter;
    private final int position;

    OrgSelectClickListener2(CrmFormAdapter crmFormAdapterAdapter, int position) {
        adapter = crmFormAdapterAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.focusedPosition = position;
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        // Types that contain "dept-" but match none of these four start the picker with no extras
        // at all.
        if ("dept-all".equals(adapter.forms.get(position).type)) { // 所有部门
            intent.putExtra("display", "all");
        } else if ("dept-onlydept".equals(adapter.forms.get(position).type)) {// 不显示人员
            intent.putExtra("display", "onlydept");
        } else if ("dept-job".equals(adapter.forms.get(position).type)) {// 显示岗位
            intent.putExtra("display", "job");
        } else if ("dept-person".equals(adapter.forms.get(position).type)) {// 单选显示人员
            // Only this mode also sets the isRadio and isPerson flags.
            intent.putExtra("display", "person");
            intent.putExtra("isRadio", true);
            intent.putExtra("isPerson", true);
        }
        ((Activity) adapter.context).startActivityForResult(intent, 101);
    }

}
