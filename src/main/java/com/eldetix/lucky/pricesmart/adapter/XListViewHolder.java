/*
 * Holds a list row's two thumbnails and two text views.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class XListViewHolder {
	ImageView thumbLeft, thumbRight;
	TextView titleView, subtitleView;
}
