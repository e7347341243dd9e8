/*
 * Fixed string keys, each equal to its own field name.
 */
package com.welsatra.secreatelock;

public class DataBaseField {

	public static final String packagename = "packagename";
	public static final String packageid = "packageid";
	public static final String flag = "flag";
}
