package com.eldetix.lucky.pricesmart.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Item;
import com.eldetix.lucky.pricesmart.db.DAO;

/**
 * Opens a tapped first-list result and records the click against shop 0's id.
 */
class PriceSmartFirstItemClickListener implements AdapterView.OnItemClickListener {
	final PriceSmartFragment fragment;

	PriceSmartFirstItemClickListener(PriceSmartFragment priceSmartFragment) {
		this.fragment = priceSmartFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {
		// position is used directly as an index into firstResults.
		final Item item = fragment.firstResults.get(position);
		Intent intent = new Intent(fragment.context, WebSmartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The buy address is the page opened, and the same value is logged below.
		intent.putExtra("url", item.getBuyUrl());
		fragment.context.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
		// The click is recorded after the launch, with the item name and buy address.
		DAO dao = new DAO(fragment.context);
		dao.addEvent(System.currentTimeMillis(),"搜索结果点击", fragment.getShopId(fragment.shop0Button.getText().
                toString()), item.getName(),item.getBuyUrl());
	}
}
