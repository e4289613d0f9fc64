package com.veltafen.ui.mail;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;

class MailMainClickListener implements View.OnClickListener {
    final MailMainActivity activity;

    MailMainClickListener( MailMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                activity.finish();
                break;
            //收件箱
            case R.id.rl_inbox:
                Intent intent = new Intent(activity, MailListActivity.class);
                intent.putExtra("actions","402880301d6feb1f011d6fee8acd0001");
                intent.putExtra("type","inbox");
                intent.putExtra("code","收件箱");
                activity.startActivity(intent);
                break;
            //发件箱
            case R.id.rl_outbox:
                intent = new Intent(activity, MailListActivity.class);
                intent.putExtra("actions","402880301d6feb1f011d6fefdc5c0002");
                intent.putExtra("type","outbox");
                intent.putExtra("code","发件箱");
                activity.startActivity(intent);
                break;
            //草稿箱
            case R.id.rl_draft:
                intent = new Intent(activity, MailListActivity.class);
                intent.putExtra("actions","402880301e668066011e66af32a50002");
                intent.putExtra("type","draftbox");
                intent.putExtra("code","草稿箱");
                activity.startActivity(intent);
                break;
            //已删除
            case R.id.rl_dustbin:
                intent = new Intent(activity, MailListActivity.class);
                intent.putExtra("actions","402880301e668066011e66aa71e50001");
                intent.putExtra("type","wastebox");
                intent.putExtra("code","已删除");
                activity.startActivity(intent);
                break;
            //添加邮箱
            case R.id.rl_add:
                intent = new Intent(activity, MailAddBoxActivity.class);
                activity.startActivity(intent);
                break;
            //搜索
            case R.id.tv_search:
                intent = new Intent(activity, MailQueryActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.iv_home:
                intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            //写邮件
            case R.id.ll_tab_right:
            case R.id.tv_tab_right:
                intent = new Intent(activity, MailCreateActivity.class);
                intent.putExtra("send", "402880301d7a851a011d7aaae3580001");
                activity.startActivity(intent);
                break;
            default:break;
        }
    }

}
