/*
 * Feeds a ListView with OptionMenu rows, each showing a title and an icon resource. Rows are
 * inflated from list_item_menu and reused through a ViewHolder stored as the view's tag. addAll
 * replaces the whole list and notifies the view, and each item's id is its position.
 */
package com.welsatra.secreatelock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytenia.object.OptionMenu;
import com.valrarix.extra.CustomTextView;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {

	public class ViewHolder {
		CustomTextView txtappname;
		ImageView imgicon;
	}

	ArrayList<OptionMenu> data = new ArrayList<OptionMenu>();
	LayoutInflater inflater;

	int item_id = 0;

	Context ctx;

	public MenuOptionAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public OptionMenu getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addAll(ArrayList<OptionMenu> files) {

		try {
			// Clearing and then adding replaces the contents; if files is null, addAll throws, the
			// exception is printed, the list stays empty, and the view is still notified.
			data.clear();
			data.addAll(files);

		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		ViewHolder Holder;

		// A fresh row gets its child views looked up once and cached in the tag; a recycled row
		// reuses them.
		if (convertView == null) {
			Holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_menu, null);
			Holder.txtappname = (CustomTextView) convertView.findViewById(R.id.tvOption);
			Holder.imgicon = (ImageView) convertView.findViewById(R.id.ivIcon);
			convertView.setTag(Holder);

		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		// If binding a row fails, the error is printed and a recycled row keeps showing the
		// previous item's title and icon.
		try {
			Log.e("title", ""+data.get(position).title);
			Holder.txtappname.setText(data.get(position).title);
			Holder.imgicon.setImageResource(data.get(position).resource);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}


}
