/*
 * Single-method callback that receives a result object of any type.
 */
package com.veltafen.ui.crm;

/**
 * 用于返回业务处理结果的数据
 */
public interface ResultCallback {
    void onResult(Object obj);
}
