package com.veltafen.model;

import java.util.Arrays;
import java.util.List;

public class CRM {

	/** Keys of the request fields that carry typed text; they are sent as typed, "=" and all. */
	private static final List<String> TYPED_KEYS = Arrays.asList("name", "desc", "prompt",
			"shipToAddressRead", "noteRead", "topic", "note", "contentRead");

	public static boolean isTypedText(String key) {
		return TYPED_KEYS.contains(key);
	}

	/**
	 * The nested classes are not static, so each needs an enclosing CRM instance, e.g. crm.new
	 * Customer().
	 */
	public class Customer {
		public String objname;
		public String name;// 客户名称
		public String contact;// 联系人名称
		public String opportunity;// 商机名称
		public String customerId;// customerId
		public String contactId;// contactId
		public String opportunityId; // Opportunity
		public String oid;
		public boolean checked;

		/**
		 * 初始化checkbox false 0表示未勾选 true 1 表示勾选
		 */
		public Customer() {
			this.checked = false;
		}
	}

	public class Form {
		public int position;
		public String name;// 字段表项
		public String field;// 字段名称
		public String value;// 字段值
		public String type;// 字段类型
		public String formula;

	}

	public class FormValue {
		public String value;// 内容
		public String displayName;// 显示名称
	}
}
