/*
 * Builds a FormState from page XML, given either as text or as a DOM node.
 */
package com.veltafen.xml;

import com.veltafen.config.FormState;

import org.w3c.dom.Node;

/** 页面解析器
 */
public interface PageParser {

	public FormState parsePage(String source);

    public FormState parsePage(Node pageNode);

}
