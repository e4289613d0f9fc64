/*
 * A horizontal scroll view holding a menu and a content page side by side. scrollX 0 shows the
 * whole menu (open), and scrollX menuWidth shows only the content (closed). Before the first
 * layout, onMeasure sets the menu to the screen width minus rightMargin and the content to the
 * full screen width; the first changed layout then scrolls to the closed position. On finger
 * release the view snaps to whichever end is nearer. isOpen follows these moves so open, close and
 * toggle do nothing when already in the asked state.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.veltafen.moa.StyleableAttributes;
import com.veltafen.util.ViewUtils;

/**
 * <p>侧滑菜单
 */

public class SlidingMenu extends HorizontalScrollView{

	/**菜单的宽度*/
	private int menuWidth; 
	/**菜单宽度的一半*/
	private int halfWidth;
	/**屏幕的宽度*/
	private int screenWidth;
	/**当菜单展开后右边露出的宽度(像素)*/
	private int rightMargin; 

	private Scroller scroller;
	   int startX=0;
	/** 菜单是否打开*/
	private boolean isOpen;
	/**编写一个标志位，用于标识菜单是否已拥有正确的大小*/
	private boolean laidOut;

	/**
	 * 在代码中创建View的时候使用
	 * */
	public SlidingMenu(Context context) {
		this(context,null);
	}
	/**不使用自定义属性的时候使用*/
	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**当使用自定义属性时，这个构造函数被调用*/
	public SlidingMenu(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Widths come from the whole screen, not from the parent, so the view is meant to span the
		// screen.
		screenWidth= ViewUtils.getScreenWidth(context);
		scroller=new Scroller(context);
		
		// getIndexCount counts only attributes set in the layout, so without index 0 the loop
		// never runs and rightMargin stays 0, letting the menu fill the screen.
		TypedArray array=context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.SlidingMenu, defStyleAttr, 0);
		int defaultDimension=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		int n=array.getIndexCount();
		for(int i=0;i<n; i++){
			int attr= array.getIndex(i);
			switch (attr) {
			case 0:
				rightMargin=array.getDimensionPixelSize(attr, defaultDimension);
				break;

			default:
				break;
			}	
		}
		array.recycle();
	}

	/**设置菜单打开*/
	public void openMenu(){
		// Scrolling to 0 shows the menu in full.
		if(isOpen==false){
            this.smoothScrollTo(0,0);
            isOpen=true;
        }
	}

	/**关闭菜单*/
	public void closeMenu(){
		// Scrolling to menuWidth pushes the menu off the left edge.
		if(isOpen){
            this.smoothScrollTo(menuWidth,0);
            isOpen=false;
        }	
	}

	/**切换状态*/
	public void toggleMenu(){
		if (isOpen) {
			closeMenu();
		}else {
			openMenu();
		}
	}

	    private int lastX;
	    private int lastY;
	    
	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent event) {
	    	Log.i("test4", "onInterceptTouchEvent");
	    	
	    	int action = event.getAction();
	        switch ( action) {
	        case MotionEvent.ACTION_DOWN:
	            {  
	            	lastX = (int) event.getX();
	            	lastY = (int) event.getY();
	                break;
	            }
	        case MotionEvent.ACTION_MOVE:
	            {  
	                int x = (int) event.getX();
	                int y = (int) event.getY();
	                // A mostly vertical move (dy over 1.2 times dx, e.g. dx 10, dy 13) is left to
	                // the children and the parent is asked not to intercept; lastX and lastY are
	                // updated only for other moves.
	                if (Math.abs(y - lastY) > Math.abs(x - lastX)*1.2) { //纵向滚动
	                	this.requestDisallowInterceptTouchEvent(true);//父控件不拦截
	                return false;  
	            }  
	                lastX = x;
	                lastY = y;
	            }  
	        }  
	        return super.onInterceptTouchEvent(event);
	    }
	    
	/** 布局变化时滚动到内容视图，将菜单隐藏*/
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Only a changed layout jumps to the closed position; laidOut then stops onMeasure from
		// resizing the children again.
		if(changed){
			/**scrollTo(x,y)从坐标(x,y)开始显示数据*/
			this.scrollTo(menuWidth, 0);
			laidOut = true;
		}
	}

	/**此方法中，计算菜单的大小*/
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {

		// The single child must be a LinearLayout whose first two children are ViewGroups: the
		// menu, then the content.
		if(!laidOut){

			/**
			 * 1.获取HorizontalScrollView的children根据索引的到对应的view
			 * 
			 * 2.获取HorizontalScrollView的child对象
			 */ 
			LinearLayout container=(LinearLayout)getChildAt(0);
			ViewGroup menuView =(ViewGroup)  container.getChildAt(0);//menuView 就是 menu_left
			ViewGroup contentView =(ViewGroup) container.getChildAt(1);//contentView就是menu_right

			/** 设置左右视图的宽度*/
			menuWidth=screenWidth-rightMargin;
			halfWidth=menuWidth/2;
			menuView.getLayoutParams().width=menuWidth;
			contentView.getLayoutParams().width=screenWidth;
		}		
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {  
        case MotionEvent.ACTION_UP:  
            //在手指抬起的同时需要判断跟据隐藏度来进行最后的滑动      	
	        int scrollX = getScrollX();//获取View的水平方向偏移量像素
	        Log.i("test", "getScrollX()="+scrollX);
	         // With menuWidth 930, release at scrollX 500 (over 465) closes to 930, while 400
	         // opens to 0.
	         if ( scrollX > halfWidth) {
	                int scrollTo_x = menuWidth;
	                smoothScrollTo(scrollTo_x, 0);
	                isOpen=false;
	            } else {
	            	int scrollTo_x = 0;
	            	smoothScrollTo(scrollTo_x, 0);
	                isOpen=true;
	            }
	         // Returning true keeps ACTION_UP from the superclass, so its own release handling
	         // does not override this snap.
	         return true;
        default:  
        	  return super.onTouchEvent(event);
        }         
	}  
}
