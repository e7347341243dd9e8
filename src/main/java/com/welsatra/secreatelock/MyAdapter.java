/*
 * Backs MainActivity12's list: each PackageInfoClass becomes a row with its name, its icon and a
 * checkbox that mirrors its status field. AddMydata replaces the whole list, and setSelected
 * changes one item's status and redraws. The checkbox is only written here, never read, so status
 * changes through setSelected or through whoever holds the same objects.
 */
package com.welsatra.secreatelock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cytenia.object.PackageInfoClass;
import com.valrarix.extra.CustomTextView;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

	public MyAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = context;
	}

	ArrayList<PackageInfoClass> data = new ArrayList<PackageInfoClass>();
	LayoutInflater inflater;

	int item_id = 0;

	Context ctx;

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PackageInfoClass getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by their id.
		return 0;
	}

	public void setSelected(int position, boolean status) {
		// ArrayList.addAll copies references, so this changes the same object the caller passed in
		// to AddMydata.
		data.get(position).status = status;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_app, null);

			holder.txtappname = (CustomTextView) convertView.findViewById(R.id.txtappname);
			holder.imgicon = (ImageView) convertView.findViewById(R.id.imgicon);
			holder.tgonoff = (CheckBox) convertView.findViewById(R.id.tgOnOff);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtappname.setText(data.get(position).getAppname());
		holder.imgicon.setImageDrawable(data.get(position).getAppsIcon());
		// The checkbox is set on every bind, so a recycled row never keeps the previous row's
		// checked state.
		holder.tgonoff.setChecked(data.get(position).status);
		return convertView;
	}

	public ArrayList<PackageInfoClass> returndata() {
		return data;
	}

	public void AddMydata(ArrayList<PackageInfoClass> files) {
		// A failure while copying is silently ignored, and the adapter is still notified with
		// whatever data holds.
		try {
			data.clear();
			data.addAll(files);
		} catch (Exception e) {
		}

		notifyDataSetChanged();
	}

	class ViewHolder {
		CustomTextView txtappname;
		ImageView imgicon;
		CheckBox tgonoff;
	}

}
