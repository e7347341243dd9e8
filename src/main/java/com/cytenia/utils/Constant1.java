/*
 * One static int flag shared process-wide, starting at 0 in each new process.
 */
package com.cytenia.utils;

/**
 * 1 while the rating header is shown over the app list, 0 once it is removed.
 */
public class Constant1 {
	public static int isAddHeaderView = 0;
}
