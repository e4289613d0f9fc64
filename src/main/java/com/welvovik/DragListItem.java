package com.welvovik;

/**
 * 可拖拽列表的数据项基类：the type of the rows that a DragAdapter holds and reorders.
 */
public class DragListItem {
}
