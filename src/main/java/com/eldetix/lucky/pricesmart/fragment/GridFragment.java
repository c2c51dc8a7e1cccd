/*
 * Shows one category's page, pushed by BrandFragment: a title bar with a back button, a swipeable
 * header with dots, grid sections and a footer bar. The category and title come from static fields
 * on MyApp, which onCreateView copies. onCreateView also registers this instance in
 * MainActivity.gridFragment and starts a background load when the network is up. Unlike the brand
 * page, it renders nothing from a local cache and does not reload on resume. A grid tap either
 * opens a web page or shows a popup and logs a DAO event, and items that lead one level deeper are
 * ignored.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.MainActivity;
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
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ToastUtil;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.widget.GridSectionView;
import com.eldetix.lucky.pricesmart.widget.NavBar;

import java.util.ArrayList;

public class GridFragment extends Fragment implements AdapterView.OnItemClickListener
{

	Context context;

	String category;

	private Button backButton;

	private TextView titleView;

	ArrayList<Brand> sections = null;// 需要显示的GridView列表信息

	ArrayList<ProductCategory> headerSections = null;// banner头部滚动信息

	ProductList footerSection = null;// 底部导航条

	HomePage homePage = null;// 首页对象

	private ViewPager viewPager;// header

	private LinearLayout indicatorLayout;// 图片指示器

	LinearLayout navLayout;// GridView

	LinearLayout footer = null;// 底部按钮

	/**
	 * Bound to this fragment at construction, before onCreateView assigns the context or any view.
	 */
	public Handler handler = new GridMessageHandler(this);

	public GridFragment()
	{

	}

	/**
	 * 从网络端获取首页的信息
	 */
	private void loadData()
	{
		// Called only from onCreateView, so one fetch runs per view creation.
		Thread thread = new Thread(new GridLoadTask(this));
		thread.start();
	}

	/**
	 * 渲染导航栏目的元素
	 * 
	 * @param sectionLayout
	 */
	void renderSections(LinearLayout sectionLayout)
	{
		// Cleared first so that a second render replaces the sections instead of adding more.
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

		// The footer is not cleared here, so each call adds one more NavBar beside any already
		// present.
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

		// The height is half the screen width; a width of 720 gives 360.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, AppConfig.screenWidth / 2);

		viewPager.setLayoutParams(params);

		ArrayList<NavBar> views = new ArrayList<NavBar>();

		for (ProductCategory section : headerSections)
		{
			NavBar adView = new NavBar(this.context, section);
			views.add(adView);

			ImageView image = new ImageView(this.context);
			// Dots here are 30 by 30 pixels, larger than the 25 used on the brand page.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(30, 30);
			image.setLayoutParams(params1);
			image.setPadding(0, 0, 2, 0);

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
		// The layout must contain btn_grid_back, txt, viewPager, viewGroup, footer and nav_ll,
		// because each lookup below is cast and used without a null check.
		View rootView = inflater.inflate(R.layout.grid, container, false);

		context = inflater.getContext();

		backButton = (Button) rootView.findViewById(R.id.btn_grid_back);
		backButton.setOnClickListener(new GridClickListener(this));

		titleView = (TextView) rootView.findViewById(R.id.txt);
		// Copied once at view creation; later changes to MyApp.gridCategory do not reach this
		// instance.
		category = MyApp.gridCategory;
		// BrandFragment sets gridTitle from the clicked product's window title.
		titleView.setText(MyApp.gridTitle);

		this.viewPager = (ViewPager) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.viewPager);

		this.indicatorLayout = (LinearLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.viewGroup);

		this.footer = (LinearLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.footer);

		this.navLayout = (LinearLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.nav_ll);// 导航栏目的LinearLayout

		// Offline, only a toast is shown and no load starts.
		if (!RequestSigner.isNetworkAvailable(context))
		{
			ToastUtil.showToast(context, R.string.net_error);
		}
		else
		{
			loadData();
		}

		// Each GridFragment overwrites this static field with itself when its view is created, so
		// it refers to the most recent one.
		MainActivity.gridFragment = this;

		return rootView;
	}

	public void refresh()
	{

		// Removes this fragment and shows MainActivity.previousFragment in a single transaction.
		// This relies on previousFragment being set to a fragment that this manager holds.
		this.getActivity().getSupportFragmentManager().beginTransaction().remove(this)
				.show(MainActivity.previousFragment).commit();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter must be a GridAdapter whose items are Product instances, or the casts throw
		// ClassCastException.
		GridAdapter adapter = (GridAdapter) parent.getAdapter();
		Product product = (Product) adapter.getItem(position);
		ArrayList<Attachment> attachments = product.getAttachments();

		// Exactly one attachment with type "1" does nothing here. No fragment is pushed and
		// no event is logged.
		if (attachments.size() == 1
				&& (attachments.get(0).getType().equals("1")))
		{
			// 进入下一层的条目在此页不做响应
		}
		else if (attachments.size() == 1)
		{
			// With exactly one attachment of any other type, the click is logged and then the
			// attachment's url opens in WebSmartActivity.
			DAO dao = new DAO(context);
			dao.addEvent(System.currentTimeMillis(), "网站页点击", product.getId(),
					attachments.get(0).getTitle(), "");
			
			// If the image is the last level, just open its web page
			Intent intent = new Intent(context, WebSmartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", attachments.get(0).getUrl());
			context.startActivity(intent);
			// Called right after startActivity so that the new activity slides in from below
			// instead of using the default transition.
			getActivity().overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
		}
		else
		{
			// An empty attachment list logs no attachment title.
			DAO dao = new DAO(context);
			dao.addEvent(System.currentTimeMillis(), "普通页点击", product.getId(),
					attachments.isEmpty() ? "" : attachments.get(0).getTitle(), "");
			// 向上弹出一个单独的popupwindow
			GridPopupWindow pop = new GridPopupWindow(this, context,
					attachments);

			// Shown at the bottom centre of the tapped view's window with no offset.
			pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			pop.update();
		}

	}

}
