/*
 * Horizontal scroll view that lets its first child be dragged past either scroll edge and springs
 * it back on release. Touch events go through handleTouch before the normal scroll handling. While
 * the scroll position sits at an edge, each move shifts the child by a quarter of the finger
 * movement, with its resting bounds kept in contentRect. Lifting the finger lays the child out at
 * those bounds again. An optional RotatingImageView is told to rotate on each edge move.
 */
package com.veltafen.ui.crm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * 回弹的ScrollView，可以把子View滚出界外，并回弹。
 * <p/>
 * <pre>
 * 
 * 用法：
 * 1. 作为父布局，把所有界面元素都放在BounceScrollView内部。
 * 2. BounceScrollView里面只允许有一个childView，否则只有第一个child会动。
 * 
 * </pre>
 * 
 */
public class BounceScrollView extends HorizontalScrollView {

	/**
	 * Resting bounds of the child while it is displaced. An empty rect means the child is not
	 * displaced, which isMoved relies on.
	 */
	private Rect contentRect = new Rect();
	private View childView;
	private float lastX;
	private boolean dragging = false; // 是否刚拉动界面，用于过滤掉第一次滑动。

	private RotatingImageView rotateListener;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bounceBack() {
		// 添加回弹动画
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				childView.getTop(), contentRect.top);
		animation.setDuration(200);
		childView.startAnimation(animation);
		// 回弹
		childView.layout(contentRect.left, contentRect.top, contentRect.right,
				contentRect.bottom);
		// Clearing the rect lets the next edge drag record fresh resting bounds.
		contentRect.setEmpty();
	}

	public void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_UP:
			// 手指松开
			if (isMoved()) {
				bounceBack();
				dragging = false;
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			float nowX = ev.getX();
			int deltaX = (int) (lastX - nowX);
			if (!dragging)
				deltaX = 0; // 第一次滑动，不算。
			lastX = nowX;

			if (atEdge()) {
				// 手指移动时，相应滚动。
				if (contentRect.isEmpty()) {
					// 如果不在移动状态，则记录正常位置
					contentRect.set(childView.getLeft(), childView.getTop(),
							childView.getRight(), childView.getBottom());
				}
				// Example: the finger moves from x=200 to x=160, so deltaX is 40 and the child
				// shifts 10 px left. Integer division means deltas smaller than 4 move nothing.
				childView.layout(childView.getLeft() - (deltaX / 4),
						childView.getTop(), childView.getRight()
								- (deltaX / 4), childView.getBottom());
				if (rotateListener != null) {
					rotateListener.rotate();
				}
			}
			dragging = true;

		}
			break;
		default:
			break;
		}
	}

	public boolean isMoved() {
		return !contentRect.isEmpty();
	}

	public boolean atEdge() {
		int childWidth = childView.getMeasuredWidth();
		int width = getWidth();

		int scrollXdis = childWidth - width;
		int nowPosi = getScrollX();
		return nowPosi == 0 || nowPosi == scrollXdis;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			childView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (childView != null) {
			handleTouch(ev);
		}
		// handleTouch runs first, then the normal scroll handling still takes the event.
		return super.onTouchEvent(ev);
	}

	public void setRotatImageView(RotatingImageView rotatImageView) {
		this.rotateListener = rotatImageView;
	}
}
