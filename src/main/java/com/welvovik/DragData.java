/*
 * Serializable holder for one arbitrary object, set to the pressed item.
 */
package com.welvovik;

import java.io.Serializable;

public class DragData implements Serializable {

	/* 自定义的数据包 */
	public Object data;

	public DragData() {
	}

}
