/*
 * Backs a list of installed apps, each row showing the app's name, its icon looked up through the
 * package manager, and a checkbox that mirrors the item's lock status. Tapping a row can play a
 * short sound, flips that status, and writes the item into a map of package name to item that
 * Utils saves as JSON under "string_hashmap". A Filter narrows the rows by a case-insensitive
 * substring of the app name. It keeps a snapshot list, ori, so that each new query searches the
 * full set rather than the previous result.
 */
package com.valrarix.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.welsatra.secreatelock.R;
import com.cytenia.utils.Utils;
import com.valrarix.extra.CustomTextView;
import com.valrarix.models.PackageInfiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PackageInfoAdapter extends BaseAdapter implements Filterable {
	/**
	 * The rows currently shown. publishResults replaces this reference, so it can be the filtered
	 * list or the ori snapshot itself.
	 */
	ArrayList<PackageInfiObj> data = new ArrayList<PackageInfiObj>();
	int item_id = 0;
	LayoutInflater inflater;
	Context ctx;

	DataFilter dataFilter;
	/**
	 * Built once, from whatever data held on the first filter call. Later AddAll calls change it
	 * only while data and ori are the same list object.
	 */
	ArrayList<PackageInfiObj> ori;

	public PackageInfoAdapter(Context c) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ctx = c;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PackageInfiObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	class ViewHolder {
		CustomTextView txtappname;
		ImageView imgicon;
		CheckBox tgonoff;
	}

	/**
	 * Changes the in-memory status and redraws, but unlike a row tap it does not touch the saved
	 * map.
	 */
	public void setSelected(int position, boolean status) {
		data.get(position).status = status;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;
		if (convertView == null) {
			Holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_app, null);
			Holder.txtappname = (CustomTextView) convertView
					.findViewById(R.id.txtappname);
			Holder.imgicon = (ImageView) convertView
					.findViewById(R.id.imgicon);
			Holder.tgonoff = (CheckBox) convertView.findViewById(R.id.tgOnOff);
			convertView.setTag(Holder);
		}

		else {
			Holder = (ViewHolder) convertView.getTag();
		}
		Holder.txtappname.setText(data.get(position).getAppname());
		// If the package is not installed, icon stays null, and setImageDrawable(null) clears a
		// recycled row's previous icon.
		Drawable icon = null;
		try {
			icon = ctx.getPackageManager().getApplicationIcon(data.get(position).getAppsIcon());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Holder.imgicon.setImageDrawable(icon);

		Holder.tgonoff.setChecked(data.get(position).status);
		// Toggle the lock state of the app and persist it in the saved map
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The sound plays only when the stored flag reads 0.
				if (Utils.getFromUserDefaults1(ctx, "param_valid_sound")
						== 0) {
					final MediaPlayer mp = MediaPlayer.create(ctx,
							R.raw.lock_sound);
					// the player is freed once the sound has played
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							player.release();
						}
					});
					mp.start();
				}

				// The row's position is captured when the view is bound. The listener is replaced
				// on every getView, so a recycled view always acts on its current row.
				final boolean isChecked = data.get(position).status;

				final String pkname = data.get(position).getAppsPackagename();

				final PackageInfiObj op = data.get(position);

				// Flips the status, so true becomes false and false becomes true.
				// notifyDataSetChanged redraws the checkbox from the new value.
				if (!isChecked) {
					op.setStatus(true);
					notifyDataSetChanged();
				} else {

					op.setStatus(false);
					notifyDataSetChanged();
				}

				// The stored map is read, changed and saved again. put replaces any earlier entry
				// for the same package, so each package keeps at most one record.
				String oldjson = Utils.getFromUserDefaults(ctx,
						"string_hashmap");
				HashMap<String, PackageInfiObj> oldmap = Utils.GetData(oldjson);
				oldmap.put(pkname, op);

				Utils.SaveData(ctx, oldmap);

				// Reads back what was just saved, only to log the size and each entry.
				String json = Utils.getFromUserDefaults(ctx,
						"string_hashmap");
				HashMap<String, PackageInfiObj> map = Utils.GetData(json);
				Log.e("Size", " >>> " + map.size());
				for (Map.Entry<String, PackageInfiObj> entry : map.entrySet()) {
					String key = entry.getKey();

					PackageInfiObj value = entry.getValue();
					Log.e("LOCKDATA", " >>> " + key + " >> " + value);
				}

			}
		});
		return convertView;
	}

	public ArrayList<PackageInfiObj> returndata() {
		return this.data;

	}

	/**
	 * Replaces the contents of whatever list data currently points to. After a filter has run,
	 * that list is not the original backing list.
	 */
	public void AddAll(ArrayList<PackageInfiObj> files) {
		try {
			data.clear();
			data.addAll(files);
		} catch (Exception e) {

		}
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		// One DataFilter is created lazily and reused on every later call.
		if (dataFilter == null) {
			dataFilter = new DataFilter();
			notifyDataSetChanged();
		}
		return dataFilter;
	}

	private class DataFilter extends Filter {


		/**
		 * Runs off the UI thread, as android.widget.Filter does. For example, the query "Cam"
		 * becomes "cam" and matches "Camera" and "Photo Cam".
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			Locale locale = Locale.getDefault();
			constraint = constraint.toString().toLowerCase(locale);
			FilterResults result = new FilterResults();
			if (ori == null) {
				ori = new ArrayList<PackageInfiObj>(data);
			}
			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList<PackageInfiObj> filteredItems = new ArrayList<PackageInfiObj>();
				for (int i = 0, l = ori.size(); i < l; i++) {

					PackageInfiObj nameList = ori.get(i);
					String title = nameList.getAppname();
					// Both sides are lowercased with the same default locale, so matching ignores
					// case.
					if (title.toLowerCase(locale).contains(constraint))
						filteredItems.add(nameList);
				}
				result.count = filteredItems.size();
				result.values = filteredItems;
			} else {
				synchronized (this) {
					result.values = ori;
					result.count = ori.size();
				}
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			Log.e("published", "published");
			Log.i("publish result", "publish result");
			// Runs on the UI thread. From here on, getCount and getView read the filtered list.
			data = (ArrayList<PackageInfiObj>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {

				// With no matches, the list is invalidated rather than just changed.
				notifyDataSetInvalidated();

			}
		}

	}
}
