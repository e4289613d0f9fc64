/*
 * A horizontal row that the user drags left by up to holderWidth to uncover a button area on its
 * right. It does not read touches itself: a parent such as ListViewCompat feeds events to
 * handleTouch, which moves the row during a drag and on release animates it fully open or closed
 * through the Scroller. computeScroll drives that animation and, once it ends, hides the drag icon
 * when open and shows it when closed.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.util.ViewUtils;

/**
 * 可横向侧滑的列表项视图，滑开后露出右侧的按钮区域。
 */
public class SlideView extends LinearLayout {
	private ItemClickListener listener;
	private Scroller scroller;
	private int lastX = 0;
	private int lastY = 0;
	private boolean movable = true;
	private int holderWidth;
	private Context context;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The uncovered area is 55dp, converted to pixels for this screen's density.
		holderWidth = ViewUtils.dpToPx(context, 55.0F);
		initScroller();
	}

	public SlideView(Context context) {
		super(context);
		holderWidth = ViewUtils.dpToPx(context, 55.0F);
		initScroller();
	}

	/**
	 * 初始化scroller
	 */
	private void initScroller() {
		context = getContext();
		scroller = new Scroller(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * reset scroller position
	 */
	public void reset() {
		if (getScrollX() != 0) {
			this.animateScrollTo(0, 0);
		}
	}

	public void animateScrollTo(int toX, int toY) {
		int offsetX = toX - getScrollX();
		// Duration is 3 ms per pixel; e.g. closing from 110px takes 330 ms.
		scroller.startScroll(getScrollX(), 0, offsetX, 0,
				Math.abs(offsetX) * 3);
		invalidate();
	}

	/**
	 * 处理触摸事件，从而实现滚动
	 */
	public void handleTouch(MotionEvent e) {
		// When movable is false every event is ignored, including the lastX/lastY update.
		if (movable) {
			int x = (int) e.getX();
			int y = (int) e.getY();
			int scrollX = getScrollX();
			Log.i("test1", "scrollX=" + scrollX);

			// 回调状态：1 按下，2 已滑开，0 已收回
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops a running animation so the finger takes over from the current offset.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				if (listener != null) {
					listener.onItemClick2(SlideView.this, 1);
				}
				break;
			case MotionEvent.ACTION_UP: {
				int newScrollX = 0;
				// Opens only past three quarters of the area; with holderWidth 110px, scrollX 83
				// exceeds 82.5 and opens, while 82 closes.
				if (scrollX - 0.75 * holderWidth > 0) {
					newScrollX = holderWidth;
				}
				animateScrollTo(newScrollX, 0);
				if (listener != null) {
					listener.onItemClick2(SlideView.this, newScrollX != 0 ? 2
							: 0);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
				int deltaX = x - lastX;
				int deltaY = y - lastY;
				// Only clearly horizontal moves slide: dx must be at least twice dy, e.g. dx 10,
				// dy 4 slides, dy 6 does not; the result is clamped to 0..holderWidth.
				if (Math.abs(deltaX) >= Math.abs(deltaY) * 2) {
					int newScrollX = scrollX - deltaX;
					if (deltaX != 0) {
						if (newScrollX < 0) {
							newScrollX = 0;
						} else if (newScrollX > holderWidth) {
							newScrollX = holderWidth;
						}
						this.scrollTo(newScrollX, 0);
					}
				}
				break;
			}
			// The last position is stored after every event, so each move's delta is measured from
			// the previous event.
			lastX = x;
			lastY = y;
		}
	}

	@Override
	public void computeScroll() {
		Log.i("test4", "mHolderWidth=" + holderWidth);
		// While the Scroller runs, each frame scrolls and requests another draw until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			Log.i("test", "mScroller.getCurrX()=" + scroller.getCurrX());
			postInvalidate();
		} else {

			// The row's layout must contain iv_user_define_drag; it is looked up on every call
			// once no animation is running.
			ImageView dragbox = (ImageView) findViewById(R.id.iv_user_define_drag);
			if (getScrollX() == holderWidth) {
				dragbox.setVisibility(View.INVISIBLE);
				Log.i("test3", "length");
			} else if (getScrollX() == 0) {
				dragbox.setVisibility(View.VISIBLE);
				Log.i("test3", "0000");
			}
		}

	}

	public void setButtonText(CharSequence text) {
		((TextView) findViewById(R.id.tv_user_define_delete)).setText(text);
	}

	public void setIsMove(boolean b) {
		movable = b;
	}

	public void setOnSlideListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
