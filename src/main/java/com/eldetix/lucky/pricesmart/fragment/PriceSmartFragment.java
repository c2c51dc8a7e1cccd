/*
 * Searches one keyword across three chosen shops and shows each shop's results in its own list
 * column. Each column has a shop button, a result list with its adapter, and a page counter, all
 * linked by the index 0, 1 or 2. A search resets all three columns and starts one
 * PriceSmartSearchTask thread per column. Picking a shop from a button's popup saves the name
 * under shop0, shop1 or shop2 and reruns only that column. Names come from the static shopNames
 * and are turned into ids through MyApp.shopList.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.adapter.XListAdapter;
import com.eldetix.lucky.pricesmart.app.MyApp;
import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.model.Item;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;
import com.eldetix.lucky.pricesmart.data.ToastUtil;
import com.eldetix.lucky.pricesmart.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PriceSmartFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static and shared with the popup listeners and reset tasks. It stays null when the start
	 * gets no shop list, and updateShopButtons and the popup then do nothing.
	 */
	public static String[] shopNames;
	Context context;
	EditText searchEdit;
	Button shop0Button, shop1Button, shop2Button;
	private TextView searchText;
	/**
	 * These are the column indices passed to the search task. The ResetShop tasks use the literals
	 * 0, 1 and 2 for the same columns.
	 */
	private final int shop0Index = 0, shop1Index = 1, shop2Index = 2;
	XListView firstResultList, secondResultList, thirdResultList;
	ArrayList<Item> firstResults = new ArrayList<Item>();
	ArrayList<Item> secondResults = new ArrayList<Item>();
	ArrayList<Item> thirdResults = new ArrayList<Item>();
	XListAdapter firstAdapter = null, secondAdapter = null,
			thirdAdapter = null;
	/**
	 * Each counter holds the next page to request. Each search call passes the current value and
	 * then increments it, so after a fresh search every counter stands at 2.
	 */
	public int page0 = 1, page1 = 1, page2 = 1;
	/**
	 * Holds the last submitted query, trimmed. searchPrices does nothing while it is null or
	 * empty, and it stays null until the search text is first tapped.
	 */
	String keyword = null;
	InputMethodManager inputMethodManager;

	private void postShopUpdate() {
		// new Handler() binds to the looper of the calling thread, here the thread running
		// onCreateView. updateShopButtons therefore runs after initViews has set the buttons and
		// onCreateView has returned.
		Handler h = new Handler();
		h.post(new UpdateShopButtonsTask(this));

	}

	/**
	 * Rounds by adding 0.5 and then truncating. For example, 50 dp at density 1.5 is 75.5, which
	 * becomes 75, and at density 2 it becomes 100.
	 */
	public static int dpToPx(Context c, float dp) {
		float density = c.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Maps a shown shop name to the matching shop's id by comparing against its title. Returns
	 * null when nothing matches, and callers pass that on unchanged.
	 */
	String getShopId(final String name) {
		String ret = null;

		List<Product> l = MyApp.shopList.getProducts();
		// Titles are compared with equals, so matching is exact and case-sensitive, and the first
		// matching product wins.
		for (Product node : l) {
			String s = node.getTitle();
			if (s.equals(name)) {
				ret = node.getId();
				break;
			}
		}

		return ret;
	}

	final void updateShopButtons() {
		if (shopNames == null) {
			return;
		}
		for (String s : shopNames) {
			ResponseLogger.logLine(s);
		}
		// Each button whose text is not a current name, including empty text from storage, is set
		// to shopNames[0]. A button already showing a listed name keeps it.
		if (!Arrays.asList(shopNames).contains(shop0Button.getText())) {
			shop0Button.setText(shopNames[0]);
		}

		if (!Arrays.asList(shopNames).contains(shop1Button.getText())) {
			shop1Button.setText(shopNames[0]);
		}

		if (!Arrays.asList(shopNames).contains(shop2Button.getText())) {
			shop2Button.setText(shopNames[0]);
		}

	}

	private void initViews(View view) {
		searchEdit = (EditText) view.findViewById(R.id.edt_pricesmart);
		searchEdit.setOnKeyListener(new PriceSmartKeyListener(this));
		searchText = (TextView) view.findViewById(R.id.tv_pricesmart);
		searchText.setOnClickListener(this);
		shop0Button = (Button) view.findViewById(R.id.btn0_pricesmart);
		shop1Button = (Button) view.findViewById(R.id.btn1_pricesmart);
		shop2Button = (Button) view.findViewById(R.id.btn2_pricesmart);
		shop0Button.setOnClickListener(this);
		shop1Button.setOnClickListener(this);
		shop2Button.setOnClickListener(this);
		// Restores each button's last picked shop. A missing key gives null, which shows as empty
		// text until updateShopButtons replaces it.
		shop0Button.setText(LocalStorage.getInstance(context).getString(
				"shop0", null));
		shop1Button.setText(LocalStorage.getInstance(context).getString(
				"shop1", null));
		shop2Button.setText(LocalStorage.getInstance(context).getString(
				"shop2", null));

		firstResultList = (XListView) view.findViewById(R.id.xlv_pricesmart0);
		secondResultList = (XListView) view.findViewById(R.id.xlv_pricesmart1);
		thirdResultList = (XListView) view.findViewById(R.id.xlv_pricesmart2);

		// Pull-to-load and pull-to-refresh both start disabled here, even though pull listeners
		// are attached below.
		firstResultList.setPullLoadEnable(false);
		secondResultList.setPullLoadEnable(false);
		thirdResultList.setPullLoadEnable(false);
		firstResultList.setPullRefreshEnable(false);
		secondResultList.setPullRefreshEnable(false);
		thirdResultList.setPullRefreshEnable(false);

		firstResultList.setXListViewListener(new PriceSmartFirstPullListener(this));
		firstResultList.setOnItemClickListener(new PriceSmartFirstItemClickListener(this));

		secondResultList.setXListViewListener(new PriceSmartSecondPullListener(this));
		secondResultList.setOnItemClickListener(new PriceSmartSecondItemClickListener(this));

		thirdResultList.setXListViewListener(new PriceSmartThirdPullListener(this));
		thirdResultList.setOnItemClickListener(new PriceSmartThirdItemClickListener(this));

		// The adapters wrap the result lists themselves, so a column is emptied by clearing its
		// list and calling notifyDataSetChanged.
		firstAdapter = new XListAdapter(context, firstResults);
		secondAdapter = new XListAdapter(context, secondResults);
		thirdAdapter = new XListAdapter(context, thirdResults);
		firstResultList.setAdapter(firstAdapter);
		secondResultList.setAdapter(secondAdapter);
		thirdResultList.setAdapter(thirdAdapter);
	}

	void stopListRefresh(XListView list) {
		list.stopLoadMore();
		list.stopRefresh();
	}


	/**
	 * Holds the popup opened most recently. ShopItemClickListener dismisses it after a pick, and
	 * each showShopPopup call replaces it.
	 */
	PopupWindow shopPopup;

	/**
	 * buttonBackground is a drawable resource id. It sets the popup background and is how
	 * ShopItemClickListener tells which button opened the popup.
	 */
	private void showShopPopup(View view, final int buttonBackground) {
		if (shopNames == null) {
			return;
		}
		View contentView = View.inflate(context, R.layout.pop, null);
		LinearLayout layout = (LinearLayout) contentView
				.findViewById(R.id.pop_ll);
		contentView.setBackgroundResource(buttonBackground);
		for (int i = 0; i < shopNames.length; i++) {
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 50));
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(15);
			textView.setText(shopNames[i]);
			textView.setTextColor(getResources().getColor(R.color.txt_color));
			// Rows alternate between two backgrounds by index parity. Each row's listener keeps
			// its index into shopNames and the drawable id of the button that opened the popup.
			if (i % 2 == 0)
				textView.setBackgroundResource(R.drawable.pop_item1);
			else
				textView.setBackgroundResource(R.drawable.pop_item2);
			textView.setOnClickListener(new ShopItemClickListener(this,
					buttonBackground, i));
			layout.addView(textView);
		}
		shopPopup = new PopupWindow(contentView);
		// The popup is square at three quarters of the screen width, for example 810 by 810 pixels
		// on a 1080-pixel screen, and it drops down below the tapped button.
		shopPopup.setWidth(AppConfig.screenWidth * 3 / 4);
		shopPopup.setHeight(AppConfig.screenWidth * 3 / 4);
		shopPopup.setBackgroundDrawable(new ColorDrawable());
		shopPopup.setOutsideTouchable(true);
		shopPopup.setFocusable(true);
		shopPopup.showAsDropDown(view);
		shopPopup.update();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pricesmart_fragment, container,
				false);
		context = inflater.getContext();
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

		initViews(view);
		// Without network the buttons keep their stored names, because the check against shopNames
		// runs only when the network is up.
		if (!RequestSigner.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, R.string.net_error);
		} else {
			postShopUpdate();
		}
		return view;
	}


	protected void searchPrices(final int shopIndex, final int pageIndex,
			final String shopId) {
		if (!TextUtils.isEmpty(keyword)) {
			// Each accepted call starts its own thread, handing the task this fragment, the page,
			// the shop id and the column index.
			new Thread(new PriceSmartSearchTask(this, pageIndex, shopId, shopIndex)).start();
		}
	}

	Handler handler = new PriceSmartMessageHandler(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn0_pricesmart:
			showShopPopup(v, R.drawable.pop_item_1);
			break;
		case R.id.btn1_pricesmart:
			showShopPopup(v, R.drawable.pop_item_2);
			break;
		case R.id.btn2_pricesmart:
			showShopPopup(v, R.drawable.pop_item_3);
			break;
		case R.id.tv_pricesmart:
			// The keyword is overwritten even when the trimmed text is empty. That empty value
			// then also stops later searchPrices calls, such as those from the reset tasks.
			keyword = searchEdit.getText().toString().trim();
			if (!keyword.isEmpty()) {
				if (!RequestSigner.isNetworkAvailable(context)) {
					ToastUtil.showToast(context, R.string.net_error);
				} else {
					String shopName = shop0Button.getText().toString();

					// All three columns are reset and cleared before any search starts. Each
					// search then requests page 1 and leaves its counter at 2.
					page0 = 1;
					page1 = 1;
					page2 = 1;
					firstResults.clear();
					firstAdapter.notifyDataSetChanged();
					secondResults.clear();
					secondAdapter.notifyDataSetChanged();
					thirdResults.clear();
					thirdAdapter.notifyDataSetChanged();
					searchPrices(shop0Index, page0++, getShopId(shopName));

					shopName = shop1Button.getText().toString();
					searchPrices(shop1Index, page1++, getShopId(shopName));

					shopName = shop2Button.getText().toString();
					searchPrices(shop2Index, page2++, getShopId(shopName));
				}
			}
			// The keyboard is hidden on every tap of the search text, whether or not a search ran.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}

}
