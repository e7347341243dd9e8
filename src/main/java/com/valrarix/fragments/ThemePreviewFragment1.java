/*
 * Shows a preview with a fixed theme overlay image on top of a wallpaper. The wallpaper is loaded
 * with Glide from the static BackgroundPreviueActivity.imgUrl, which is read when the view is
 * created.
 */
package com.valrarix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsatra.secreatelock.ConnectionDetector;
import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrarix.BackgroundPreviueActivity;

public class ThemePreviewFragment1 extends Fragment {

	private Context mContext;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;

	SquareImageView imagWallPaper;
	ImageView imagTheme;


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
		imagTheme.setImageResource(R.drawable.theme1);

		// thumbnail(0.5f) shows a half-size version first. DiskCacheStrategy.ALL caches both the
		// source and the resized image, so reopening the preview can skip the download.
		Glide.with(mContext).load(BackgroundPreviueActivity.imgUrl)
				.thumbnail(0.5f)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imagWallPaper);

	}


	/**
	 * The text is stored in the arguments Bundle under "msg". Arguments are kept when the system
	 * recreates the fragment.
	 */
	public static ThemePreviewFragment1 newInstance(String text) {

		ThemePreviewFragment1 f = new ThemePreviewFragment1();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
