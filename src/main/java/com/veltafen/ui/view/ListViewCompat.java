/*
 * Lets each list row slide sideways while the list keeps its own touch handling. On ACTION_DOWN
 * the row under the finger becomes the focused SlideView; that event and every later one are
 * passed to it, then to the superclass.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AdapterView;

import com.veltafen.model.DefineDragItem;
import com.welvovik.WelvoVik;

/**
 * <p>Listview解决侧滑删除效果与上下拖动效果滑动冲突问题
 * extends WelvoVik<p>
 * */
public class ListViewCompat extends WelvoVik {

	private SlideView focusedView ; 

	public ListViewCompat(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);

	}  
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() ) {

		case MotionEvent.ACTION_DOWN:			
	 			int pointX = (int) event.getX(); 
				int postion = this.pointToPosition(pointX, (int) event.getY());				
				Log.e("ListViewCompat", "postion="+postion);
				if(postion!=AdapterView.INVALID_POSITION){
					// The adapter's items must be DefineDragItem; a down outside any row keeps the
					// previously focused row.
					DefineDragItem onTouchItem=(DefineDragItem) this.getItemAtPosition(postion);
					focusedView = onTouchItem.slideView;					
					Log.e("ListViewCompat", "FocusedItemView="+focusedView);			
				}
					break;				
			}
			if(focusedView!=null){
				focusedView.handleTouch(event);	
			}
			
			return super.onTouchEvent(event); 
		}  
	  
}
