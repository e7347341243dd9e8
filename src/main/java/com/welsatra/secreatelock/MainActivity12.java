/*
 * Shows launchable apps with a checkbox each, where a checked box means a row with flag 1 exists
 * for that package in the "getapppackage" table. GetAppsInfo builds the list off the main thread,
 * reads each app's checked state from that table and hands the list to MyAdapter. Tapping a row
 * inserts or deletes the table row and flips the checkbox to match. While the activity is started,
 * it runs AppService and shows a toast for each MY_ACTION broadcast it receives.
 */
package com.welsatra.secreatelock;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.cytenia.object.PackageInfoClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity12 extends FragmentActivity {
	
	ListView list_app;
	MyAdapter adapter;
	CheckBox tgonoff;

	ArrayList<PackageInfoClass> listpackage;

	@Override
	protected void onStart() {
		// A new receiver is registered on every onStart and unregistered in onStop, so each
		// registration is paired with exactly one removal.
		myReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppService.MY_ACTION);
		registerReceiver(myReceiver, intentFilter);
		Intent myIntent = new Intent(MainActivity12.this, AppService.class);
		// The service is also started in onCreate; repeated startService calls reach the running
		// service's onStartCommand rather than creating a second instance.
		startService(myIntent);
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(myReceiver);
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_apps);
		Intent in=new Intent(this,AppService.class);
		startService(in);
		listpackage	= new ArrayList<PackageInfoClass>();
		adapter = new MyAdapter(getApplicationContext());
		tgonoff=(CheckBox)findViewById(R.id.tgOnOff);
		list_app = (ListView) findViewById(R.id.list_apps);
		list_app.setOnItemClickListener(mItemClickListener);
		list_app.setAdapter(adapter);
		new GetAppsInfo().execute();
	}

	AdapterView.OnItemClickListener mItemClickListener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

			// The item's current status decides the action: unchecked rows get inserted, checked
			// rows get deleted.
			boolean isChecked=adapter.getItem(position).status;

			if(!isChecked){
				ContentValues contentValues	=	new ContentValues();
				contentValues.put(DataBaseField.packagename, adapter.getItem(position).getAppsPackagename());
				contentValues.put(DataBaseField.flag, "1");

				DataBase dataBase=new DataBase(getApplicationContext());
				dataBase.open();
				// The checkbox turns on only when insert does not return -1, so a failed insert
				// leaves the row unchecked.
				if(dataBase.insert("getapppackage",contentValues)!= -1){
					adapter.setSelected(position, true);
					Log.e("", "Insert Method");
				}else{
					Log.e("", "Fail");
				}
				dataBase.close();
			}else{
				DataBase dataBase=new DataBase(getApplicationContext());
				dataBase.open();
				// sqlEscapeString quotes the package name so that it can be placed directly inside
				// the where clause.
				String where="packagename="+DatabaseUtils.sqlEscapeString(adapter.getItem(position).getAppsPackagename())+" and flag=1";
				dataBase.delete("getapppackage", where);
				dataBase.close();
				Log.e("", "Delete Method");
				// On delete, the checkbox is cleared whatever the delete actually removed.
				adapter.setSelected(position, false);
			}
		}
	};

	public class GetAppsInfo extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The list is rebuilt on every run, assigned on the background thread and read in
			// onPostExecute.
			listpackage= new ArrayList<PackageInfoClass>();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities( mainIntent, 0);
			DataBase dataBase=new DataBase(getApplicationContext());
			dataBase.open();
			for(int i=0;i<pkgAppsList.size();i++){
				String appname=pkgAppsList.get(i).activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
				String pname =pkgAppsList.get(i).activityInfo.packageName;
				Drawable icon=pkgAppsList.get(i).activityInfo.applicationInfo.loadIcon(getPackageManager());

				boolean isNewApp=true;

				for(int j=0;j<listpackage.size();j++){
					PackageInfoClass duplicateinfo	=listpackage.get(j);
					if(duplicateinfo.getAppname().equalsIgnoreCase(appname)){
						isNewApp=false;
						break;
					}
				}

				// One fixed package name is left out of the list, matched while ignoring case.
				if(!pname.equalsIgnoreCase("com.wp.packagelist")) {
					if(isNewApp){
						PackageInfoClass packageinfo	=	new PackageInfoClass();
						packageinfo.setAppname(appname);
						packageinfo.setAppsPackagename(pname);
						packageinfo.setAppsIcon(icon);
						listpackage.add(packageinfo);
						// Runs one query per listed app, and each cursor is closed right after its
						// count is read.
						Cursor cursor=dataBase.fetch("getapppackage", "packagename="+DatabaseUtils.sqlEscapeString(pname)+" AND flag=1");
						if(cursor!=null && cursor.getCount()>0){
							packageinfo.status=true;
						}else{
							packageinfo.status=false;
						}
						if(cursor!=null){
							cursor.close();
						}
					}
				}
			}
			dataBase.close();
			// Sorting is done here, off the main thread, so onPostExecute only has to pass the
			// list to the adapter.
			Collections.sort(listpackage,new Comparator<PackageInfoClass>() {
				@Override
				public int compare(PackageInfoClass object1, PackageInfoClass object2) {
					return object1.getAppname().compareTo(object2.getAppname());
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			adapter.AddMydata(listpackage);
		}
	}

	MyReceiver myReceiver;

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String datapassed = intent.getStringExtra("DATAPASSED");
			Toast.makeText(MainActivity12.this, "Triggered by Service!\n"
							+ "Data passed: " + datapassed, Toast.LENGTH_LONG).show();
		}
	}
}
