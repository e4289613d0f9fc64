package com.veltafen.model.base;

/**
 * 标记接口
 */
public interface Marker {

}
