/*
 * Abstract adapter for drag-to-reorder rows: each getView inflates the item layout, lets the
 * subclass bind it, then hides the highlighted row's contents and slides neighbouring rows
 * according to the drag direction. The caller's list is the committed order and displayItems is a
 * working copy; a drag calls resetDisplayItems first, reorders the copy with moveItem, and
 * commitDisplayItems writes it back in place.
 */
package com.welvovik;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 拖拽排序Adapter，实现数据定制化.
 *
 * @param <T>
 */
public abstract class DragAdapter<T extends DragListItem> extends BaseAdapter {

	public Context context;

	/***
	 * 布局打气筒
	 */
	private LayoutInflater inflater;

	private int itemLayoutId;

	/**
	 * ViewGroup inside each row whose children are hidden while that row is highlighted.
	 */
	private int groupViewId;

	/**
	 * Position of the dragged row; -1 matches no row, so nothing is hidden.
	 */
	private int highlightPosition = -1;

	/**
	 * getView applies the hiding and the shift animations only while this is true.
	 */
	private boolean animationEnabled = true;

	private DragListener dragListener;

	/**
	 * 绑定Item数据，由外部回调完成绑定
	 * 
	 * @param pos
	 *            当前位置
	 * @param convertView
	 *            当前视图
	 */
	public abstract void bindItemView(int pos, View convertView);

	/**
	 * 外部Item数据源
	 */
	private List<T> items;

	/**
	 * Working order used during a drag; stays empty until resetDisplayItems copies items into it.
	 */
	private ArrayList<T> displayItems = new ArrayList<T>();

	/**
	 * When true, the highlighted row is drawn normally instead of hidden.
	 */
	private boolean highlightLocked = false;

	private boolean layoutPending = true;

	/**
	 * -1 means no shift; 1 slides rows after the highlight up, 0 slides rows before it down.
	 */
	private int moveDirection = -1;

	private int lastPosition = -1;

	private int animOffset;

	private int handleViewId;

	/**
	 * 拖拽专用构造方法。
	 * 必须外部传入：
	 * <ul>
	 * <li>1.context上下文</li>
	 * 
	 * <li>2.datas数据</li>
	 * 
	 * <li>3.itemLayoutId子项布局ID</li>
	 * 
	 * <li>4.groupViewId子项布局所在组ViewGroup ID</li>
	 * 
	 * <li>5.handleViewId子项抓手控件 ID - 设置了此项，用户点击抓手区域才会感知拖拽</li>
	 * </ul>
	 */
	public DragAdapter(Context context, ArrayList<T> datas,
						int itemLayoutId,
						int groupViewId,
						int handleViewId) {
		this.context = context;
		// The list is held by reference, so commitDisplayItems and removeItem change the caller's
		// list.
		this.items = datas;
		this.itemLayoutId = itemLayoutId;
		this.groupViewId = groupViewId;
		this.handleViewId = handleViewId;

		this.inflater = LayoutInflater.from(this.context);
	}

	/* 创建显示view移动动画 */
	private Animation createShiftAnimation(int x, int y) {
		// Slides from the view's own place to an absolute offset in 100 ms; fill-after keeps the
		// row displaced once the animation ends.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(100);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	public void setHighlightPosition(int position) {
		this.highlightPosition = position;
	}

	/**
	 * Moves one element within displayItems by inserting first and then removing the old slot,
	 * shifted past the insertion when needed. E.g. [A,B,C,D,E] from 1 to 3: B is inserted at 4,
	 * then index 1 is removed, giving [A,C,D,B,E]. Equal positions leave the list unchanged.
	 */
	public void moveItem(int fromPosition, int toPosition) {

		T item = getDisplayItem(fromPosition);

		if (fromPosition < toPosition) {

			displayItems.add(toPosition + 1, item);
			displayItems.remove(fromPosition);

		} else {

			displayItems.add(toPosition, item);
			displayItems.remove(fromPosition + 1);

		}
		animationEnabled = true;
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public void setHighlightLocked(boolean highlightLocked) {
		this.highlightLocked = highlightLocked;
	}

	public List<T> getItems() {
		return items;
	}

	public void removeItem(int position) {
		// A null list or a position at or beyond the size is ignored.
		if (items == null || items.size() <= position) {
			return;
		}
		this.items.remove(position);
		notifyDataSetChanged();
	}

	public void setLayoutPending(boolean layoutPending) {
		this.layoutPending = layoutPending;
	}

	public int getHandleViewId() {
		return handleViewId;
	}

	public T getDisplayItem(int position) {
		return displayItems.get(position);
	}

	public DragListener getDragListener() {
		return dragListener;
	}

	/**
	 * Reads the committed order, not the working copy.
	 */
	public T getItemAt(int position) {
		return items.get(position);
	}

	public void resetDisplayItems() {
		displayItems.clear();
		for (T item : items) {
			displayItems.add(item);
		}
	}

	public void setMoveDirection(int direction) {
		this.moveDirection = direction;
	}

	/**
	 * Refills the caller's list in place with the working order; getCount and getItemAt see it
	 * from then on.
	 */
	public void commitDisplayItems() {
		items.clear();
		for (T item : displayItems) {
			items.add(item);
		}
	}

	public void setAnimOffset(int offset) {
		this.animOffset = offset;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so hidden children and animations from an earlier
		// row never carry over.
		convertView = inflater.inflate(itemLayoutId, null);
		bindItemView(position, convertView);

		if (animationEnabled) {

			// Empties the slot under the floating snapshot by clearing the background and hiding
			// every child.
			if (position == highlightPosition && !highlightLocked) {
				//按下去的时候隐藏按下的item的View
				ViewGroup vg = (ViewGroup) convertView.findViewById(groupViewId);
				vg.setBackgroundColor(Color.TRANSPARENT);
				for (int i = 0; i < vg.getChildCount(); i++) {
					vg.getChildAt(i).setVisibility(View.INVISIBLE);
				}
			}

			if (moveDirection != -1) {

				if (moveDirection == 1) {

					if (position > highlightPosition) {
						convertView.startAnimation(createShiftAnimation(0, -animOffset));
					}

				} else if (moveDirection == 0) {

					if (position < highlightPosition) {
						convertView.startAnimation(createShiftAnimation(0, animOffset));
					}
				}
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// The row count comes from the committed list, which has the same size as the working copy
		// during a drag.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
