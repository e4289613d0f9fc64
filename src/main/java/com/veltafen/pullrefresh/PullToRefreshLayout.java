/*
 * Turns vertical drags on its content into a pull offset that onLayout applies to the header,
 * content and footer together. dispatchTouchEvent decides when a drag becomes a pull, moves the
 * state through the private constants and cancels the child's own gesture. release starts the
 * operation and animateTo slides the offset. refreshFinish or loadMoreFinish then schedules
 * finishRunnable, which closes the bar; the end of that close animation returns the state to INIT.
 */
package com.veltafen.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局。
 * <p>
 * It holds exactly one content child (a ListView, GridView, ScrollView …) declared in the layout
 * file, and puts a header bar above it and a footer bar below it. Pulling down while the content
 * is at its top shows the header, pulling up while it is at its bottom shows the footer; released
 * past the bar height, the listener's onRefresh or onLoadMore runs and the bar stays until
 * refreshFinish or loadMoreFinish (result 0 成功, 1 失败, 2 没有更多数据) or setState(1).
 */
public class PullToRefreshLayout extends ViewGroup {

	/** 初始状态 */
	private static final int INIT = 0;
	/** 操作结束，收起头部或尾部 */
	private static final int DONE = 1;
	/** 释放刷新 */
	private static final int RELEASE_TO_REFRESH = 2;
	/** 正在刷新 */
	private static final int REFRESHING = 3;
	/** 释放加载 */
	private static final int RELEASE_TO_LOAD = 4;
	/** 正在加载 */
	private static final int LOADING = 5;

	/**
	 * Indexed directly by the result given to refreshFinish, and LOAD_RESULTS by loadMoreFinish,
	 * so only 0, 1 and 2 are valid; any other value throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] REFRESH_RESULTS = { "刷新成功", "刷新失败", "没有更多数据" };
	private static final String[] LOAD_RESULTS = { "加载成功", "加载失败", "没有更多数据" };

	/**
	 * While it is REFRESHING, LOADING or DONE, move events do not start or change a pull.
	 */
	private int state = INIT;
	private PullRefreshListener listener;
	private TextView headerView;
	private TextView footerView;
	/**
	 * This is the layout file's first child; measuring, layout and touch handling all use it, so
	 * the layout must declare one child.
	 */
	private View contentView;
	/** Height of the header and of the footer, 50dp. */
	private int barHeight;
	/** Positive while the header shows, negative while the footer shows. */
	private float pullOffset;
	private float lastY;
	/**
	 * True once a drag has become a pull in the current gesture; reset on ACTION_DOWN and in
	 * release.
	 */
	private boolean pulling;
	private ValueAnimator animator;

