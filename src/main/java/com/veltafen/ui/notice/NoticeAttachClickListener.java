/*
 * Handles the attachment screen's buttons. Submit either returns an empty result, calls the
 * activity's upload for changed files, or just closes. Back closes the screen, and the right tab
 * opens a system file picker whose result comes back under request code 102.
 */
package com.veltafen.ui.notice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.ui.LoginActivity;

class NoticeAttachClickListener implements View.OnClickListener {
	final NoticeAttachActivity activity;
	
	NoticeAttachClickListener(NoticeAttachActivity noticeattachactivity) {
		super();
		activity = noticeattachactivity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_submit:{
			// With no files nothing is uploaded, and the caller gets RESULT_OK with an empty "key"
			// extra.
			if(activity.files.size()==0){
				Intent submitIntent = new Intent();
				submitIntent.putExtra("key", "");
				activity.setResult(Activity.RESULT_OK, submitIntent);
				activity.finish();
				return;
			}
			// An empty actionId sends the user to the login screen, and this screen is not
			// finished.
			if (!TextUtils.isEmpty(activity.actionId)) {
				if (activity.fileChanged 
						|| activity.adapter.isChanged()) {
					// 增加或删除过，需要重新上传
					activity.upload();
				} else {
					// Unchanged files close the screen without calling setResult here, so the
					// caller receives whatever result was set before, RESULT_CANCELED by default.
					activity.finish();
				}
			} else {
				Toast.makeText(activity, "身份过期！",
						Toast.LENGTH_SHORT)
						.show();
				Intent i = new Intent(activity,
						LoginActivity.class);
				activity.startActivity(i);
			}
			break;
		}
			
		case R.id.tv_back:
			activity.finish();
			break;
		case R.id.tv_tab_right:
			// Accepts any MIME type; CATEGORY_OPENABLE limits the choices to content that can be
			// opened as a stream.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				activity.startActivityForResult(
						Intent.createChooser(intent, "请选择附件来源"),  
						102);  
			} catch (ActivityNotFoundException ex) {  
	            // Reached when no installed app can handle the chooser intent; the toast asks the
	            // user to install a file manager.
	            Toast.makeText(activity, "请安装文件管理器", Toast.LENGTH_SHORT).show();  
	        }
			break;
		}
	}
}
