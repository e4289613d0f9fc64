/*
 * Horizontal row whose scroll offset reveals its trailing menu child. The hosting list forwards
 * touches to onSwipeTouch, which drags the offset and, on release, animates it to open or closed
 * through the Scroller. computeScroll applies that animation frame by frame. shrink and swipeTo
 * let other code close or move the row.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可横向滑动的列表行：the last child (a menu such as 删除) lies right of the row and is swiped in
 * from the right. The list passes its touch events in through onSwipeTouch. The listener hears
 * 1 on press, then 2 when the row settles open or 0 when it settles closed.
 */
public class SwipeView extends LinearLayout {
	private ItemActionListener listener;
	private Scroller scroller;
	/**
	 * Position from the previous event, updated on every event including ACTION_DOWN, so the first
	 * move measures from the press point.
	 */
	private int lastX;
	private int lastY;

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		scroller = new Scroller(context);
	}

	public void setOnSlideListener(ItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Width of the menu, the last child.
	 */
	private int menuWidth() {
		// Assumes at least one child. A scrollX equal to this width shows the menu fully.
		return getChildAt(getChildCount() - 1).getWidth();
	}

	/**
	 * 收起已滑开的行
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			// Takes 3 ms per pixel, so closing a row open by 200 px takes 600 ms.
			swipeTo(0, Math.abs(getScrollX()) * 3);
		}
	}

	/**
	 * Scrolls horizontally to x over duration milliseconds.
	 */
	public void swipeTo(int x, int duration) {
		// Aborting first makes the new scroll start from the current position rather than continue
		// a stale animation.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, duration);
		invalidate();
	}

	/**
	 * Animated scroll to (x, y), 3 ms per pixel of the horizontal distance.
	 */
	public void smoothScrollTo(int x, int y) {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY(),
				Math.abs(x - getScrollX()) * 3);
		invalidate();
	}

	/**
	 * A drag counts as a swipe when it is at least twice as wide as it is high; the row follows it
	 * between closed (0) and open (the menu width). On release it settles open past half the menu
	 * width, otherwise closed.
	 */
	public void onSwipeTouch(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		int scrollX = getScrollX();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (listener != null) {
				listener.onItemAction(this, 1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - lastX;
			int deltaY = y - lastY;
			if (deltaX != 0 && Math.abs(deltaX) >= Math.abs(deltaY) * 2) {
				// Moving the finger left gives a negative deltaX and a larger scroll, which opens
				// the row. The result is clamped to 0..menuWidth.
				scrollTo(Math.max(0, Math.min(menuWidth(), scrollX - deltaX)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With a 200 px menu, a release at 120 settles at 200 and a release at 80 returns to
			// 0, both over 240 ms.
			int newScrollX = scrollX > menuWidth() / 2 ? menuWidth() : 0;
			swipeTo(newScrollX, Math.abs(newScrollX - scrollX) * 3);
			if (listener != null) {
				listener.onItemAction(this, newScrollX != 0 ? 2 : 0);
			}
			break;
		}
		lastX = x;
		lastY = y;
	}

	@Override
	public void computeScroll() {
		// The framework calls this while drawing. postInvalidate requests another frame until the
		// Scroller reports it is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
