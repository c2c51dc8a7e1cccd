/*
 * Deletes a saved coupon when the delete control on its row is tapped.
 */
package com.eldetix.lucky.pricesmart;

import android.view.View;

import com.eldetix.lucky.pricesmart.adapter.ItemClickListener;
import com.eldetix.lucky.pricesmart.data.ToastUtil;

class SaveDeleteListener implements ItemClickListener {
    final SaveActivity activity;

    SaveDeleteListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The database row goes first because its id is read from the list entry at this position,
        // which the next line removes.
        activity.dao.deleteFavourite(activity.coupons.get(position).getId());
        activity.coupons.remove(position);
        activity.adapter.notifyDataSetChanged();
        ToastUtil.showToast(activity.getApplicationContext(), R.string.del);
    }
}
