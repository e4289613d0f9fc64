/*
 * Shows an error layout and closes the screen on the first touch event, which is still passed on
 * to the default handling.
 */
package com.veltafen.moa;

import android.os.Bundle;
import android.view.MotionEvent;

import com.veltafen.ui.BaseFinishActivity;

/**
 * 
 * 加载出错界面，触摸后关闭
 *   
 */
public class LoadErrorActivity extends BaseFinishActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_error);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	finish();
		return super.onTouchEvent(event);
	}

}
