/*
 * An ExpandableListView that accepts only an AnimatedExpandableListAdapter.
 * expandGroupWithAnimation marks a group in the adapter before expanding it, so the adapter draws
 * its children growing in. setAdapter links the adapter back to this view, which also supplies the
 * animation duration.
 */
package com.veltafen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {
    private static final String TAG = AnimatedExpandableListAdapter.class
            .getSimpleName();


    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    /**
     * Milliseconds, passed to Animation.setDuration by the adapter.
     */
    final int getAnimationDuration() {
        return 300;
    }

    /**
     * On API 14 and later, the last group uses the platform's expandGroup with its animate flag
     * instead. A group whose header row is on screen and reaches the list's getBottom() value or
     * lower is expanded at once, after its cached height is cleared. Any other group is animated
     * from child 0, so all of its children are drawn inside one container.
     */
    @SuppressLint("NewApi")
    public boolean expandGroupWithAnimation(int groupPos) {
        boolean lastGroup = groupPos == adapter.getGroupCount() - 1;
        if (lastGroup && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return expandGroup(groupPos, true);
        } else {
            final int position = getFlatListPosition(getPackedPositionForGroup(groupPos));
            if (position != -1) {
                int visibiablePos = position - this.getFirstVisiblePosition();
                if (visibiablePos < getChildCount()
                        && getChildAt(visibiablePos).getBottom() >= getBottom()) {
                    adapter.resetGroupHeight(groupPos);
                    return expandGroup(groupPos);
                }
            }
            adapter.markGroupExpanding(groupPos, 0);
            return expandGroup(groupPos);
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.setExpandableListView(this);
        } else {
            throw new ClassCastException(adapter.toString()
                    + " must implement AnimatedExpandableListAdapter");
        }
    }

}
