/*
 * Single-method callback through which a string result is handed back.
 */
package com.veltafen.net;

public interface StringCallback {
    void onResult(String str);
}
