/*
 * Plain holder with public fields and no constructor; both start as null and 0.
 */
package com.cytenia.object;

/**
 * One drawer entry: its title and its icon's drawable id.
 */
public class OptionMenu {
	public String title;
	public int resource;
}
