/*
 * Lists the saved favourites in a SwipeListView. Row taps go to SaveItemClickListener, and the
 * adapter's own item clicks go to SaveDeleteListener.
 */
package com.eldetix.lucky.pricesmart;

import android.app.Activity;
import android.os.Bundle;

import com.eldetix.lucky.pricesmart.adapter.SaveAdapter;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.model.Coupon;
import com.eldetix.lucky.pricesmart.widget.SwipeListView;

import java.util.ArrayList;

/**
 * The favourites, read again from the database each time the page shows.
 */
public class SaveActivity extends Activity {
	DAO dao;
	/**
	 * The adapter holds this same list object, so onResume refills it in place instead of
	 * replacing it.
	 */
	ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	SaveAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		dao = new DAO(getApplicationContext());
		adapter = new SaveAdapter(this, coupons);
		adapter.setOnItemClickListener(new SaveDeleteListener(this));
		SwipeListView list = (SwipeListView) findViewById(R.id.save_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SaveItemClickListener(this));
		findViewById(R.id.save_back).setOnClickListener(new SaveBackListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first means each favourite appears once, however often the page resumes.
		coupons.clear();
		coupons.addAll(dao.loadFavourites());
		adapter.notifyDataSetChanged();
	}
}
