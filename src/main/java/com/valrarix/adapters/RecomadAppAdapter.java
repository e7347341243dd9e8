/*
 * Shows apps with name, icon and a checkbox using the same row layout as the lockable app list,
 * but without a click handler. The checkbox only mirrors each item's status, which setSelected can
 * change. Icons are fetched from the package manager on each bind, and rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.valrarix.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.welsatra.secreatelock.R;
import com.valrarix.extra.CustomTextView;
import com.valrarix.models.PackageInfiObj;

import java.util.ArrayList;

public class RecomadAppAdapter extends BaseAdapter {
	ArrayList<PackageInfiObj> data = new ArrayList<PackageInfiObj>();
	int item_id = 0;
	LayoutInflater inflater;
	Context ctx;

	public RecomadAppAdapter(Context c) {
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
		return 0;
	}

	class ViewHolder {
		CustomTextView txtappname;
		ImageView imgicon;
		CheckBox tgonoff;
	}

	/**
	 * Changes the status of the item at the given position and redraws, so its checkbox updates.
	 * Nothing is persisted.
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
		// When NameNotFoundException is thrown, icon stays null and the row's image is cleared
		// instead of keeping a recycled icon.
		Drawable icon = null;
		try {
			icon = ctx.getPackageManager().getApplicationIcon(data.get(position).getAppsIcon());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Holder.imgicon.setImageDrawable(icon);

		// The checkbox shows status on every bind, including for recycled rows.
		Holder.tgonoff.setChecked(data.get(position).status);

		return convertView;
	}

	public ArrayList<PackageInfiObj> returndata() {
		return this.data;

	}

	/**
	 * Replaces the whole list with the given items and refreshes the view.
	 */
	public void AddAll(ArrayList<PackageInfiObj> files) {
		try {
			data.clear();
			data.addAll(files);
		} catch (Exception e) {

		}
		notifyDataSetChanged();
	}
}
