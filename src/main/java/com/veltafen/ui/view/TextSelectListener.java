package com.veltafen.ui.view;

/**
 * Implemented by whoever receives the chosen text item.
 */
public interface TextSelectListener {
    /**
	 * 当选中某项时候，调用该方法
	 * 
	 * @param text
	 *            选中项
	 */
	public void onTextSelected(String text);

}
