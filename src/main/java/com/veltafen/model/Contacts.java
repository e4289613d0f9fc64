/*
 * Groups four mutable records, ComPerson, OrgTree, Organization and Person, as inner classes of
 * Contacts. Each is a bag of private fields with one getter and one setter per field, and none of
 * them checks its input. Because none is static, an instance can only be created through an
 * enclosing Contacts object, for example contacts.new Person(), and it keeps a reference to that
 * object.
 */
package com.veltafen.model;

public class Contacts {
	public class ComPerson {
		private String id;
		private String mail;
		private String name;
		private String type;
		/**
		 * An int that reads 0 until set; the setter accepts any value, negatives included.
		 */
		private int weight;

		public String getId() {
			return id;
		}

		public String getMail() {
			return mail;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public int getWeight() {
			return weight;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMail(String mail) {
			this.mail = mail;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}
	}

	/**
	 * Level, dataCount and the flags are independent, so nothing stops expanded from being true
	 * while hasChild is false, or level from disagreeing with parentOid.
	 */
	public class OrgTree {
		private int dataCount;
		private int level;
		private String name;
		private String oid;
		private String parentOid;
		/**
		 * All six booleans start false, so a freshly built node has checked, expanded and person
		 * all false.
		 */
		private boolean checked;
		private boolean dislay;
		private boolean expanded;
		private boolean hasChild;
		private boolean hasParent;
		private boolean person;

		public int getDataCount() {
			return dataCount;
		}

		public int getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}

		public String getOid() {
			return oid;
		}

		public String getParentOid() {
			return parentOid;
		}

		public boolean isChecked() {
			return checked;
		}

		/**
		 * Under JavaBeans naming, isDislay and setDislay expose a property called dislay, spelled
		 * exactly as the field is.
		 */
		public boolean isDislay() {
			return dislay;
		}

		public boolean isExpanded() {
			return expanded;
		}

		/**
		 * Under JavaBeans naming, isHasChild and isHasParent map to the properties hasChild and
		 * hasParent.
		 */
		public boolean isHasChild() {
			return hasChild;
		}

		public boolean isHasParent() {
			return hasParent;
		}

		public boolean isPerson() {
			return person;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public void setDataCount(int dataCount) {
			this.dataCount = dataCount;
		}

		public void setDislay(boolean dislay) {
			this.dislay = dislay;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}

		public void setHasChild(boolean hasChild) {
			this.hasChild = hasChild;
		}

		public void setHasParent(boolean hasParent) {
			this.hasParent = hasParent;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public void setParentOid(String parentOid) {
			this.parentOid = parentOid;
		}

		public void setPerson(boolean person) {
			this.person = person;
		}
	}

	/**
	 * parentOid is plain text: nothing checks that it names an existing oid, and an Organization
	 * holds no references to its children.
	 */
	public class Organization {
		private String name;
		private String oid;
		private String parentOid;
		private String position;

		public String getName() {
			return name;
		}

		public String getOid() {
			return oid;
		}

		public String getParentOid() {
			return parentOid;
		}

		public String getPosition() {
			return position;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public void setParentOid(String parentOid) {
			this.parentOid = parentOid;
		}

		public void setPosition(String position) {
			this.position = position;
		}
	}

	/**
	 * name, nameLetters, jianPin and quanPin are set one at a time; changing name leaves the other
	 * three unchanged, so callers must update them together.
	 */
	public class Person {
		private String contactOid;
		private String jianPin;
		private String mail;
		private String name;
		private String nameLetters;
		private String oid;
		/**
		 * phone and tel are separate fields with no fallback between them.
		 */
		private String phone;
		private String position;
		private String quanPin;
		private String tel;

		public String getContactOid() {
			return contactOid;
		}

		public String getJianPin() {
			return jianPin;
		}

		public String getMail() {
			return mail;
		}

		public String getName() {
			return name;
		}

		public String getNameLetters() {
			return nameLetters;
		}

		public String getOid() {
			return oid;
		}

		public String getPhone() {
			return phone;
		}

		public String getPosition() {
			return position;
		}

		public String getQuanPin() {
			return quanPin;
		}

		public String getTel() {
			return tel;
		}

		public void setContactOid(String contactOid) {
			this.contactOid = contactOid;
		}

		public void setJianPin(String jianPin) {
			this.jianPin = jianPin;
		}

		public void setMail(String mail) {
			this.mail = mail;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNameLetters(String nameLetters) {
			this.nameLetters = nameLetters;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setQuanPin(String quanPin) {
			this.quanPin = quanPin;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}
	}
}
