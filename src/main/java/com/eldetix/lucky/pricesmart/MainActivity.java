/*
 * Keeps four tab fragments in one container and switches between them by hiding the current one
 * and then showing or adding the chosen one. A tab is created once, so it keeps its views between
 * visits. The static previousFragment and gridFragment are shared with GridFragment. onCreate also
 * starts an update check on a new thread when the network is up, and it offers the rate dialog on
 * one particular launch count.
 */
package com.eldetix.lucky.pricesmart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ToastUtil;
import com.eldetix.lucky.pricesmart.fragment.BrandFragment;
import com.eldetix.lucky.pricesmart.fragment.GridFragment;
import com.eldetix.lucky.pricesmart.fragment.MoreFragment;
import com.eldetix.lucky.pricesmart.fragment.NavigationFragment;
import com.eldetix.lucky.pricesmart.fragment.PriceSmartFragment;

import java.util.Arrays;

/**
 * The four tabs: home, brands, price comparison and more.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * The launch count at which the rate reminder shows.
	 */
	static final int RATE_LAUNCHES = 5;

	/**
	 * The tab fragment shown, which GridFragment.refresh() shows again.
	 */
	public static Fragment previousFragment;

	/**
	 * The open grid page, set by GridFragment; a tab tap removes it.
	 */
	public static GridFragment gridFragment;

	/**
	 * Index i here matches tabViews[i], and showTab relies on that pairing.
	 */
	private final Fragment[] tabs = { new NavigationFragment(), new BrandFragment(),
			new PriceSmartFragment(), new MoreFragment() };

	private View[] tabViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Static fields outlive a recreated activity, so fragments from an earlier instance are
		// dropped before the first showTab.
		previousFragment = null;
		gridFragment = null;
		tabViews = new View[] { findViewById(R.id.tab_home), findViewById(R.id.tab_brand),
				findViewById(R.id.tab_price), findViewById(R.id.tab_more) };
		for (View tab : tabViews) {
			tab.setOnClickListener(this);
		}
		showTab(0);

		if (RequestSigner.isNetworkAvailable(this)) {
			new Thread(new UpdateRunnable(this)).start();
		}
		// The count is stored as a string under num. The dialog shows only when it equals
		// RATE_LAUNCHES: "5" shows it, "6" does not.
		if (Integer.valueOf(LocalStorage.getInstance(getApplicationContext()).getString("num", "0")) == RATE_LAUNCHES) {
			ToastUtil.showDialog(this, getText(R.string.app_name), getText(R.string.rate_msg),
					getText(R.string.confirm), new RateOkListener(this),
					getText(R.string.cancel), new RateCancelListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		// The tapped view's position in tabViews is the tab index; for example, tab_price gives 2.
		showTab(Arrays.asList(tabViews).indexOf(v));
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (gridFragment != null) {
			// A brands grid page came with a back-stack entry; a home one has none to pop.
			getSupportFragmentManager().popBackStack();
			transaction.remove(gridFragment);
			gridFragment = null;
		}
		if (previousFragment != null) {
			transaction.hide(previousFragment);
		}
		// A tab that was added before is only shown again, so its state survives. The first visit
		// adds it to R.id.content.
		if (tabs[index].isAdded()) {
			transaction.show(tabs[index]);
		} else {
			transaction.add(R.id.content, tabs[index]);
		}
		transaction.commit();
		// Recorded so that the next switch knows which tab to hide.
		previousFragment = tabs[index];
		// Only the chosen tab's view is marked selected.
		for (View tab : tabViews) {
			tab.setSelected(tab == tabViews[index]);
		}
	}
}
