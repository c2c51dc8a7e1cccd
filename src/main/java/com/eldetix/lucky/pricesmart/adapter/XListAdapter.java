/*
 * Binds Item entries to list rows that show a thumbnail, the name and a price that is either text
 * or an image. Every image goes through the shared ImageLoader with a single placeholder drawable,
 * so a row shows that drawable until its own image arrives.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.model.Item;

import java.util.ArrayList;

public class XListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Item> items;
	private DisplayImageOptions imageOptions;
	private Context context;

	public XListAdapter(Context context, ArrayList<Item> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		// The same placeholder covers three cases: while loading, when the URI is empty or null,
		// and when the load fails; caching and RGB_565 decoding match the grid cells.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.base_article_bigimage).showImageForEmptyUri(R.drawable.base_article_bigimage).showImageOnFail(R.drawable.base_article_bigimage).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
		Item item = items.get(position);
		XListViewHolder holder;
		if (convertView == null) {
			// Inflating without a parent means the XML root's layout params are not applied to the
			// row.
			convertView = inflater.inflate(R.layout.xlistview_item, null);
			holder = new XListViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (XListViewHolder) convertView.getTag();
		}

		holder.thumbLeft = (ImageView) convertView.findViewById(R.id.img_xlistview_item_1);
		holder.thumbRight = (ImageView) convertView.findViewById(R.id.img_xlistview_item_2);
		holder.titleView = (TextView) convertView.findViewById(R.id.tv_xlistview_txt1);
		holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_xlistview_txt2);
		// The left thumbnail is loaded on every bind, whatever the price mode.
		ImageLoader.getInstance().displayImage(item.getThumb(), holder.thumbLeft, imageOptions);
		// 非"0"时作为图片地址加载，否则作为文字显示
		if(!item.getIsImagePrice().equals("0")){
			// Both branches set the visibility of both price views, so a recycled row left in the
			// other mode is corrected; a flag of "1", for instance, hides the text and loads the
			// price string as an image URI.
			holder.titleView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(item.getPrice(), holder.thumbRight, imageOptions);
			holder.thumbRight.setVisibility(View.VISIBLE);
		}else{
			holder.thumbRight.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.getPrice());
		}
		holder.subtitleView.setText(item.getName());
		return convertView;
	}

}
