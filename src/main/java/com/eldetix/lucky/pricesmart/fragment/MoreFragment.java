/*
 * Builds the settings page, which shows the app version and the user id from AppConfig and routes
 * taps on four rows through one onClick switch on the view id. Three rows open activities with a
 * slide-up transition, and one starts a cache-clearing thread.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.FeedBackActivity;
import com.eldetix.lucky.pricesmart.PersonActivity;
import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.SaveActivity;
import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.data.ToastUtil;

public class MoreFragment extends Fragment implements View.OnClickListener
{
	private RelativeLayout idRow;

	private TextView versionText;

	private TextView pidText;

	private RelativeLayout cacheRow;
	private RelativeLayout saveRow;
	private RelativeLayout emailRow;

	Context appContext;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.more_fragment, container,
				false);
		
		// The application context outlives the fragment, and starting activities from it requires
		// FLAG_ACTIVITY_NEW_TASK, which the branches below set where they use it.
		appContext = inflater.getContext().getApplicationContext();

		versionText = (TextView) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.txt2);
		// 版本号
		versionText.setText(AppConfig.appVersion);

		pidText = (TextView) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.txt4);
		// The text is the resource label, then a full-width colon, then the id, such as the label
		// followed by "：12345".
		pidText.setText(this.getResources().getString(
				com.eldetix.lucky.pricesmart.R.string.user_pid)
				+ "：" + AppConfig.userPid);// 用户ID

		idRow = (RelativeLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.re_more_ID);

		idRow.setOnClickListener(this);

		cacheRow = (RelativeLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.lr1);
		saveRow = (RelativeLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.lr2);

		cacheRow.setOnClickListener(this);
		saveRow.setOnClickListener(this);

		//在线留言
		emailRow = (RelativeLayout) rootView
				.findViewById(com.eldetix.lucky.pricesmart.R.id.email);
		emailRow.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onClick(View v)
	{

		Intent intent = null;

		// Rows are told apart by id, and a view registered here without a matching case does
		// nothing.
		switch (v.getId())
		{
		case com.eldetix.lucky.pricesmart.R.id.re_more_ID:
			intent = new Intent(appContext, PersonActivity.class);
			// Needed because appContext is not an activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
			// Must follow startActivity to replace the default transition with a slide from below.
			this.getActivity().overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
			break;
		case com.eldetix.lucky.pricesmart.R.id.lr1:
			// The success toast is shown before the thread starts, so it appears whatever the
			// clearing does.
			ToastUtil.showToast(appContext,
					com.eldetix.lucky.pricesmart.R.string.cachesuccess);
			// 开启一条线程进行清除
			new Thread(new CacheClearTask(this)).start();
			break;
		case com.eldetix.lucky.pricesmart.R.id.lr2:
			intent = new Intent(appContext, SaveActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
			this.getActivity().overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
			break;
		case com.eldetix.lucky.pricesmart.R.id.email:
			intent = new Intent(appContext, FeedBackActivity.class);
			
			 // Started through the fragment rather than through appContext, so this intent needs
			 // no NEW_TASK flag.
			 startActivity(intent);
			this.getActivity().overridePendingTransition(R.anim.in_from_down,R.anim.out_to_up);
			break;
		default:
			break;

		}

	}

}
