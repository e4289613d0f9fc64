/*
 * Lays out equal-width tabs and paints a rounded bar under them that follows a ViewPager. Each tab
 * is the screen width divided by visibleTabCount, whether built by setTabItemTitles or inflated as
 * children, and bindTabClicks gives each tab a ViewPagerTabClickListener with its index.
 * onSizeChanged sizes and centres the bar, onPageScrolled shifts it through scrollOffset, and
 * dispatchDraw paints it before the tabs. scrollToTab hides the bar and scrolls the
 * BounceScrollView so the chosen tab is centred.
 */
package com.veltafen.ui.crm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.moa.StyleableAttributes;
import com.veltafen.util.ViewUtils;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {
	private Paint paint;
	private Path path;
	private int indicatorWidth;
	private int indicatorOffset;
	private int indicatorHeight;
	private int visibleTabCount;
	/**
	 * Field initialisers run after the superclass constructor, so getContext() is available here.
	 * The division is done in integers first: a 1080 px screen gives 1080 / 3 = 360, and 360 * 0.6
	 * = 216.
	 */
	private final int maxIndicatorWidth = (int)(ViewUtils.getScreenWidth(getContext()) / 3 * 0.6F);
	private List<String> tabTitles;
	private float scrollOffset;
	ViewPagerPageCallback pageChangeListener;
    boolean indicatorVisible = true;
    public ViewPager viewPager;
    

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.ViewPagerIndicator);
		// Attribute index 0 with a default of 4; a negative value also falls back to 4.
		// visibleTabCount divides every width below, so it must stay above zero.
		this.visibleTabCount = ta.getInt(0, 4);
		if (this.visibleTabCount < 0) {
			this.visibleTabCount = 4;
		}
		ta.recycle();
		
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setColor(getResources().getColor(R.color.corner_bg));
		this.paint.setStyle(Paint.Style.FILL);
		// CornerPathEffect rounds the corners of the bar with a radius of 3 px.
		this.paint.setPathEffect(new CornerPathEffect(3));
	}

	private TextView createTabView(String tabTitle) {
		TextView label = new TextView(getContext());
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The width comes from the screen, not from this view, so tabs line up with the bar offset
		// computed in onSizeChanged.
		layoutParam.width = ViewUtils.getScreenWidth(getContext()) / this.visibleTabCount;
		label.setGravity(Gravity.CENTER);
		label.setTextColor(getResources().getColor(R.color.login_tv_text));
		label.setText(tabTitle);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		label.setLayoutParams(layoutParam);
		return label;
	}
	
	/**
	 * The rectangle is indicatorWidth wide and 3 dp tall and drawn upward into negative y, so once
	 * dispatchDraw translates to the bottom edge it sits along the bottom of the tabs.
	 */
	private void updatePath() {
		this.path = new Path();
		this.indicatorHeight = ViewUtils.dpToPx(getContext(), 3);
		this.path.moveTo(0.0F, 0.0F);
		this.path.lineTo(this.indicatorWidth, 0.0F);
		this.path.lineTo(this.indicatorWidth, -this.indicatorHeight);
		this.path.lineTo(0, -this.indicatorHeight);
		this.path.close();
	}

	public void bindTabClicks() {

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			ViewPagerTabClickListener listener = new ViewPagerTabClickListener(this, i);
			childView.setOnClickListener(listener);
		}
	}
	
	/**
	 * Centres the tab on screen. With a 1080 px screen and 4 tabs, tabWidth is 270; tab 5 gives
	 * 270 * 5 + 135 - 540 = 945, and the scroll moves by that target minus the current scrollX.
	 */
	public void scrollToTab(int tab,BounceScrollView scrollView) {
        indicatorVisible = false;
        int screenWidth = ViewUtils.getScreenWidth(getContext());
        int tabWidth = screenWidth / visibleTabCount;
        int scrollLeft = (tabWidth * tab + tabWidth / 2) - (screenWidth / 2);
        int scrollX = scrollView.getScrollX();
        int smoothScrollX = scrollLeft - scrollX;
        scrollView.smoothScrollBy(smoothScrollX,0);
    }
	
	/**
	 * The page listener is installed before the current item is set.
	 */
	public void bindViewPager(ViewPager vp,BounceScrollView view, int currentTab) {
		viewPager = vp;
		viewPager.setOnPageChangeListener(new ViewPagerPageListener(this,view));
		viewPager.setCurrentItem(currentTab);
	}

	public void onPageScrolled(BounceScrollView view,int position, float positionOffset) {
		int scrtWidth = ViewUtils.getScreenWidth(getContext());
		// The offset is computed per tab: 1080 / 4 = 270, so position 1 with offset 0.5 moves the
		// bar 405 px.
		this.scrollOffset = ((scrtWidth / this.visibleTabCount * (position + positionOffset)));
		int tabWidth = scrtWidth / visibleTabCount;
		invalidate();
	}

	/**
	 * The bar is painted before the children, so tab text is drawn over it.
	 */
	protected void dispatchDraw(Canvas canvas) {
		if (indicatorVisible) {
	        canvas.save();
	        canvas.translate(indicatorOffset+scrollOffset, getHeight() + 1);
	        canvas.drawPath(path, paint);
	        canvas.restore();
        }
		
		super.dispatchDraw(canvas);
	}

	/**
	 * Children from XML get weight 0 and a fixed width, so layout weights cannot stretch them, and
	 * then they receive click listeners.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		int childCount = getChildCount();
		if (childCount == 0)
			return;
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.weight = 0.0F;
			layoutParams.width = (ViewUtils.getScreenWidth(getContext()) / this.visibleTabCount);
			view.setLayoutParams(layoutParams);
		}
		bindTabClicks();
	}

	protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
		super.onSizeChanged(width, height, oldwidth, oldheight);
		// 60 % of one tab of this view, capped at maxIndicatorWidth. A width of 1080 and 4 tabs
		// give 270 * 0.6 = 162, which stays under 216.
		this.indicatorWidth = ((int) (width / this.visibleTabCount * 0.6F));
		this.indicatorWidth = Math.min(this.maxIndicatorWidth, this.indicatorWidth);
		updatePath();

		// Centres the bar in the first tab: 1080 / 4 / 2 - 162 / 2 = 135 - 81 = 54.
		this.indicatorOffset = (ViewUtils.getScreenWidth(getContext()) / this.visibleTabCount / 2 - this.indicatorWidth / 2);
	}

	/**
	 * Stores the callback in the package-visible field; this class itself never calls it.
	 */
	public void setOnPageChangeListener(ViewPagerPageCallback listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * A null or empty list is ignored and the existing tabs stay. Otherwise all tabs are rebuilt
	 * and their click listeners rebound.
	 */
	public void setTabItemTitles(List<String> tabTitles) {
		if ((tabTitles == null) || (tabTitles.size() <= 0))
			return;
		removeAllViews();
		this.tabTitles = tabTitles;
		for (String tabTitle : this.tabTitles) {
			addView(createTabView(tabTitle));
		}
		bindTabClicks();
	}

	/**
	 * Only widths computed afterwards use the new count; tabs and the bar already laid out keep
	 * their old sizes.
	 */
	public void setVisibleTabCount(int count) {
		this.visibleTabCount = count;
	}
}
