/*
 * Reuses the fragment_aboutus layout and sets its header to GONE, which removes it from layout
 * entirely rather than leaving a blank area.
 */
package com.welsatra.secreatelock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * About text in the drawer; the header with its back button belongs to AboutusActivity only.
 */
public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_aboutus, container, false);
		view.findViewById(R.id.lout_header).setVisibility(View.GONE);
		return view;
	}
}
