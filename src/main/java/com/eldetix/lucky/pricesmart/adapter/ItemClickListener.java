/*
 * Callback that reports a click on a row's view and its position.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(View view, int position);
}
