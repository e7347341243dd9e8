/*
 * Grid adapter that shows one square image per theme drawable id and frames the cell whose
 * position equals the int stored under "valid_teme". Positions double as theme indexes, so the
 * array order must match the saved values.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytenia.utils.Utils;
import com.welsatra.secreatelock.SquareImageView;

/**
 * The theme shapes, one cell each; the saved theme ("valid_teme") is marked with a coloured frame.
 */
public class ThemeListAdapter extends BaseAdapter {
	Context ctx;
	int[] imageId;

	public ThemeListAdapter(Context context, int[] imageId) {
		this.ctx = context;
		this.imageId = imageId;
	}

	@Override
	public int getCount() {
		return imageId.length;
	}

	@Override
	public Object getItem(int position) {
		return imageId[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view by casting, so every convertView this grid hands back must be a
		// SquareImageView.
		SquareImageView image = convertView == null ? new SquareImageView(ctx) : (SquareImageView) convertView;
		image.setPadding(24, 24, 24, 24);
		image.setImageResource(imageId[position]);
		// Read on each bind, so a newly saved value shows once the grid redraws; with nothing
		// stored the read gives 0 and the first cell is marked.
		boolean selected = Utils.getFromUserDefaults1(ctx, "valid_teme") == position;
		image.setSelected(selected);
		image.setBackgroundColor(selected ? Color.parseColor("#FF9800") : Color.parseColor("#607D8B"));
		return image;
	}
}
