/*
 * Opens a tapped result from the third list: the item at position in thirdResults has its buy
 * address opened in WebSmartActivity, and a click event is stored with the shop id from
 * shop2Button's text and the item's name.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Item;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;
import com.eldetix.lucky.pricesmart.db.DAO;

class PriceSmartThirdItemClickListener implements AdapterView.OnItemClickListener {
	final PriceSmartFragment fragment;

	PriceSmartThirdItemClickListener(PriceSmartFragment priceSmartFragment) {
		this.fragment = priceSmartFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {
        ResponseLogger.logProducts(fragment.firstResults);
		// The position and thirdResults' size are logged before get, which throws when position is
		// not below that size.
		ResponseLogger.logSection("position =" + position + "\t" + fragment.thirdResults.size());
        final Item item = fragment.thirdResults.get(position);
		Intent intent = new Intent(fragment.context, WebSmartActivity.class);
		// NEW_TASK lets the launch work from fragment.context even when it is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The buy address is the page opened, and it is also logged.
		intent.putExtra("url", item.getBuyUrl());
		fragment.context.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
		// The click is recorded after the launch, with the item name and buy address.
		DAO dao = new DAO(fragment.context);
		dao.addEvent(System.currentTimeMillis(),"搜索结果点击", fragment.getShopId(fragment.shop2Button.getText().
                toString()), item.getName(),item.getBuyUrl());

	}
}
