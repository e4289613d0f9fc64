/*
 * One parsed upload row: a key, a value and an integer count.
 */
package com.veltafen.request;

public class UploadEntry {
	public String key;
	public String value;
	public int count;
}
