/*
 * Same preview as ThemePreviewFragment1, using the same layout and wallpaper source but the second
 * theme image. It also sets the theme image again on every resume.
 */
package com.valrarix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.welsatra.secreatelock.ConnectionDetector;
import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrarix.BackgroundPreviueActivity;

public class ThemePreviewFragment2 extends Fragment {

	private Context mContext;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;

	SquareImageView imagWallPaper;
	ImageView imagTheme;
	ListView mDailylist;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_theme_preview1, container, false);
		mContext = getActivity();
		cd = new ConnectionDetector(getActivity());

		isInternetPresent = cd.isConnectingToInternet();
		Init(v);
		return v;
	}

	private void Init(View v) {
		imagWallPaper = (SquareImageView)v.findViewById(R.id.iv_wallpaper);
		imagTheme = (ImageView)v.findViewById(R.id.iv_theme);
		imagTheme.setImageResource(R.drawable.theme2);

		// The wallpaper address is read from the static field when the view is built, so a later
		// change to imgUrl shows only after the view is recreated.
		Glide.with(mContext).load(BackgroundPreviueActivity.imgUrl)
				.thumbnail(0.5f)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imagWallPaper);

	}


	/**
	 * The text goes into the arguments Bundle under "msg", which the system keeps across fragment
	 * recreation.
	 */
	public static ThemePreviewFragment2 newInstance(String text) {

		ThemePreviewFragment2 f = new ThemePreviewFragment2();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so imagTheme has already been found by Init and is set
		// again here.
		imagTheme.setImageResource(R.drawable.theme2);
	}

}
