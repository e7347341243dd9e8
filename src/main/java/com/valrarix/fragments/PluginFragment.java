/*
 * Shows a list of three fixed app entries using PluginAppAdapters. Tapping an entry opens that
 * app's store details page through an ACTION_VIEW intent built from its package name. The
 * connection state is read once when the view is created.
 */
package com.valrarix.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welsatra.secreatelock.ConnectionDetector;
import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.SquareImageView;
import com.valrarix.adapters.PluginAppAdapters;
import com.valrarix.models.PluginAppObj;

import java.util.ArrayList;

public class PluginFragment extends Fragment {

	private Context mContext;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;

	SquareImageView imagWallPaper;
	ImageView imagTheme;
	ListView pluginList;
	PluginAppAdapters mAdapters;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_plugin, container, false);
		mContext = getActivity();
		cd = new ConnectionDetector(getActivity());

		// Read once per view creation. It is not refreshed when the fragment resumes.
		isInternetPresent = cd.isConnectingToInternet();
		Init(v);
		return v;
	}

	private void Init(View v) {
		pluginList = (ListView)v.findViewById(R.id.list_plugin_app);
		mAdapters  = new PluginAppAdapters(mContext);
		pluginList.setAdapter(mAdapters);

		// Final so the click listener can read it later. The adapter holds a copy with the same
		// order, so a tapped position maps to the same entry here.
		final ArrayList<PluginAppObj> pluginAppObjs = new ArrayList<>();

		pluginAppObjs.add(new PluginAppObj("Secret Lock Screen",R.drawable.ic_app1,"com.secretapplock.lockscreen","Customize your lock screen wallpaper with Secret Lock screen!"));
		pluginAppObjs.add(new PluginAppObj("Delete Media Recovery",R.drawable.ic_app2,"com.secretapplock.deletemediarecovery","Recover your deleted all type files."));
		pluginAppObjs.add(new PluginAppObj("HD Gallery",R.drawable.ic_app3,"com.secretapplock.hdgallery","HD Gallery is a powerful iPhone type Gallery."));

		mAdapters.AddAll(pluginAppObjs);

		// Open the Play Store page of the selected app
		pluginList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The package name is appended as the id query parameter of the store details
				// address.
				String url = "https://play.google.com/store/apps/details?id="+pluginAppObjs.get(position).getAppsPackagename();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// startActivity throws ActivityNotFoundException if no installed app can handle
				// the ACTION_VIEW intent.
				startActivity(intent);
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();

	}

}
