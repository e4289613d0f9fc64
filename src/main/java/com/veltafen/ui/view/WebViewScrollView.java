/*
 * A ScrollView with no fading edge that intercepts a touch only when a GestureDetector fed by
 * HorizontalScrollGestureListener also agrees.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public  class WebViewScrollView extends ScrollView{
	private GestureDetector gestureDetector;
	 

	public WebViewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		  gestureDetector = new GestureDetector(context, new HorizontalScrollGestureListener(this));
		this.setFadingEdgeLength(0);  
	}		
	  /**
	   * Because of the short-circuit &&, the detector only receives the events ScrollView itself
	   * already wants to intercept.
	   */
	  @Override   
      public boolean onInterceptTouchEvent(MotionEvent e) {   
		  // 只有ScrollView自身要拦截且手势检测器也判定拦截时，才拦截事件
          return super.onInterceptTouchEvent(e) && gestureDetector.onTouchEvent(e);  
      }  
}
