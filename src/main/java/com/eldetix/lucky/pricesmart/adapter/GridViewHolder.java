/*
 * Holds a grid cell's image, title and caption views for reuse.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView captionView;
}
