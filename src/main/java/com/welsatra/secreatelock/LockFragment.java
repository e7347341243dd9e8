/*
 * Lists launchable apps in a ListView with a rating header on top. The list comes from a map saved
 * under "string_hashmap" or, when nothing is saved, from a package-manager scan in GetAllAppInfo,
 * which then saves its result. Both paths sort by app name and pass the list to
 * PackageInfoAdapter. The fragment keeps the unfiltered list in mPackInfolist so that closing the
 * search view can restore it after filtering. counterdisplay counts its calls in a shared static
 * field and loads an interstitial ad on every fifth call.
 */
package com.welsatra.secreatelock;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytenia.object.GlobalClass;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valrarix.adapters.PackageInfoAdapter;
import com.valrarix.extra.CustomTextView;
import com.valrarix.models.PackageInfiObj;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockFragment extends Fragment  {

	ListView lvapp;
	PackageInfoAdapter adapter;

	private InterstitialAd interstitialAds;

	ArrayList<PackageInfoClass> listpackage;

	/**
	 * The full sorted list; the search view's close listener feeds it back to the adapter, so it
	 * must never hold a filtered subset.
	 */
	ArrayList<PackageInfiObj> mPackInfolist  = new ArrayList<PackageInfiObj>();
	/**
	 * Maps package name to entry, so each package is stored at most once; GetAllAppInfo fills it
	 * and saves it in onPostExecute.
	 */
	HashMap<String,PackageInfiObj> newMap  = new HashMap<String,PackageInfiObj>();

	RelativeLayout	relReatView;
	View	header;
	CustomTextView	tvGood,tvBad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_applock, container, false);
		// Without this call the fragment gets no onCreateOptionsMenu, and the search view is never
		// added.
		setHasOptionsMenu(true);
		initview(v);

		return v;
	}

	public void initview(View v){
		Log.e("lock app", "lockappfragment");
		listpackage	= new ArrayList<PackageInfoClass>();
		adapter = new PackageInfoAdapter(getActivity());
		lvapp = (ListView) v.findViewById(R.id.list_apps);
		// The header is added before setAdapter, the order that older ListView versions require
		// for header views.
		AddRetingView(lvapp);
		lvapp.setAdapter(adapter);
		String Data = Utils.getFromUserDefaults(getActivity(), "string_hashmap");
		if(!Data.isEmpty()){

			HashMap<String,PackageInfiObj> map = Utils.GetData(Data);
			Log.e("Size", " >>> "+map.size());
			mPackInfolist  = new ArrayList<PackageInfiObj>();

			for (Map.Entry<String,PackageInfiObj> entry : map.entrySet())
			{
				String key		= entry.getKey();
				PackageInfiObj	value	=entry.getValue();
				Log.e("LOCKDATA", " >>> "+key+" >> "+value);
				mPackInfolist.add(value);
			}
			// String.compareTo is case-sensitive, so, for example, "Zoom" sorts before "android".
			Collections.sort(mPackInfolist,new Comparator<PackageInfiObj>() {
				@Override
				public int compare(PackageInfiObj object1,
                                   PackageInfiObj object2) {
					return object1.getAppname().compareTo(object2.getAppname());
				}
			});
			adapter.AddAll(mPackInfolist);
		}else{
			new GetAllAppInfo().execute();
		}
	}

	private void AddRetingView(ListView lvapp) {
		header = getActivity().getLayoutInflater().inflate(R.layout.view_reate_view, null);
		lvapp.addHeaderView(header);
		// The flag mirrors whether the header is in the list: it is set to 1 here and back to 0 in
		// RemoveRetingView.
		Constant1.isAddHeaderView=1;

		tvGood	=	(CustomTextView)header.findViewById(R.id.tv_good);
		tvBad	=	(CustomTextView)header.findViewById(R.id.tv_bad);
		tvGood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens this app's own store page through an ACTION_VIEW intent on an https URL.
				final String appPackageName = getActivity().getApplicationContext().getPackageName();
				String url = "https://play.google.com/store/apps/details?id="
						+ appPackageName;

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		tvBad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("TAG", "onClick: " );
				RemoveRetingView();

			}
		});

	}

	private void RemoveRetingView() {
		// header is null only if AddRetingView never ran, so in that case nothing is removed.
		if (header != null) {
			lvapp.removeHeaderView(header);
		}
		Constant1.isAddHeaderView=0;

	}

	public class GetAllAppInfo extends AsyncTask<String, String, String> {

		/** Taken when the scan starts, so that it still runs and saves after the screen is left. */
		Context context = getActivity().getApplicationContext();

		/**
		 * The scan's own list, handed to the fragment in onPostExecute, so that a search closed
		 * during the scan never gets it half-built.
		 */
		ArrayList<PackageInfiObj> mPackInfolist;

		public GetAllAppInfo() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The fragment's list is replaced only in onPostExecute, so searches that run during the
			// scan still see the old list.
			mPackInfolist= new ArrayList<PackageInfiObj>();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The query returns one entry per launcher activity, so an app with two launcher
			// activities comes back twice; the name check below keeps only the first.
			List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities( mainIntent, 0);
			for(int i=0;i<pkgAppsList.size();i++){
				String appname=pkgAppsList.get(i).activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
				String appPackage=pkgAppsList.get(i).activityInfo.applicationInfo.packageName;

				// appAppName is the label stored in the entry, while appname from loadLabel is
				// used only for the duplicate check.
				String appAppName = "???";
				if (pkgAppsList.get(i) != null) {
					appAppName = context.getPackageManager()
							.getApplicationLabel(pkgAppsList.get(i).activityInfo.applicationInfo).toString();
				}

				File filesize =  new File(pkgAppsList.get(i).activityInfo.applicationInfo.publicSourceDir);
				// Integer division truncates: a 5.9 MB APK is recorded as "5 MB", and anything
				// under 1 MB as "0 MB".
				long size= filesize.length()/1024/1024;

				// Entries are matched by label, ignoring case, with a linear scan of the list so
				// far; two packages with the same label therefore yield only the first.
				boolean isNewApp=true;
				for(int j=0;j<mPackInfolist.size();j++){
					PackageInfiObj duplicateinfo	=mPackInfolist.get(j);
					if(duplicateinfo.getAppname().equalsIgnoreCase(appname)){
						isNewApp=false;
						break;
					}
				}
				PackageInfiObj		packageinfo=new PackageInfiObj();
				Log.e("ADDAPP>>>>>>>>>>", " >>> "+i);
				if(isNewApp){
					packageinfo.setAppname(appAppName);
					packageinfo.setAppsPackagename(appPackage);
					packageinfo.setAppsIcon(appPackage);
					packageinfo.setAppsSize(size+" MB");
					packageinfo.setStatus(false);
					packageinfo.setAppType(1);
					packageinfo.setAppViewType(0);
					mPackInfolist.add(packageinfo);
					newMap.put(packageinfo.getAppsPackagename(),packageinfo);
				}


			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Saving happens only after the scan completes, so the next time this fragment is
			// created it takes the saved-data path instead of scanning.
			Utils.SaveData(context, newMap);

			Collections.sort(mPackInfolist,new Comparator<PackageInfiObj>() {
				@Override
				public int compare(PackageInfiObj object1, PackageInfiObj object2) {
					return object1.getAppname().compareTo(object2.getAppname());
				}
			});

			LockFragment.this.mPackInfolist = mPackInfolist;
			adapter.AddAll(mPackInfolist);
		}
	}

	private SearchView searchView	=	null;
	private SearchView.OnQueryTextListener		queryTextListener;
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_search, menu);
		final SearchManager		searchManager	=	(SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);
		// Both branches look up the action_search item and cast its action view to the support
		// SearchView; only the way the view is fetched differs.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			MenuItem searchMenuItem	=	menu.findItem(R.id.action_search);
			searchView				=	(SearchView)MenuItemCompat.getActionView(searchMenuItem );
		} else {
			MenuItem searchMenuItem	=	menu.findItem(R.id.action_search);
			searchView				=	(SearchView)searchMenuItem.getActionView();
		}
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		searchView.setIconifiedByDefault(true);

		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Closing the search puts the full list back into the adapter; returning false
				// lets SearchView carry out its default close behaviour.
				adapter.AddAll(mPackInfolist);
				return false;
			}
		});

		queryTextListener	=	new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String newText) {
				// Both submitting and every text change run the adapter's filter, so the list
				// follows each keystroke.
				adapter.getFilter().filter(newText);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				adapter.getFilter().filter(newText);
				return true;
			}
		};

		searchView.setOnQueryTextListener(queryTextListener);
	}

	public void counterdisplay(){
		// The count lives in a static field shared beyond this fragment; the modulo means an ad is
		// requested on the 5th, 10th, 15th call and so on.
		GlobalClass.globalvar=GlobalClass.globalvar+1;
		Log.e("counter value", GlobalClass.globalvar+"");
		if((GlobalClass.globalvar%5)==0){
			interstitialAds=new InterstitialAd(getActivity());
			interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
			interstitialAds.loadAd(new AdRequest.Builder().build());
			// Loading is asynchronous, so the ad is shown from onAdLoaded; a failed load shows
			// nothing.
			interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAds.isLoaded()) {
						interstitialAds.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}

	}
}
