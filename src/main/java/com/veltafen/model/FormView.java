/*
 * Wraps FormSelect, an inner holder pairing a parameter and value with a checked flag.
 */
package com.veltafen.model;

public class FormView {
	public class FormSelect {
		public boolean checked;
		public String parameter;
		public String value;
	}
}
