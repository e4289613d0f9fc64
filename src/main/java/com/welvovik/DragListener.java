package com.welvovik;

/**
 * Called once on release, after the new order is committed to items.
 */
public interface DragListener {
	/*
	 * downIndex 按下时的条目下标
	 * upIndex 拖拽条目最终下标
	 * originIndex 拖拽结束时的当前位置
	 * targetIndex 最后执行动画的目标下标
	 */
	public void onDragFinished(int downIndex, int upIndex, int originIndex, int targetIndex);
}
