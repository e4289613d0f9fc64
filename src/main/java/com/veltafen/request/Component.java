package com.veltafen.request;

/**
 * 屏幕组件的标记接口
 *
 */
public interface Component {

}
