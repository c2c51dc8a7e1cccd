/*
 * Shows the navigation home page, which has a header ViewPager with indicator dots, a column of
 * brand sections and a footer bar, and reacts to taps on product grid items. On creation it starts
 * a background refresh thread if the network is up, then draws whatever page is cached in
 * b2cHomePage.xml. onResume starts another refresh. The refresh task and the message handler are
 * both built with this fragment. A tap opens a grid fragment, a web page or an attachment popup,
 * depending on the tapped product's attachments, and logs an event through DAO.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.adapter.GridAdapter;
import com.eldetix.lucky.pricesmart.adapter.ViewPagerAdapter;
import com.eldetix.lucky.pricesmart.adapter.ViewPagerListener;
import com.eldetix.lucky.pricesmart.app.MyApp;
import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.model.Attachment;
import com.eldetix.lucky.pricesmart.model.Brand;
import com.eldetix.lucky.pricesmart.model.HomePage;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.model.ProductCategory;
import com.eldetix.lucky.pricesmart.model.ProductList;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;
import com.eldetix.lucky.pricesmart.data.ToastUtil;
import com.eldetix.lucky.pricesmart.data.XmlParser;
import com.eldetix.lucky.pricesmart.widget.GridSectionView;
import com.eldetix.lucky.pricesmart.widget.NavBar;

import java.util.ArrayList;

public class NavigationFragment extends Fragment implements AdapterView.OnItemClickListener {

	Context context;
	ViewPager viewPager;
	LinearLayout indicatorLayout, navLayout;
	/**
	 * These hold the data of the last rendered page. addSections reads sectionList directly
	 * instead of taking it as a parameter, so sectionList must be set before it is called.
	 */
	ArrayList<Brand> sectionList = null;
	ArrayList<ProductCategory> headerItems = null;
	ProductList footerSection = null;
	HomePage navData = null;
	LinearLayout footerLayout = null;

	public Handler handler = new NavigationMessageHandler(this);

	/**
	 * Each call starts a new thread. onCreateView and onResume both call it, so a first display
	 * with the network up starts two refresh threads.
	 */
	private void fetchData() {
		new Thread(new NavigationRefreshTask(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.navigation_fragment, container,
				false);
		context = inflater.getContext();
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);

		indicatorLayout = (LinearLayout) view.findViewById(R.id.viewGroup);

		footerLayout = (LinearLayout) view.findViewById(R.id.footer);
		navLayout = (LinearLayout) view.findViewById(R.id.nav_ll);

		// Without network only a toast is shown, and the cached page below is still drawn.
		if (!RequestSigner.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, R.string.net_error);
		} else {
			fetchData();
		}
		// The cache is read on this thread right after the refresh starts, so the cached page
		// appears without waiting for the network.
		loadHomePage();
		return view;
	}

	@Override
	public void onResume() {
		ResponseLogger.logLine("onResume Navigation");
		if (!RequestSigner.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, R.string.net_error);
		} else {
			fetchData();
		}
		super.onResume();
	}

	private void loadHomePage() {

		LocalStorage storage = LocalStorage.getInstance(context);
		String data = storage.readFile("b2cHomePage.xml");
		// A missing or empty cache skips rendering, and the views stay as inflated.
		if (!TextUtils.isEmpty(data)) {
			try {
				// Any exception from parsing or rendering is caught below and only printed, so a
				// partial page can remain. For example, a failure in addSections leaves the header
				// pager already set up.
				navData = XmlParser.parseResponse(data);
				sectionList = navData.getBrands();
				headerItems = navData.getSections();
				footerSection = navData.getProductList();
				// An empty header list leaves the pager and dots as inflated instead of hiding
				// them.
				if (!headerItems.isEmpty()) {
					ResponseLogger.logLine("add headersections");
					setupHeaderPager(headerItems);
				}
				if (!sectionList.isEmpty()) {
					addSections(navLayout);
				}
				if (footerSection != null) {
					ResponseLogger.logLine("add footersections");
					addFooter(footerSection);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Clears the parent and adds one GridSectionView for each brand, passing this fragment along
	 * with each one.
	 */
	void addSections(LinearLayout parent) {
		parent.removeAllViews();
		for (Brand section : sectionList) {
			parent.addView(new GridSectionView(context, section, this));
		}
	}

	/**
	 * Replaces any earlier footer with a single NavBar built from the product list.
	 */
	void addFooter(ProductList section) {
		footerLayout.removeAllViews();
		NavBar view = new NavBar(context, section);
		footerLayout.addView(view);
	}

	void setupHeaderPager(ArrayList<ProductCategory> data) {
		// Both containers are emptied first, so a repeat call doesn't pile new pages and dots onto
		// old ones.
		viewPager.removeAllViews();
		indicatorLayout.removeAllViews();
		PagerAdapter adapter;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.screenWidth / 2);
		viewPager.setLayoutParams(layoutParams);
		ArrayList<NavBar> views = new ArrayList<NavBar>();
		for (ProductCategory item : data) {
			NavBar v = new NavBar(context, item);
			views.add(v);
			ImageView ivOval = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25,
					25);
			ivOval.setLayoutParams(params);
			ivOval.setPadding(0, 0, 2, 0);
			// indexOf returns the first equal position, so the dot for the first page starts as
			// selected and the others start as plain 25-by-25-pixel dots.
			if (data.indexOf(item) == 0) {
				ivOval.setBackgroundResource(R.drawable.radio_sel);
			} else {
				ivOval.setBackgroundResource(R.drawable.radio);
			}
			indicatorLayout.addView(ivOval);
		}
		adapter = new ViewPagerAdapter(views, context);
		viewPager.setAdapter(adapter);

		// The listener gets the same dot container and category list, which it needs to follow
		// page changes.
		ViewPagerListener listener = new ViewPagerListener(context,
				indicatorLayout, data);
		viewPager.setVisibility(View.VISIBLE);
		indicatorLayout.setVisibility(View.VISIBLE);
		viewPager.setOnPageChangeListener(listener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The cast assumes the tapped grid's adapter is a GridAdapter whose items are Product
		// objects.
		GridAdapter adapter = (GridAdapter) parent.getAdapter();
		Product product = (Product) adapter.getItem(pos);
		ArrayList<Attachment> attachments = product.getAttachments();

		// 开始页面跳转 和 事件统计
		if (attachments.size() == 1
				&& attachments.get(0).getType().equals("1")) {
			// 跳转到 图片列表 联系统计 事件
			DAO dao = new DAO(context);
			// Logs the current time in milliseconds, a label, the product id, the attachment title
			// and an empty string.
			dao.addEvent(System.currentTimeMillis(), "品牌页点击", product
					.getId(), attachments.get(0).getTitle(), "");
			// The attachment url and the window title go into static fields on MyApp before
			// GridFragment is added. Nothing is handed to the new fragment directly.
			MyApp.gridCategory = attachments.get(0).getUrl();
			MyApp.gridTitle = product.getWindowTitle();
			android.support.v4.app.FragmentManager fm = getActivity()
					.getSupportFragmentManager();
			GridFragment gf = new GridFragment();
			// The grid fragment is added over R.id.content without replacing anything and without
			// a back-stack entry.
			fm.beginTransaction().add(R.id.content, gf).show(gf).commit();
		} else if (attachments.size() == 1) {
			// 跳转到网页
			DAO dao = new DAO(context);
			dao.addEvent(System.currentTimeMillis(), "网站页点击", product
					.getId(), attachments.get(0).getTitle(), "");
			Intent intent = new Intent(context, WebSmartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Here the url is used as the page address, while the grid path uses it as the
			// category.
			intent.putExtra("url", attachments.get(0).getUrl());
			context.startActivity(intent);
			// The slide animation applies to the WebSmartActivity start just above.
			getActivity().overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);
		} else {
			// 弹出界面
			DAO dao = new DAO(context);
			// This branch is also reached with zero attachments, which log no attachment title.
			dao.addEvent(System.currentTimeMillis(), "普通页点击", product
					.getId(), attachments.isEmpty() ? "" : attachments.get(0).getTitle(), "");
			NavigationPopupWindow popw = new NavigationPopupWindow(this,
					context, attachments);
			// The popup is anchored to the tapped view's window at the bottom centre, with no
			// offset.
			popw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			popw.update();
		}

	}
}
