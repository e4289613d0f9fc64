/*
 * Routes a tap on a row's detail text to one of the adapter's open methods, chosen by the
 * adapter's mode and this row's position.
 */
package com.veltafen.form;

import android.view.View;

class DetailClickListener2 implements View.OnClickListener {

	final CrmShowAdapter2 adapter;
	private final int position;

	DetailClickListener2(CrmShowAdapter2 adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}

	/**
	 * Mode is read at click time; a mode other than 0 or 1, or a position other than 0 or 1, does
	 * nothing.
	 */
	public void onClick(View view) {
		if (this.adapter.mode == 0) {
			if (this.position == 0) // 基本信息
				this.adapter.openBasicInfoEdit();
			else if (this.position == 1) // 更多信息
				this.adapter.openOtherInfoEdit();
		} else if (this.adapter.mode == 1)
			if (this.position == 0) // 基本信息
				this.adapter.openBasicInfoRead();
			else if (this.position == 1) // 更多信息
				this.adapter.openOtherInfoRead();
	}

}
