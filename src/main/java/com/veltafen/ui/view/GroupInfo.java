/*
 * Mutable animation state for one group, shared by the adapter, ExpandAnimation and the listeners;
 * a cachedHeight of -1 means no height is recorded.
 */
package com.veltafen.ui.view;

/**
 * 存储组扩展 动画状态
 */
class GroupInfo {
    boolean animating = false;
    boolean expanding = false;
    int animateFromIndex;
    int cachedHeight = -1;
}