	/** Shows the result text for a second, then closes the bar. */
	private Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			setState(DONE);
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 50dp to pixels, truncated: a density of 3.0 gives 150 px and 1.5 gives 75 px.
		barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		headerView = createBar(context);
		footerView = createBar(context);
	}

	private TextView createBar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(Color.DKGRAY);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content is the one child of the layout file; the bars are added after it.
		contentView = getChildAt(0);
		addView(headerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		addView(footerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		setState(INIT);
	}

	/**
	 * Without a listener, a release still enters REFRESHING or LOADING, and the bar stays open
	 * until refreshFinish, loadMoreFinish or setState(1) is called.
	 */
	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends a refresh: the header shows the result, then closes.
	 */
	public void refreshFinish(int result) {
		headerView.setText(REFRESH_RESULTS[result]);
		// If this is posted twice before the first run, the first setState(DONE) removes the
		// other, so the bar closes only once.
		postDelayed(finishRunnable, 1000);
	}

	/**
	 * Ends a load-more: the footer shows the result, then closes.
	 */
	public void loadMoreFinish(int result) {
		footerView.setText(LOAD_RESULTS[result]);
		postDelayed(finishRunnable, 1000);
	}

	/**
	 * Sets the state and its bar text. 1 (DONE) closes the header or footer at once.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case INIT:
			headerView.setText("下拉刷新");
			footerView.setText("上拉加载更多");
			break;
		case DONE:
			// Dropping a pending finishRunnable means a direct setState(1) is not followed by a
			// second close a second later.
			removeCallbacks(finishRunnable);
			animateTo(0);
			break;
		case RELEASE_TO_REFRESH:
			headerView.setText("释放立即刷新");
			break;
		case REFRESHING:
			headerView.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			footerView.setText("释放立即加载");
			break;
		case LOADING:
			footerView.setText("正在加载...");
			break;
		}
	}

	/**
	 * Moves pullOffset from its current value to target over 200 ms, requesting layout on each
	 * frame because onLayout is where the offset is applied. A running animation is cancelled
	 * first, so two animators never write pullOffset at once.
	 */
	private void animateTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(pullOffset, target);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				pullOffset = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only a close goes on to INIT; the opening animations started by release end in
				// REFRESHING or LOADING and keep that state, so the bar stays open.
				if (state == DONE) {
					setState(INIT);
				}
			}
		});
		animator.start();
	}

	/**
	 * Past the bar height a release starts the refresh or load-more; otherwise the bar closes.
	 */
	private void release() {
		pulling = false;
		if (state == RELEASE_TO_REFRESH) {
			setState(REFRESHING);
			// Opens to exactly one bar height; with barHeight 150, a release at 180 px settles
			// back to 150 and keeps the header in full view.
			animateTo(barHeight);
			if (listener != null) {
				listener.onRefresh(this);
			}
		} else if (state == RELEASE_TO_LOAD) {
			setState(LOADING);
			animateTo(-barHeight);
			if (listener != null) {
				listener.onLoadMore(this);
			}
		} else {
			animateTo(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Everything is handled at dispatch, before the children see the event, so a pull works
		// even when the content consumes touches.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// No new pull while an operation runs or its bar closes.
			if (state == REFRESHING || state == LOADING || state == DONE) {
				break;
			}
			// Pull resistance: the bar follows half of the finger's distance.
			if (pullOffset > 0 || (pullOffset == 0 && dy > 0 && !contentView.canScrollVertically(-1))) {
				// Halving means 2 px of finger travel per pixel of offset, so with barHeight 150
				// the header reaches the release state after 300 px of drag. Clamping at 0 keeps
				// an upward drag from turning a header pull into a footer pull in a single step.
				pullOffset = Math.max(0, pullOffset + dy / 2);
				// This is re-evaluated on every move, so dragging back under the threshold returns
				// to INIT, and a release then only closes the bar.
				setState(pullOffset >= barHeight ? RELEASE_TO_REFRESH : INIT);
			} else if (pullOffset < 0 || (dy < 0 && !contentView.canScrollVertically(1))) {
				pullOffset = Math.min(0, pullOffset + dy / 2);
				setState(-pullOffset >= barHeight ? RELEASE_TO_LOAD : INIT);
			} else {
				break;
			}
			if (!pulling) {
				// The content stops its own scroll or press once the pull starts.
				pulling = true;
				// A copy of the event, turned into ACTION_CANCEL, is sent to the children once to
				// end their gesture, and the copy is recycled because obtain takes it from a pool.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a pulling gesture is swallowed; otherwise UP or CANCEL reaches the content, so
			// its own scroll or click ends normally.
			if (pulling) {
				release();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's size is used whatever the spec mode, so the layout fills the space offered;
		// the content is measured at exactly that size and each bar at exactly barHeight.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		contentView.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
		headerView.measure(widthSpec, barSpec);
		footerView.measure(widthSpec, barSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = (int) pullOffset;
		int width = r - l;
		int height = b - t;
		// The header sits right above the content: at offset 0 it spans -barHeight to 0, outside
		// the visible area, and at offset 150 it fills 0 to 150.
		headerView.layout(0, offset - barHeight, width, offset);
		contentView.layout(0, offset, width, offset + height);
		// The footer sits right below the content; an offset of -150 brings it to height-150
		// through height.
		footerView.layout(0, offset + height, width, offset + height + barHeight);
	}
}
