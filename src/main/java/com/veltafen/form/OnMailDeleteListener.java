/*
 * Receives the position of a mail row whose delete menu was tapped.
 */
package com.veltafen.form;

public interface OnMailDeleteListener {
	
	public void onDelete(int position);
}
