/*
 * Shows the brand page: a swipeable banner with dot indicators, a stack of grid sections and a
 * footer bar, all built from home-page XML cached as brandHomePage.xml. onCreateView renders from
 * that cache at once and, when the network is up, starts a background fetch, which onResume
 * repeats on each return. A tap on a grid item branches on the product's attachments: it pushes a
 * GridFragment, opens a web page or shows a popup, and logs a DAO event in every branch.
 * GridFragment receives its category and title through static fields on MyApp, which are set just
 * before the transaction.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.widget.GridSectionView;
import com.eldetix.lucky.pricesmart.widget.NavBar;

import java.util.ArrayList;

public class BrandFragment extends Fragment implements AdapterView.OnItemClickListener
{
	Context context;

	ArrayList<Brand> sections = null;// 需要显示的GridView列表信息

	ArrayList<ProductCategory> headerSections = null;// banner头部滚动信息

	ProductList footerSection = null;// 底部导航条

	HomePage homePage = null;// 首页对象

	ViewPager viewPager;// header

	LinearLayout indicatorLayout;// 图片指示器

	LinearLayout navLayout;// GridView

	LinearLayout footer = null;// 底部按钮

	private FragmentManager fragmentManager;

	/**
	 * Created with a reference to this fragment when the instance is built, before any view
	 * exists.
	 */
	public Handler handler = new BrandHandler(this);

	public BrandFragment()
	{
		super();
	}

	/**
	 * 从网络端获取首页的信息
	 */
	private void loadData()
	{
		// Each call starts a new thread. Both onCreateView and onResume() call this, so fetches can
		// overlap.
		Thread thread = new Thread(new BrandPollTask(this));
		thread.start();
	}

	/**
	 * 根据本地缓存的数据渲染页面元素
	 */
	private void loadHomePage()
	{
		// Reads only the local cache, so fresh data shows here only after it has been written to
		// this file. A missing or empty result skips rendering and leaves the views as they are.
		String xml = LocalStorage.getInstance(context).readFile(
				"brandHomePage.xml");

		if (!TextUtils.isEmpty(xml))
		{
			try
			{
				// Any exception from parsing or rendering lands in the catch below, so a failure
				// part way leaves whatever was rendered before it in place.
				homePage = XmlParser.parseResponse(xml);

				sections = homePage.getBrands();

				headerSections = homePage.getSections();

				footerSection = homePage.getProductList();

				// Each part renders only when it has content, so an empty list leaves that part's
				// previous views untouched.
				if (!headerSections.isEmpty())
				{
					ResponseLogger.logSection("add headersections");
					renderHeaders(headerSections);
				}

				if (!sections.isEmpty())
				{
					renderSections(navLayout);
				}

				if (footerSection != null)
				{
					ResponseLogger.logSection("add footersections");
					renderFooter(footerSection);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 渲染导航栏目的元素
	 * 
	 * @param sectionLayout
	 */
	void renderSections(LinearLayout sectionLayout)
	{
		// The layout is cleared first so that repeated renders replace the sections instead of
		// appending to them. Each Brand becomes one GridSectionView, which is handed this
		// fragment.
		sectionLayout.removeAllViews();

		for (Brand section : sections)
		{
			sectionLayout.addView(new GridSectionView(context, section, this));
		}
	}

	/**
	 * 展示底部导航条的内容
	 * 
	 * @param footerSection
	 */
	void renderFooter(ProductList footerSection)
	{
		// Cleared first, so after each call the footer holds exactly one NavBar.
		footer.removeAllViews();
		NavBar adView = new NavBar(context, footerSection);
		footer.addView(adView);
	}

	/**
	 * 渲染头部滚动条信息
	 * 
	 * @param headerSections
	 */
	void renderHeaders(ArrayList<ProductCategory> headerSections)
	{
		viewPager.removeAllViews();

		indicatorLayout.removeAllViews();

		// The banner is half as tall as the screen is wide: with AppConfig.screenWidth at 1080,
		// the height is 540.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, AppConfig.screenWidth / 2);

		viewPager.setLayoutParams(params);

		ArrayList<NavBar> views = new ArrayList<NavBar>();

		for (ProductCategory section : headerSections)
		{
			NavBar adView = new NavBar(context, section);
			views.add(adView);

			ImageView image = new ImageView(context);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(25, 25);
			image.setLayoutParams(params1);
			image.setPadding(0, 0, 2, 0);

			// indexOf returns 0 only for the first entry, so that dot starts selected to match the
			// pager's first page.
			if (headerSections.indexOf(section) == 0)
			{// 第一个位置默认选中
				image.setBackgroundResource(R.drawable.radio_sel);
			}
			else
			{
				image.setBackgroundResource(R.drawable.radio);
			}
			indicatorLayout.addView(image);

		}

		ViewPagerAdapter adapter = new ViewPagerAdapter(views, context);

		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPagerListener(context,
				indicatorLayout, headerSections));

		viewPager.setVisibility(View.VISIBLE);

		indicatorLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.brand_fragment, container,
				false);

		context = inflater.getContext();

		this.viewPager = (ViewPager) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.viewPager);

		this.indicatorLayout = (LinearLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.viewGroup);
		this.footer = (LinearLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.footer);

		this.navLayout = (LinearLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.nav_ll);// 导航栏目的LinearLayout

		// Offline, a toast is shown and no fetch starts; loadHomePage below still runs, so cached
		// content appears either way.
		if (!RequestSigner.isNetworkAvailable(context))
		{
			ToastUtil.showToast(context, R.string.net_error);
		}
		else
		{
			loadData();// 请求数据
		}
		loadHomePage();// 加载出来Gridview

		// onItemClick uses this manager to push GridFragment, so it must be set before any tap.
		fragmentManager = this.getActivity().getSupportFragmentManager();

		return rootView;

	}

	// 每次重新显示时再次请求数据
	@Override
	public void onResume()
	{
		ResponseLogger.logSection("onResume Navigation");

		if (!RequestSigner.isNetworkAvailable(context))
		{
			ToastUtil.showToast(context, com.eldetix.lucky.pricesmart.R.string.net_error);
		}
		else
		{
			loadData();
		}

		super.onResume();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter is cast to GridAdapter and the item to Product. The branches below depend
		// only on the attachment count and on the first attachment's type.
		GridAdapter adapter = (GridAdapter) parent.getAdapter();
		Product product = (Product) adapter.getItem(position);
		ArrayList<Attachment> attachments = product.getAttachments();

		// 如果进入下一层
		if (attachments.size() == 1
				&& (attachments.get(0).getType().equals("1")))
		{
			// GridFragment reads these statics in its onCreateView: gridCategory as category and
			// gridTitle as title. They must be set before the transaction commits.
			MyApp.gridCategory = attachments.get(0).getUrl();
			MyApp.gridTitle = product.getWindowTitle();

			GridFragment articleFrag = new GridFragment();

			FragmentTransaction transaction = fragmentManager.beginTransaction();

			// 设置fragment切换的动画
			transaction.setCustomAnimations(R.anim.fragment_slide_in_from_right,
					R.anim.fragment_slide_out_to_right,
					R.anim.fragment_slide_in_from_right,
					R.anim.fragment_slide_out_to_right);
			// 添加到stack中
			transaction.addToBackStack(null);
			// The fragment is added on top of the current content rather than replacing it, and it
			// is on the back stack, so Back removes it again.
			transaction.add(R.id.content, articleFrag)
					.commit();
			// A new DAO, and with it a new database handle, is created for each click. The event
			// records the label, the product id and the attachment title.
			DAO dao = new DAO(context);
			dao.addEvent(System.currentTimeMillis(), "品牌页点击",
					product.getId(), attachments.get(0).getTitle(), "");

		}
		else if (attachments.size() == 1)
		{
			// Exactly one attachment whose type is not "1" means the item leads straight to a web
			// page.
			DAO dao = new DAO(context);

			dao.addEvent(System.currentTimeMillis(), "网站页点击", product.getId(),
					attachments.get(0).getTitle(), "");

			// If the image is the last level, just open its web page
			Intent intent = new Intent(context, WebSmartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The url, not the title, is what WebSmartActivity receives as "url".
			intent.putExtra("url", attachments.get(0).getUrl());
			context.startActivity(intent);
		}
		else
		{
			// Reached with zero attachments or with several. The popup gets the whole list, and
			// with none the logged title is empty.
			DAO dao = new DAO(context);
			dao.addEvent(System.currentTimeMillis(), "普通页点击", product.getId(),
					attachments.isEmpty() ? "" : attachments.get(0).getTitle(), "");

			// 向上弹出一个单独的popupwindow
			BrandPopupWindow pop = new BrandPopupWindow(this, context,
					attachments);
			// Anchored to the tapped view's window and pinned to the bottom centre with no offset.
			pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			pop.update();

		}
	}
}
