/*
 * An AdListener that adds no callbacks, only keeping the context passed in for code in this
 * package to use.
 */
package com.welsatra.secreatelock;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * The ad listener the screens extend, made with the context they show in.
 */
public class ToastAdListener extends AdListener {
	Context mContext;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}
}
