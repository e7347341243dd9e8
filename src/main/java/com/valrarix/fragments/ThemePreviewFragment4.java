/*
 * A preview page that takes ThemePreviewFragment1's layout and behaviour and only swaps the theme
 * image.
 */
package com.valrarix.fragments;

import android.os.Bundle;

import com.welsatra.secreatelock.R;

/**
 * Preview page for theme4: the first preview's page with the theme4 overlay.
 */
public class ThemePreviewFragment4 extends ThemePreviewFragment1 {

	/**
	 * Stores text in the arguments under "msg". Arguments persist when the fragment is recreated.
	 */
	public static ThemePreviewFragment4 newInstance(String text) {

		ThemePreviewFragment4 f = new ThemePreviewFragment4();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after the parent's onResume, so this image replaces any image the parent puts in
		// imagTheme there.
		imagTheme.setImageResource(R.drawable.theme4);
	}

}
