/*
 * A FrameLayout with only the inflation constructor, adding no behaviour of its own.
 */
package com.welsatra.secreatelock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of each navigation drawer in lay_main1.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
