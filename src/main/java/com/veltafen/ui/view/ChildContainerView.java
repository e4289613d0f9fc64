/*
 * A plain View, not a ViewGroup, that paints a list of child views stacked top to bottom; the
 * adapter uses it as the single animated row of an expanding or collapsing group. Children are
 * laid out when added and drawn in dispatchDraw, each clipped to its measured height.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Group的子视图容器
 */
class ChildContainerView extends android.view.View {
    /**
     * Filled by addChildView and emptied by clearChildViews; these views are drawn here but never
     * added as real children.
     */
    private List<View> childViews;
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;

    public ChildContainerView(Context context) {
        super(context);
        childViews = new ArrayList<View>();
    }

    public void clearChildViews() {
        childViews.clear();
    }

    /**
     * A null divider is ignored, which leaves any earlier divider and its sizes in place.
     */
    public void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
        if (divider != null) {
            this.divider = divider;
            this.dividerWidth = dividerWidth;
            this.dividerHeight = dividerHeight;
            divider.setBounds(0, 0, dividerWidth, dividerHeight);
        }
    }

    /**
     * The child must already be measured; it is laid out at the container's current width.
     */
    public void addChildView(View childView) {
        childView.layout(0, 0, this.getWidth(), childView.getMeasuredHeight());
        this.childViews.add(childView);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Bounds are set again before drawing because the drawable object is shared with the
        // caller and may have been resized since setDivider.
        if (divider != null) {
            divider.setBounds(0, 0, dividerWidth, dividerHeight);
        }
        int count = childViews.size();
        for (int i = 0; i < count; i++) {
            View childView = childViews.get(i);
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), childView.getMeasuredHeight());
            childView.draw(canvas);
            canvas.restore();
            if (divider != null) {
                divider.draw(canvas);
                canvas.translate(0, dividerHeight);
            }
            // Each row advances the canvas by its measured height, plus the divider height when a
            // divider is set.
            canvas.translate(0, childView.getMeasuredHeight());
        }
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = childViews.size();
        for (int i = 0; i < count; i++) {
            View childView = childViews.get(i);
            childView.layout(l, t, l + childView.getMeasuredWidth(), t + childView.getMeasuredHeight());
        }
    }
}
