/*
 * A ListView whose rows can be dragged into a new order; its adapter must be a DragAdapter, since
 * every step casts to it. A down touch near a row's visible handle snapshots the row into a bitmap
 * shown in a WindowManager overlay, hides the row through the adapter's highlight and copies the
 * items into the adapter's working list. Move events reposition the overlay, auto-scroll near the
 * edges and, in updateDragPosition, reorder the working list and slide each row passed. Up or
 * cancel removes the overlay, commits the order, redraws the rows and reports the positions to the
 * DragListener.
 */
package com.welvovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 可拖拽排序的ListView：
 * <ul>
 * <li>1.拖拽时，被拖拽项目的内容隐藏，由悬浮的快照跟随手指移动</li>
 * <li>2.拖拽时，经过的项目执行移动动画</li>
 * <li>3.释放后，数据按新顺序提交并通知监听器</li>
 * </ul>
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class WelvoVik extends ListView {

	/*
	 * 代理DragAdapter中拖拽项目的下标
	 */
	private int dragPosition;

	/* 上一次的位置，用于偏移量计算 */
	private int currentPosition;

	/*
	 * 按下的item所在的下标
	 */
	private int downPosition;

	/*
	 * 执行移动动画的目标item位置
	 */
	private int targetPosition;

	/* 被拖拽的ImageView对象 */
	private ImageView dragView;

	/* 窗口管理器 用于显示dragView */
	private WindowManager windowManager;

	/* dragView的布局参数 */
	private WindowManager.LayoutParams dragLayoutParams;

	/* 手指偏离所在item的垂直偏移量 */
	private int dragOffsetY;

	/* 底部边界值，当手指y坐标超过这个值时自动滚动List，防止拖拽越界 */
	private int bottomThreshold;

	/* 上部边界值，当手指y坐标小于这个值时自动滚动List，防止拖拽越界 */
	private int topThreshold;

	/* 拖拽过程中的垂直滚动偏移量 手指在滚动的区域时 */
	private int scrollOffset;

	/* ListView在屏幕上的垂直偏移（rawY - y） */
	private int rawYOffset;

	/* item之间的高度 */
	private int itemSpacing = 0;

	/* 锁定状态，为true时不响应拖拽 */
	private boolean locked;

	/* 动画中 */
	private boolean animating = false;

	// While true, touches go straight to ListView and no drag starts.
	private boolean blocked = false;

	/* 是否计算过条目高度 */
	private boolean spacingComputed = false;

	// Lets drag moves and ends be posted as messages; see DragHandler.
	Handler handler = new DragHandler(this);

	// Holds the adapter item read at the down touch.
	private DragData dragData;

	private int firstVisiblePos;

	/*
	 * true时目标项执行移入动画，false时执行移出动画
	 */
	private boolean forward = true;

	// Drag positions recorded when the direction last reversed toward up and toward down.
	private int backwardMarkPosition;
	private int forwardMarkPosition;

	/**
	 * 1 向上
	 * 0 向下
	 */
	private int direction = -1;

	public WelvoVik(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		dragData = new DragData();
		initWindowManager();
	}

	/***
	 * 在Adapter中把条目从一个位置移动到另一个位置
	 * 
	 * @param startPosition
	 *            原位置
	 * @param endPosition
	 *            新位置
	 */
	private void moveItem(int startPosition, int endPosition) {
		DragAdapter adapter = (DragAdapter) getAdapter();
		if (startPosition != endPosition) {
			adapter.moveItem(startPosition, endPosition);
		}
	}

	// Places the snapshot in screen coordinates with its top on the row's top: e.g. touch y 250 in
	// a row starting at 200 gives dragOffsetY 50; with the list 100 px down the screen, rawYOffset
	// is 100 and y = 250 - 50 + 100 = 300. Not-touchable lets touches keep reaching the list
	// underneath.
	private void showDragView(Bitmap bitmap, int top) {
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP;
		dragLayoutParams.x = 0;
		dragLayoutParams.y = top - dragOffsetY + rawYOffset;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragLayoutParams.windowAnimations = 0;
		dragLayoutParams.alpha = 0.8f;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT; //透明效果
		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bitmap);
		windowManager.addView(iv, dragLayoutParams);
		dragView = iv;
	}

	private void initWindowManager() {
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	// Clears and locks the highlight so the next redraw shows every row, then reports the pressed
	// position, the last row under the finger, the position reached by stepping and the last
	// animated row.
	private void endDrag(int upDownEnd, int upDownEndRaw) {
		DragAdapter adapter = (DragAdapter) getAdapter();
		adapter.setHighlightPosition(-1);
		adapter.setHighlightLocked(true);
		adapter.notifyDataSetChanged();
		DragListener dragListener = adapter.getDragListener();
		if (dragListener != null) { // notify event
			dragListener.onDragFinished(downPosition, dragPosition, currentPosition, targetPosition);
		}
	}

	// 200 ms slide from the row's own place to the given offset, held there afterwards.
	private Animation createMoveInAnimation(int x, int y) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(200);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	// Unlocks the highlight so getView will hide the row set by setHighlightPosition.
	private void endAdapterDrag() {
		DragAdapter adapter = (DragAdapter) getAdapter();
		adapter.setHighlightLocked(false);
	}

	// Reverse of the move-in slide: starts at the offset and returns the row to its own place.
	private Animation createMoveOutAnimation(int x, int y) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, y, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(200);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/***
	 * 更新拖动条目所在位置，并对经过的条目执行移动动画
	 * 
	 * @param y
	 *            触摸点当前y坐标
	 */
	private void updateDragPosition(int y) {

		DragAdapter dragAdapter = (DragAdapter) getAdapter();
		// Uses x 0, so only the touch y selects the row; -1 (no row) or the same row leaves
		// everything as is.
		int newPosition = pointToPosition(0, y);
		if (newPosition == -1 || newPosition == currentPosition) {
			// 拖动条目中心仍处于移动的item范围内
			return;
		} else {
			firstVisiblePos = getFirstVisiblePosition();
			dragPosition = newPosition;
			// 代理拖拽数据变换
			moveItem(currentPosition, dragPosition);

			// The working list is moved once for the whole jump; the loop then steps
			// currentPosition one row at a time, animating one row per step. While the direction
			// holds, forward stays true and the next row slides one spacing into the gap; a
			// reversal flips forward and the row last slid is returned. E.g. pressed at 2, drag to
			// 3: direction becomes 0, row 3 slides up by itemSpacing, currentPosition becomes 3.
			// Back to 2: direction becomes 1, forward false, 2 is not greater than 2, so target
			// stays 3 and slides from -itemSpacing back to its place.
			int d = dragPosition - currentPosition;
			int asb = Math.abs(d);
			// 对经过的每个条目依次执行动画
			for (int i = 1; i <= asb; i++) {
				int anim_offset = 0;
				if (d > 0) {
					// up -> down
					if (direction == -1) {
						direction = 0;
						forward = true;
					}
					if (direction == 1) {
						forwardMarkPosition = dragPosition;
						direction = 0;
						forward = !forward;
					}
					if (forward) {
						targetPosition = currentPosition + 1;
					} else {
						// When the finger has passed beyond the pressed row, forward is restored
						// and the next row slides in instead.
						if (downPosition < newPosition) {
							// 复位
							targetPosition = currentPosition + 1;
							forward = !forward;
						} else {
							targetPosition = currentPosition;
						}
					}
					anim_offset = -itemSpacing;
					currentPosition++;
				} else {
					// down -> up
					if (direction == -1) {
						direction = 1;
						forward = true;
					}
					if (direction == 0) {
						backwardMarkPosition = dragPosition;
						direction = 1;
						forward = !forward;
					}
					if (forward) {
						targetPosition = currentPosition - 1;
					} else {
						if (downPosition > newPosition) {
							// 复位
							targetPosition = currentPosition - 1;
							forward = !forward;
						} else {
							targetPosition = currentPosition;
						}
					}
					anim_offset = itemSpacing;
					currentPosition--;
				}

				dragAdapter.setAnimOffset(itemSpacing);
				dragAdapter.setLayoutPending(forward);
				dragAdapter.setMoveDirection(direction);
				// Converts the adapter position into an index among the visible children.
				ViewGroup vg = (ViewGroup) getChildAt(targetPosition - getFirstVisiblePosition());
				vg.startAnimation(forward ? createMoveInAnimation(0, anim_offset): createMoveOutAnimation(0, -anim_offset));
			}
		}
	}

	/***
	 * 得到ListView中item之间的高度 为了后面的自动滚动，与防越界。 不需要每次计算只需要第一次计算一次就可以了
	 */
	private void getSpacing() {
		// The flag is set first, so thresholds and spacing are measured only once, on the first
		// down touch over a valid row.
		spacingComputed = true;
		// Auto-scroll starts when the finger is in the top or bottom third of the list.
		topThreshold = getHeight() / 3; // 上边界
		bottomThreshold = 2 * getHeight() / 3; // 下边界
		int[] firstItemCoor = new int[2];
		int[] secondItemCoor = new int[2];
		// 得到第一项和第二项的坐标如果有第二项则相减得到高度差
		View itemView = (ViewGroup) getChildAt(0);
		// itemSpacing is the on-screen distance between the tops of the first two children, so it
		// includes any divider; with fewer than two children it stays 0.
		View itemView2 = (ViewGroup) getChildAt(1);
		if (itemView != null) {
			itemView.getLocationOnScreen(firstItemCoor);
			if (itemView2 != null) { // 第二项不为空时则为两项的高度差
				itemView2.getLocationOnScreen(secondItemCoor);
				// 高度差为两者的绝对值
				itemSpacing = Math.abs(secondItemCoor[1] - firstItemCoor[1]);
			}
		}
	}

	/****
	 * drag结束 释放dragView
	 */
	public void stopDrag() {
		animating = false;
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
		// Resets the direction state for the next drag and commits the working order before
		// finishDrag redraws.
		forward = true;
		direction = -1;
		DragAdapter dragAdapter = (DragAdapter) getAdapter();
		dragAdapter.setMoveDirection(direction);
		dragAdapter.commitDisplayItems();
	}

	/***
	 * 移动dragView
	 * 
	 * @param y
	 *            触摸点当前y坐标
	 */
	public void moveDragView(int y) {
		// The overlay moves only while its top, y - dragOffsetY, is not above the list's top;
		// auto-scroll runs regardless.
		int abs = y - dragOffsetY;
		if (dragView != null && abs >= 0) {
			// The snapshot appears at 0.8 alpha and becomes opaque on the first move.
			dragLayoutParams.alpha = 1.0f;
			dragLayoutParams.y = y - dragOffsetY + rawYOffset;
			windowManager.updateViewLayout(dragView, dragLayoutParams);
		}
		autoScroll(y);
	}

	/**
	 * 拖拽过程中的自动滚动 由滚动量 + 拖拽项距离顶部的距离 = 当前像素
	 */
	public void autoScroll(int y) {
		final int pixel = 10;
		// Example for a 900 px list, thresholds 300 and 600: y 100 gives 200 / 10 + 1 = 21, y 700
		// gives -101 / 10 = -10 after integer division, y 450 gives 0.
		if (y < topThreshold) {
			scrollOffset = ((topThreshold - y) / pixel) + 1;
		} else if (y > bottomThreshold) {
			scrollOffset = (-(y - bottomThreshold + 1)) / pixel;
		} else {
			scrollOffset = 0;
		}
		View dragViewItem = getChildAt(dragPosition - getFirstVisiblePosition());
		// Re-anchors the dragged row at its current top plus the offset, so each move event near
		// an edge scrolls a little further.
		setSelectionFromTop(dragPosition, dragViewItem.getTop() + scrollOffset);
	}

	/* 结束拖拽，恢复item布局 */
	public void finishDrag(int end) {
		endDrag(0, end);
	}

	/***
	 * 得到一个使View消失的动画
	 * 
	 * @return Animation 动画对象
	 */
	public Animation getScaleAnimation() {
		// Scales from zero to zero around the centre; with fill-after the view stays invisible.
		ScaleAnimation sa = new ScaleAnimation(0f, 0f, 0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setFillAfter(true);
		return sa;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean rc = false;
		// Only a down touch may start a drag; anything else, or a locked, animating or blocked
		// list, goes to ListView.
		if (ev.getAction() != MotionEvent.ACTION_DOWN || locked || animating || blocked) {
			rc = super.onInterceptTouchEvent(ev);
			return rc;
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		// 触摸点所在item对应的位置索引
		dragPosition = currentPosition = pointToPosition(x, y);
		// All three positions start at the pressed row.
		downPosition = currentPosition;
		// 无效索引不做处理
		if (dragPosition == INVALID_POSITION) {
			rc = super.onInterceptTouchEvent(ev);
			return rc;
		}

		// 得到边界阈值
		if (!spacingComputed) {
			getSpacing();
		}

		// 对触摸点所在ListViewItem快照
		ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
		DragAdapter adapter = (DragAdapter) getAdapter();
		Object data = adapter.getItemAt(dragPosition - getFirstVisiblePosition());
		dragData.data = data;
		// dragOffsetY is the touch's depth within the row and rawYOffset the list's screen offset;
		// showDragView and moveDragView use both.
		dragOffsetY = y - item.getTop();
		rawYOffset = (int) (ev.getRawY() - y);
		View dragger = item.findViewById(((DragAdapter)this.getAdapter()).getHandleViewId());
		// Rows without a visible handle view are not dragged; rc is still false here.
		if (dragger == null || dragger.getVisibility() != View.VISIBLE) {
			// 去除不可见的操作点
			return rc;
		}
		// 必须手指的滑动起始位置在draghandle的水平坐标向左偏移20内 才会触发那个格子移动
		if (dragger != null && x > dragger.getLeft() - 20) {
			// 视图背景置为浅灰不透明 避免透明显示底部
			item.destroyDrawingCache();
			// 允许做缓存处理
			item.setDrawingCacheEnabled(true);
			item.setBackgroundColor(0xffefefef);

			// 快照转为bitmap对象
			Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache(true));
			// The touch qualifies when x lies right of a point 20 px left of the handle's left
			// edge. Unlocking, highlighting and redrawing hide the pressed row as the overlay
			// appears; resetDisplayItems then gives the working list the current order before any
			// move.
			endAdapterDrag();
			adapter.setHighlightPosition(downPosition);
			adapter.notifyDataSetChanged();
			showDragView(bitmap, y);
			animating = false;
			adapter.resetDisplayItems();
			// Returning false leaves the down event to normal dispatch; the drag itself is driven
			// by onTouchEvent once dragView is set.
			rc = false;
		}
		return rc;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an overlay, on an invalid row or when locked, the list behaves as a plain
		// ListView.
		if (dragView == null || dragPosition == INVALID_POSITION || locked) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				int y = (int) ev.getY();
				// The overlay follows the finger first, then the working order and row animations
				// catch up.
				moveDragView(y);
				updateDragPosition(y);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				int y = (int) ev.getY();
				// stopDrag commits the working order before finishDrag redraws and notifies, so
				// the listener sees the list already in its new order.
				stopDrag();
				finishDrag(y);
				break;
			}
			default:
				break;
		}
		// Consumes every event during a drag, so ListView's own scrolling does not act on it.
		return true;
	}

}
