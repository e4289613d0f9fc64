/*
 * Groups three inner holders with public fields and no accessors. Each needs an enclosing
 * OfficeWork to be created; position starts at 0 and checked at false.
 */
package com.veltafen.model;

public class OfficeWork {
	public class Form {
		public String edit;
		public String field;
		public String formula;
		public String name;
		public int position;
		public String type;
		public String value;
	}

	public class Step {
		public String befellowUsers;
		public String name;
		public String oid;
		public String opistemp;
	}

	public class StepPerson {
		public boolean checked;
		public String name;
		public String oid;
	}
}
