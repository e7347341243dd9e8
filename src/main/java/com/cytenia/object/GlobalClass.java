/*
 * One static int, shared process-wide and back to 0 in each new process.
 */
package com.cytenia.object;

/**
 * Process-wide click counter that paces the interstitial ads.
 */
public class GlobalClass {
	public static int globalvar = 0;
}
