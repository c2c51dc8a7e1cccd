/*
 * Shows a list of Coupon entries; each row has a title, a time and a right-hand area that gets a
 * fresh click handler on every bind. That handler receives this adapter and the row position, and
 * the listener passed to setOnItemClickListener is stored on the adapter.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.model.Coupon;

import java.util.ArrayList;

public class SaveAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Coupon> items;
	private Context context;
	/**
	 * Package-visible, so classes in this package can read it; it stays null until
	 * setOnItemClickListener is called.
	 */
	ItemClickListener onItemClickListener = null;

	public SaveAdapter(Context context, ArrayList<Coupon> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setOnItemClickListener(ItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SaveViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the row's XML layout params.
			convertView = inflater.inflate(R.layout.save_item, parent, false);
			holder = new SaveViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (SaveViewHolder) convertView.getTag();
		}

		holder.titleView = (TextView) convertView.findViewById(R.id.save_item_txt1);
		holder.subtitleView = (TextView) convertView.findViewById(R.id.save_item_txt2);
		holder.titleView.setText(items.get(position).getTitle());
		holder.subtitleView.setText(items.get(position).getTime());
		holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);
		// A new handler is made on each bind and carries the current position, so a recycled row
		// never reports the position it held before.
		holder.actionLayout.setOnClickListener(new SaveItemClickListener(this, position));

		return convertView;
	}

}
