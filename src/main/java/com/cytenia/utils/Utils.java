/*
 * Wraps the default SharedPreferences with string and int getters and setters that commit
 * synchronously, and layers Gson serialization of the lock map and daily-app list and PNG/Base64
 * conversion of bitmaps on top of them. The JSON readers take the string rather than a context, so
 * callers fetch it with getFromUserDefaults first. It also sizes a ListView to its full content.
 */
package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrarix.models.DailyAppInfo;
import com.valrarix.models.PackageInfiObj;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * User defaults (strings default "", ints 0) and the JSON and Base64 forms of what is kept in them.
 */
public class Utils {

	/**
	 * Uses the application context so the same preference file is reached whatever context the
	 * caller passes.
	 */
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static void saveToUserDefaults(Context context, String key, String value) {
		// commit() writes before returning, so a read right after, from any component, sees the
		// value; the calling thread blocks while it writes.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getFromUserDefaults(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void saveToUserDefaults1(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static int getFromUserDefaults1(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	/**
	 * Saves the lock map, keyed by package name, under "string_hashmap".
	 */
	public static void SaveData(Context context, HashMap<String, PackageInfiObj> map) {
		saveToUserDefaults(context, "string_hashmap", new Gson().toJson(map));
	}

	public static HashMap<String, PackageInfiObj> GetData(String json) {
		// Null or "", which is what getFromUserDefaults returns for a missing key, yields an empty
		// map instead of parsing.
		if (json == null || json.isEmpty()) {
			return new HashMap<String, PackageInfiObj>();
		}
		// The TypeToken keeps the generic type, so values come back as PackageInfiObj objects
		// rather than generic maps.
		return new Gson().fromJson(json, new TypeToken<HashMap<String, PackageInfiObj>>() {
		}.getType());
	}

	public static void SaveDailyApp(Context context, ArrayList<DailyAppInfo.App_data> list) {
		saveToUserDefaults(context, "staring_daily_applist", new Gson().toJson(list));
	}

	public static ArrayList<DailyAppInfo.App_data> GetDailayApp(String json) {
		return new Gson().fromJson(json, new TypeToken<ArrayList<DailyAppInfo.App_data>>() {
		}.getType());
	}

	public static String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 has no effect; the DEFAULT Base64 output contains
		// line breaks, which decoding with DEFAULT accepts.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap StringToBitMap(String encoded) {
		byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
		// Returns null if the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Gives a ListView inside a ScrollView the height of all its rows, so that it does not scroll
	 * on its own.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView makes the adapter build a fresh row for each
			// measurement.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124; an empty adapter
		// gives 0, the max keeping the divider count from going to −1.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
