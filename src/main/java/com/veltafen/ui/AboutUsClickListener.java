/*
 * Routes clicks on the about screen by view id: the back icon closes the activity, the version row
 * runs the activity's runnable on a new background thread, and the terms row opens TOSActivity.
 * Any other id is ignored.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;

class AboutUsClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help_back://返回
                activity.finish();
                break;
            case R.id.ll_version://检查新版本
                new Thread(activity.runnable).start();
                break;
            case R.id.rl_tos://服务条款
                Intent intent = new Intent(activity, TOSActivity.class);
                activity.startActivity(intent);
                break;
        }

    }
}
