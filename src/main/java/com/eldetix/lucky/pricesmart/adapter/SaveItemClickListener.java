/*
 * Fixes a row position at construction, so a click on that row's view reports the position to the
 * adapter's onItemClickListener. That listener must be set before the first click.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.view.View;

/**
 * Hands a click on a row's right area to the adapter's listener, with that row's position.
 */
class SaveItemClickListener implements View.OnClickListener {
	final SaveAdapter adapter;
	private final int position;

	SaveItemClickListener(SaveAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClickListener.onItemClick(v, position);
	}
}
