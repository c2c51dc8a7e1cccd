/*
 * Binds a list of Product entries to square grid cells, each showing a caption, a title text and
 * an optional image loaded through the shared ImageLoader. getView inflates or reuses a cell,
 * sizes it to the width read once from preferences, then fills it. When an image load finishes,
 * ImageLoadListener hides the title so the image takes its place.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.model.Product;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;
	private ArrayList<Product> goods;
	/**
	 * Side length in pixels for every cell, read from the "width" key of the "pricesmart"
	 * preferences; it is 0 when that key has never been stored.
	 */
	private int itemWidth;

	public GridAdapter(Context context, ArrayList<Product> goods) {
		this.goods = goods;
		this.inflater = LayoutInflater.from(context);
		// Caches each image in memory and on disk and decodes it as RGB_565, two bytes per pixel,
		// with no placeholder images.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		SharedPreferences sharedPrefs = context.getSharedPreferences("pricesmart", Service.MODE_PRIVATE);
		itemWidth = sharedPrefs.getInt("width", 0);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and shift when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Product product = goods.get(position);
		GridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.night_item, null);
			holder = new GridViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// Inflating with a null parent drops the XML root's layout params, so each bind sets a
		// square itemWidth by itemWidth size; with a width of 300, every cell is 300 by 300
		// pixels.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

		holder.titleView = (TextView) convertView.findViewById(R.id.grid_windowTitle);
		holder.titleView.setText(product.getWindowTitle());
		// A reused cell may have had its title hidden by an earlier completed load, so the title
		// is shown again before any new load starts.
		holder.titleView.setVisibility(View.VISIBLE);
		holder.imageView = (ImageView) convertView.findViewById(R.id.grid_img);
		// Only a non-empty value is loaded as an image URI; otherwise the title text stays
		// visible, and a recycled cell drops its earlier image and pending load.
		if (!TextUtils.isEmpty(product.getImage())) {
			ImageLoader.getInstance().displayImage(product.getImage(), holder.imageView, imageOptions, new ImageLoadListener(holder.titleView));
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			holder.imageView.setImageDrawable(null);
		}
		holder.captionView = (TextView) convertView.findViewById(R.id.grid_title);
		holder.captionView.setText(product.getTitle());

		return convertView;
	}

}
