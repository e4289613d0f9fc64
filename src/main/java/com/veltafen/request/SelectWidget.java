/*
 * Builds a selection component from XML nodes and adds it to a FormState. It reads the label, the
 * class attribute, the options under the select node's first child and an optional action button.
 * Option values and texts go into two parallel lists, so index i in one matches index i in the
 * other. The label's measured width can raise the FormState text size, so that size follows the
 * widest label.
 */
package com.veltafen.request;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 以XML的方式实现的自定义组件之选择器组件(此组件包含了下拉框组件)
 * 
 */
public class SelectWidget implements Component {

	// 界面标签
	private String label;
	// 界面的选择项文本集合
	private List<String> optionTexts = new ArrayList<String>();
	// 界面的选择项值集合
	private List<String> optionValues = new ArrayList<String>();
	/**
	 * Stays empty unless the select node has a class attribute.
	 */
	private String styleClass = "";
	// 是否激活的状态
	private boolean enabled;
	// 选中项目
	private int selectedIndex = -1;
	private String fieldName;
	private String fieldId;
	// 右边的按钮
	private PictureButton action;

	/**
	 * 解析选择项组件标签
	 * 
	 * @param labelNode
	 *            XML中的label节点
	 * @param selectNode
	 *            XML中的select节点
	 * @param actionNode
	 *            XML中的action节点
	 * @param visible
	 *            是否激活
	 * @param hmName
	 *            字段名
	 * @param formState
	 *            用于测量标签宽度并收集解析出的组件
	 */
	@SuppressWarnings("unused")
	public static void parse(Node labelNode, Node selectNode, Node actionNode,
			boolean visible, String hmName, FormState formState) {

		SelectWidget sw = new SelectWidget();
		sw.setEnabled(visible);
		sw.setFieldName(hmName);
		if (labelNode != null) {
			sw.setLabel(ViewUtils.getNodeText(labelNode));
			// With a text size of 100, a label measuring 120 sets the FormState to 120; a label
			// measuring 90 leaves it at 100.
			float labelSize = formState.measureWidth(sw.getLabel());
			if (labelSize > formState.getTextSizePx()) {
				formState.setTextSize(labelSize);
			}
		}

		// 解析输入框的类型
		Node attrNode = selectNode.getAttributes().getNamedItem("class");
		if (attrNode != null) {
			sw.setStyleClass(attrNode.getNodeValue());
		}

		// 解析选择项列表
		Node selectNode0 = (Node) selectNode.getFirstChild();
		String nn = selectNode0.getNodeName();
		// The option container's id becomes the field id, or an empty string when there is none.
		attrNode = selectNode0.getAttributes().getNamedItem("id");
		sw.setFieldId(attrNode != null ? attrNode.getNodeValue() : "");
		NodeList childs = selectNode0.getChildNodes();
		// Every child of the container is read as an option and must carry a value attribute.
		for (int i = 0; i < childs.getLength(); i++) {
			Node tn = childs.item(i);
			nn = tn.getNodeName();
			sw.getOptionValues().add(
					tn.getAttributes().getNamedItem("value").getNodeValue());
			sw.getOptionTexts().add(ViewUtils.getNodeText(tn));
			Node selNode = tn.getAttributes().getNamedItem("selected");
			// Only the exact value "true" selects an option; with several, the last one wins, and
			// with none selectedIndex stays -1.
			if (null != selNode && selNode.getNodeValue().equals("true")) {
				sw.setSelectedIndex(i);
			}
		}

		// 获取右边的按钮
		if (actionNode != null) {
			// The button's label is the action node's text, and its onAction attribute, when
			// present, names the action.
			PictureButton ib = new PictureButton();
			attrNode = actionNode.getAttributes().getNamedItem("onAction");
			if (null != attrNode) {
				ib.setOnAction(attrNode.getNodeValue());
			}
			ib.setLabel(ViewUtils.getNodeText(actionNode));
			sw.setAction(ib);
		}
		formState.addItem(sw);
	}

	public List<String> getOptionTexts() {
		return optionTexts;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setAction(PictureButton action) {
		this.action = action;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<String> getOptionValues() {
		return optionValues;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldId() {
		return fieldId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
}
