/*
 * Holds a coupon row's two text views and its clickable right area.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SaveViewHolder {
	TextView titleView, subtitleView;
	RelativeLayout actionLayout;
}
