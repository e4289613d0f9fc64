/*
 * Vertical picker that shows visibleItems text rows and treats the middle one as selected.
 * buildRows rebinds rows from the adapter around currentItem and shifts them with scrollTo by
 * scrollOffset, which stays within half a row. Finger moves and fling steps both go through
 * moveRows, which turns each whole row of offset into a currentItem change. computeScroll drives
 * the fling, then a 200 ms settle back to offset 0, and only then tells the listeners.
 */
package com.veltafen.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.veltafen.wheelview.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列的若干行文字，中间一行是当前项。
 * <p>
 * Dragging moves the rows; each row height passed changes the current item by one. A fling keeps
 * it moving, and on release it settles on the nearest item and tells the scrolling listeners.
 */
public class WheelView extends LinearLayout {

	private WheelAdapter<?> adapter;
	private boolean cyclic;
	private int visibleItems = 5;
	private int currentItem;
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	/** Row height, 40dp. */
	private int itemHeight;
	/** How far the rows stand below their rest position, within half a row. */
	private int scrollOffset;
	private float lastY;
	private boolean touching;
	/**
	 * Set by the first ACTION_MOVE and cleared only after the wheel settles and listeners are
	 * told, so a plain tap never notifies them.
	 */
	private boolean scrolling;
	private Scroller scroller;
	/**
	 * Scroller position already applied; fling and settle both start at 0, so each frame's
	 * difference is the delta passed to moveRows.
	 */
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private Paint linePaint;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		// Converts 40dp to pixels, so at density 2 a row is 80px.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		scroller = new Scroller(context);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2);
	}

	public void setViewAdapter(WheelAdapter<?> adapter) {
		this.adapter = adapter;
		buildRows();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		buildRows();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		buildRows();
		// onMeasure derives the height from visibleItems, so a new count needs layout again.
		requestLayout();
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		// Centres the new item exactly, dropping any partial drag.
		scrollOffset = 0;
		buildRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Binds visibleItems rows around the current item, plus one row above and one below that show
	 * while the wheel moves.
	 */
	private void buildRows() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		// The two extra rows fill the gap uncovered while rows are shifted by up to half a row.
		int rows = visibleItems + 2;
		while (getChildCount() > rows) {
			removeViewAt(getChildCount() - 1);
		}
		for (int i = 0; i < rows; i++) {
			// With 5 visible rows and currentItem 10, rows 0 to 6 show items 7 to 13, and row 3
			// holds item 10.
			int index = currentItem - visibleItems / 2 - 1 + i;
			if (cyclic && count > 0) {
				// Wraps negatives too: with 7 items, index -1 becomes 6.
				index = (index % count + count) % count;
			}
			TextView old = i < getChildCount() ? (TextView) getChildAt(i) : null;
			// Existing rows are rebound in place; only missing rows are created and added.
			TextView row = adapter.getItem(index, old);
			row.setTextColor(i == visibleItems / 2 + 1 ? Color.BLACK : Color.GRAY);
			if (old == null) {
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
			}
		}
		// Scrolling by one row hides the extra top row. A positive scrollOffset lowers scrollY, so
		// the rows appear moved down.
		scrollTo(0, itemHeight - scrollOffset);
	}

	/**
	 * Moves the rows by dy pixels (down is positive). A wheel that is not cyclic stops half a row
	 * past its first and last item.
	 */
	private void moveRows(int dy) {
		int count = adapter.getItemsCount();
		scrollOffset += dy;
		// With 80px rows, an offset of 30 plus dy 20 gives 50, past 40, so currentItem drops by
		// one and the offset becomes -30.
		while (scrollOffset > itemHeight / 2) {
			// At the first item of a wheel that is not cyclic, the offset is held at half a row
			// and any fling stops.
			if (!cyclic && currentItem <= 0) {
				scrollOffset = itemHeight / 2;
				scroller.forceFinished(true);
				break;
			}
			currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
			scrollOffset -= itemHeight;
		}
		// Moving up is the mirror case: currentItem rises by one for each row passed.
		while (scrollOffset < -itemHeight / 2) {
			if (!cyclic && currentItem >= count - 1) {
				scrollOffset = -itemHeight / 2;
				scroller.forceFinished(true);
				break;
			}
			currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
			scrollOffset += itemHeight;
		}
		buildRows();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items there is nothing to move, but the touch is still consumed.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			scroller.forceFinished(true);
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			moveRows((int) (event.getY() - lastY));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// Units of 1000 give pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollerY = 0;
			// A fling needs more than five row heights per second, 400px/s at 80px rows; slower
			// releases only settle.
			if (scrolling && Math.abs(velocity) > itemHeight * 5) {
				// The bounds are far beyond any list, so moveRows decides where the wheel stops,
				// not the scroller.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			}
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Runs the fling, then the settle onto the nearest row, then tells the listeners.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			moveRows(y - lastScrollerY);
			lastScrollerY = y;
			postInvalidate();
		} else if (scrolling && !touching) {
			if (scrollOffset != 0) {
				lastScrollerY = 0;
				// Animates the remaining offset back to 0: an offset of 25 starts a scroll of -25
				// over 200 ms.
				scroller.startScroll(0, 0, 0, -scrollOffset, 200);
				postInvalidate();
			} else {
				// Reached only when the offset is exactly 0 with no finger down.
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Lines above and below the middle row; the canvas is already moved by the scroll.
		int top = getScrollY() + visibleItems / 2 * itemHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(visibleItems * itemHeight, MeasureSpec.EXACTLY));
	}
}
