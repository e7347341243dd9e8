/*
 * Shows a fixed list of other apps, each row with a name, a drawable icon and a description from a
 * PluginAppObj. Rows are recycled with a ViewHolder kept in the view's tag, and AddAll replaces
 * the whole list and then triggers a redraw.
 */
package com.valrarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welsatra.secreatelock.R;
import com.valrarix.extra.CustomTextView;
import com.valrarix.models.PluginAppObj;

import java.util.ArrayList;

public class PluginAppAdapters extends BaseAdapter {
	/**
	 * The backing list. getCount, getItem and getView all index into it directly.
	 */
	ArrayList<PluginAppObj> data = new ArrayList<PluginAppObj>();
	int item_id = 0;
	LayoutInflater inflater;
	Context ctx;

	public PluginAppAdapters(Context c) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ctx = c;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PluginAppObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		CustomTextView txtappname,txtappdescription;
		ImageView imgicon;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;
		// A new row is inflated only when there is no view to recycle. Its child views are looked
		// up once and cached in the tag.
		if (convertView == null) {
			Holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_plugin_app_view, null);
			Holder.txtappname = (CustomTextView) convertView
					.findViewById(R.id.txtappname);
			Holder.txtappdescription = (CustomTextView) convertView
					.findViewById(R.id.txt_app_description);
			Holder.imgicon = (ImageView) convertView
					.findViewById(R.id.imgicon);
			convertView.setTag(Holder);
		}

		else {
			Holder = (ViewHolder) convertView.getTag();
		}
		Holder.txtappname.setText(data.get(position).getAppname());
		// The icon here is a drawable resource id, not one fetched from the package manager.
		Holder.imgicon.setImageResource(data.get(position).getAppsIcon());
		Holder.txtappdescription.setText(data.get(position).getAppDescription());
		return convertView;
	}

	public ArrayList<PluginAppObj> returndata() {
		return this.data;

	}

	/**
	 * Clears the list and copies the given items in their order, so positions match the caller's
	 * list.
	 */
	public void AddAll(ArrayList<PluginAppObj> files) {
		try {
			data.clear();
			data.addAll(files);
		} catch (Exception e) {

		}
		notifyDataSetChanged();
	}
}
