/*
 * A ListView with a pull-down header for refresh and a pull-up footer for loading more. Finger
 * movement at the top or bottom grows the header's or footer's visible height. Releasing past its
 * full height marks it refreshing and calls the XListViewListener, and a Scroller then animates
 * the height back through computeScroll. The view is its own scroll listener and forwards events
 * to the caller's listener. It also adds or removes the footer depending on whether the rows fill
 * the screen, and passes touches to a SwipeView row.
 */
package com.veltafen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.veltafen.moa.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The scroller's y holds the header height, or the negated footer height, depending on
     * pullDirection.
     */
    private Scroller scroller; // used for scroll back
    private OnScrollListener scrollListener; // user's scroll listener
    // the interface to trigger refresh and load more.
    private XListViewListener listener;
    private XListViewHeader headerView;
    RelativeLayout headerContent;
    private TextView headerPageText;
    /**
     * Filled in by HeaderLayoutListener after the first layout and 0 before then; pulling the
     * header past it arms a refresh.
     */
    int headerViewHeight; // header view's height
    XListViewFooter footerView;
    RelativeLayout footerViewContent;
    private TextView footerPageText;
    /**
     * Threshold for load-more, working like headerViewHeight does for the header.
     */
    int footerViewHeight; // footer view's height

    /**
     * -1 means no touch is being tracked; the next event then starts measuring from its own
     * position.
     */
    private float lastTouchY = -1;

    // for scroller, 0 means header, 1 means footer
    private int pullDirection;
    /**
     * Taken from onScroll, so it counts header and footer rows; while the footer is attached, the
     * last position is the footer.
     */
    private int totalItemCount;
    // used to disable or enable pull refresh feature
    private boolean pullPreEnabled = true;
    private boolean pullNextEnabled = true;

    /**
     * Tracks whether footerView is in the list; set in initView and by FooterToggleHandler.
     */
    boolean footerAttached = false;
    /**
     * Set on release and cleared on touch down; while it is set, each onScroll resets the scroll
     * offset to 0.
     */
    private boolean resetScrollPending;
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    private int scrollState;
    /**
     * Half of the latest finger movement, positive when the finger moved up.
     */
    private int scrollDelta;

    /**
     * The row under the last touch down; touch events are passed on to it when it is a SwipeView.
     */
    private View focusedItemView;  //当前焦点item
    /**
     * Compared with the pointer index carried in each action; it starts at -1, so the first
     * comparison always differs.
     */
    private int activePointerId = -1; //当前激活的手指

    // 1 = touch down, 2 = moving, 3 = released
    private int touchState = 3;

    /**
     * When false, onTouchEvent returns false at once and ListView's own touch handling is skipped
     * as well.
     */
    private boolean touchEnabled = true;

    /**
     * The no-argument Handler uses the looper of the thread that builds this view.
     */
    private Handler handler = new FooterToggleHandler(this);

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context){
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The scroll listener is registered through super because the overridden setOnScrollListener
     * only stores the caller's listener. The header and footer are added here, before any adapter
     * can be set, and their heights are read once layout completes.
     */
    private void initView(Context context) {
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView
                .findViewById(R.id.xlistview_header_content);
        headerPageText = (TextView) headerView
                .findViewById(R.id.xlistview_page);
        addHeaderView(headerView);
        footerView = new XListViewFooter(context);
        footerViewContent = (RelativeLayout) footerView
                .findViewById(R.id.xlistview_footer_content);
        footerPageText = (TextView) footerView
                .findViewById(R.id.xlistview_footer_page);

        addFooterView(footerView);
        footerAttached=true;
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        footerView.getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));
        setFooterDividersEnabled(false);
    }

    /**
     * Unless pull refresh is disabled or already running, the state becomes 1 past the full height
     * and 0 otherwise. Example: full height 60, visible 50, delta 15 gives 65 and state 1.
     * setSelection(0) keeps the first row pinned.
     */
    private void pullHeader(float delta) {
        headerView.setVisiableHeight((int) delta
                + headerView.getVisiableHeight());
        if (pullPreEnabled && !headerRefreshing) {
            if (headerView.getVisiableHeight() > headerViewHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        setSelection(0);
    }

    /**
     * Works like pullHeader but uses footerViewHeight and pullNextEnabled.
     */
    private void pullFooter(float delta) {
        footerView.setVisiableHeight((int) delta
                + footerView.getVisiableHeight());
        if (pullNextEnabled && !footerRefreshing) {
            if (footerView.getVisiableHeight() > footerViewHeight) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        setSelection(totalItemCount - 1); // scroll to bottom
    }

    /**
     * Only a listener that is an XListViewScrollNotifier hears about changes in header and footer
     * height.
     */
    private void notifyScrollListener() {
        if (scrollListener instanceof XListViewScrollNotifier) {
            ((XListViewScrollNotifier) scrollListener).onScrollChanged(this);
        }
    }

    /**
     * Starts a 400 ms scroll of the header height to 0, or to its full height while refreshing; a
     * hidden header, or a refreshing one not pulled past its full height, is left alone. Example:
     * refreshing, full height 60, visible 150 scrolls from 150 by -90 to 60.
     */
    private void resetHeader() {
        int height = headerView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (headerRefreshing && height <= headerViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (headerRefreshing && height > headerViewHeight) {
            finalHeight = headerViewHeight;
        }
        pullDirection = 0;
        scroller.startScroll(0, height, 0, finalHeight - height,
                400);
        // trigger computeScroll
        invalidate();
    }

    /**
     * The footer runs in negative y, and computeScroll negates it back. Example: visible 120 and
     * not refreshing scrolls from -120 by 120 to 0, so the footer shrinks from 120 to 0.
     */
    private void resetFooter() {
        int height = footerView.getVisiableHeight();
        if (height == 0) {
            return;
        }

        // refreshing and footer isn't shown fully. do nothing.
        if (footerRefreshing && height <= footerViewHeight) {
            return;
        }

        int finalHeight = 0; // default: scroll back to dismiss footer.
        // is refreshing, just scroll back to show all the footer.
        if (footerRefreshing && height > footerViewHeight) {
            finalHeight = footerViewHeight;
        }

        pullDirection = 1;
        scroller.startScroll(0, -height, 0, height - finalHeight,
                400);
        // trigger computeScroll
        invalidate();
    }

    /**
     * The refreshing flag is cleared first, so resetHeader hides the header completely; nothing
     * happens when no refresh is running.
     */
    public void stopHeaderRefresh() {
        if (headerRefreshing == true) {
            headerRefreshing = false;
            resetHeader();
        }
    }

    /**
     * Works like stopHeaderRefresh, for the footer.
     */
    public void stopFooterRefresh() {
        if (footerRefreshing == true) {
            footerRefreshing = false;
            resetFooter();
        }
    }

    public void setIsTouch(boolean isTouch){
        touchEnabled=isTouch;
    }

    /**
     * While the scroller runs, each frame applies its position as the header or footer height and
     * posts another invalidate, which leads to the next computeScroll.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (pullDirection == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setVisiableHeight(-scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    /**
     * The item count is stored and the event forwarded before this view's own handling, so the
     * caller's listener sees every callback.
     */
    @SuppressLint("NewApi")
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        if (scrollState == SCROLL_STATE_IDLE
                && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= 10) {
            try {
                if(scrollDelta>0) {
                    scrollBy(0, scrollDelta);
                    postInvalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (touchState == 3
                && totalItemCount > 0) {
            // After release, a list whose rows, header and footer included, all fit drops its
            // footer, and a longer list gets it back; the change is posted to the handler instead
            // of being made inside this callback.
            if (totalItemCount <= visibleItemCount) {
                if (footerAttached) {
                    handler.sendEmptyMessage(0);
                }
            } else {
                if (!footerAttached) {
                    handler.sendEmptyMessage(1);
                }
            }
        }

        // Any offset from scrollBy is undone after a release, until the next touch down.
        if (resetScrollPending) {
            scrollTo(0, 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Raw Y is tracked between events to drive the pulls. Every action other than down and move
     * counts as a release. Events go on to a SwipeView row, and ListView still handles each event
     * as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        // If no down was seen, the first move starts with zero movement.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        // Handle pointer events.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetScrollPending = false;
                touchState = 1;
                lastTouchY = ev.getRawY();
                // Find child view.
                int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition gives an adapter position; subtracting the first visible
                // position gives the child index on screen.
                if (pos != AdapterView.INVALID_POSITION) {
                    focusedItemView = getChildAt(pos - getFirstVisiblePosition());
                    Log.e("XListView", "FocusedItemView=" + focusedItemView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                float deltaY = ev.getRawY() - lastTouchY;
                // The cast applies to -deltaY before the division: a move of -31.5 gives (int)
                // 31.5 = 31, then 31 / 2 = 15.
                scrollDelta = (int) -deltaY / 2;
                lastTouchY = ev.getRawY();
                // Positive deltaY means the finger moved down. Dividing by 1.8 makes the header
                // grow more slowly than the finger moves: 18 pixels of movement add 10.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    pullHeader(deltaY / 1.8F);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getVisiableHeight() > 0 || deltaY < 0)) {
                    // At the last row, upward movement, or a footer that is already open, grows
                    // the footer by the negated movement.
                    pullFooter(-deltaY / 1.8F);
                    notifyScrollListener();
                }
                break;
            // getAction keeps the pointer index bits, so secondary-pointer actions land here too
            // and count as a release.
            default:
                resetScrollPending = true;
                touchState = 3;
                lastTouchY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts even when no listener is set, and it stays active until
                    // stopHeaderRefresh is called; resetHeader then scrolls the header to full
                    // height or hides it.
                    if (pullPreEnabled
                            && headerView.getVisiableHeight() > headerViewHeight) {
                        headerRefreshing = true;
                        headerView.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeader();
                }
                // The footer release works the same way, calling onLoadMore and ending with
                // stopFooterRefresh.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullNextEnabled
                            && footerView.getVisiableHeight() > footerViewHeight) {
                        footerRefreshing = true;
                        footerView.setState(2);
                        if (listener != null) {
                            // 没出现footer不执行加载
                            listener.onLoadMore();
                        }
                    }
                    resetFooter();
                }
                break;
        }


        // When the pointer index differs from the stored one, the old row is sent swipeTo(0, 100)
        // and the row under this event becomes the focus.
        if(focusedItemView!=null && focusedItemView instanceof SwipeView){
            int action = ev.getAction();
            // This is 0 for single-finger events, so with one finger the re-check runs only on the
            // first event.
            int activeIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            if(activePointerId != activeIndex){
                activePointerId = activeIndex;
                int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
                ((SwipeView) focusedItemView).swipeTo(0, 100);
                if (pos != AdapterView.INVALID_POSITION) {
                    focusedItemView = getChildAt(pos - getFirstVisiblePosition());
                    Log.e("XListView", "FocusedItemView=" + focusedItemView);
                }
            }
            ((SwipeView) focusedItemView).onSwipeTouch(ev);
        }
        // Pulls and swipes don't consume the event, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }


    public void setFooterPage(String data) {
        footerPageText.setText(data);
    }

    public void setHeaderPage(String data) {
        headerPageText.setText(data);
    }


    /**
     * Only stores the listener, because this view stays registered and forwards each event to it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * INVISIBLE hides the footer content but keeps its space. The footer can still be pulled, but
     * its state no longer changes and a release no longer calls onLoadMore.
     */
    public void setPullGetNextEnable(boolean enabled) {
        pullNextEnabled = enabled;
        if (!pullNextEnabled) {
            footerViewContent.setVisibility(View.INVISIBLE);
        } else {
            footerViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setPullGetNextEnable, for the header and onRefresh.
     */
    public void setPullGetPreEnable(boolean enabled) {
        pullPreEnabled = enabled;
        if (!pullPreEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives onRefresh and onLoadMore when a release passes the header's or footer's height; it
     * may be null.
     */
    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

}
