/*
 * Supplies a grid of drawable resources, where each item is the resource id at its position, shown
 * in a square ImageView.
 */
package com.torravia.watermark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** One image a drawable id, in the array's order. */
public class GridAdapter extends BaseAdapter {

	private final int[] drawables;
	private final Context context;

	public GridAdapter(int[] drawables, Context context) {
		this.drawables = drawables;
		this.context = context;
	}

	@Override
	public int getCount() {
		return drawables.length;
	}

	@Override
	public Object getItem(int position) {
		return drawables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// This is 64 dp in pixels, so at density 2.0 each cell is 128 by 128.
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			// FIT_CENTER keeps the whole drawable visible inside the square.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(drawables[position]);
		return imageView;
	}
}
