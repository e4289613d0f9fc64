package com.veltafen.ui;

/**
 * 销毁activity
 */
public interface ActivityFinisher {
    /**
     * 销毁所有activity
     */
    public void finishAll();
}
