/*
 * Declares two no-argument notifications, onFinish and onError, to report completion or failure.
 */
package com.veltafen.util;

public interface Callback {

	public void onFinish();

	public void onError();
}
