/*
 * Shows a URL in an in-app web view with back, forward, reload, save and close controls. onCreate
 * reads the url extra. If the launch came from the saved list, it posts the URL with a signature
 * to the server's redirect endpoint; otherwise it loads the URL directly with a Referer header
 * chosen by pattern. The pattern and matcher fields are shared scratch state: buildReferer and
 * both web clients overwrite them on every check. The two web clients are attached after the first
 * load call.
 */
package com.eldetix.lucky.pricesmart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.model.Option;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;
import com.eldetix.lucky.pricesmart.data.ToastUtil;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.net.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebSmartActivity extends Activity implements View.OnClickListener{

	WebView webView;
	/**
	 * Shown here before each navigation and hidden by SmartChromeClient when progress reaches 100.
	 */
	ProgressBar progressBar;
	/**
	 * Holds the last compiled rule; every matching loop reassigns it, so it carries no meaning
	 * between checks.
	 */
	Pattern pattern;
	Matcher matcher;
	private ImageView backButton;
	private ImageView refreshButton;
	private ImageView forwardButton;
	private ImageView saveButton;
	private TextView closeButton;
	
	/**
	 * Must run after setContentView because it looks up views in the web_view layout; all five
	 * controls route to onClick.
	 */
	private void initViews()
	{
		webView=(WebView)findViewById(R.id.webview);
		configureWebView(webView);
		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		backButton=(ImageView) findViewById(R.id.tv_web_back);
		forwardButton=(ImageView)findViewById(R.id.tv_web_forward);
		refreshButton=(ImageView)findViewById(R.id.tv_web_flush);
		saveButton=(ImageView) findViewById(R.id.tv_web_save);
		closeButton=(TextView) findViewById(R.id.close);
		
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	/**
	 * Turns on JavaScript, zoom, wide viewport, DOM storage, and database and app cache under the
	 * app's cache directory. Network images start blocked and are turned on again only in
	 * SmartWebViewClient.onPageFinished.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void configureWebView(WebView wv){
		wv.requestFocus();
		wv.setNetworkAvailable(true);
		WebSettings settings=wv.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		// Below API 17 any page could reach the app through a bridge object by reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wv.addJavascriptInterface(new JsBridge(this), "local_obj");
		}
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setBlockNetworkImage(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// A cached copy is used whenever one exists, even if stale, and the network only when none
		// does.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setPluginsEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
		settings.setDatabasePath(getCacheDir().getAbsolutePath());  
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(getCacheDir().getAbsolutePath());
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.supportMultipleWindows();
		settings.setGeolocationEnabled(true);
        
	}
	
	
	
	/**
	 * Builds the form body in a fixed order: the url, then AppConfig.params, then a timestamp, and
	 * last a signature made with the app secret. The signature is computed before it is added, so
	 * it never covers itself, and LinkedHashMap keeps it last in the body.
	 */
	private byte[] buildPostBody(String url) throws UnsupportedEncodingException {
		ResponseLogger.logSection("重定向url"+url);
		
		LinkedHashMap<String,String> params = new LinkedHashMap<String, String>();

		params.put("url", url);
		params.putAll(AppConfig.params);

		// Seconds, not milliseconds: 5000 ms gives 5.
		params.put("sys_timeStamp", String.valueOf(System.currentTimeMillis() / 1000L));

		params.put("sys_signature",new RequestSigner().buildSign(params, AppConfig.appSecret));

		StringBuilder postStr = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			// Only values are URL-encoded in UTF-8, so a value a b&c becomes a+b%26c, while keys
			// go in as they are.
			postStr.append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8")).append('&');
		}
		// Drops the trailing & left by the loop; the map always holds at least url, timestamp and
		// signature, so the builder is never empty here.
		postStr.deleteCharAt(postStr.length() - 1);

		return postStr.toString().getBytes("UTF-8");
	}
	
	
	/**
	 * Returns the Referer of the first rule whose pattern matches the whole URL, or an empty map
	 * when none match, so the page then loads with no extra header.
	 */
	private HashMap<String,String> buildReferer(String url){
		HashMap<String,String> headers=new HashMap<String, String>();
		for(Option option:RequestSigner.refererItems)
		{
			pattern=Pattern.compile(option.getUrl());
			matcher=pattern.matcher(url);
			if(matcher.matches())
			{
				headers.put("Referer", option.getReferer());
				break;
			}
		}
		return headers;
	}


	/**
	 * Reached from the close button as well as the system back key, so both leave with the
	 * slide-down exit animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.in_from_up, R.anim.out_to_bottom);

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.tv_web_save:
			// Saves the page's current title and URL, which can differ from the URL the activity
			// was opened with, as a favourite.
			ResponseLogger.logSection(webView.getTitle());
			ResponseLogger.logLine(webView.getUrl().toString());
			ToastUtil.showToast(getApplicationContext(), R.string.save_success);
			new DAO(getApplicationContext()).addFavourite(webView.getTitle(), webView.getUrl().toString());
			break;

		case R.id.tv_web_flush:
			// The bar is shown before reload so that it stays up until SmartChromeClient hides it
			// at full progress.
			progressBar.setVisibility(View.VISIBLE);
			webView.reload();
			break;

		case R.id.tv_web_back:
			// Back and forward move only within the web view's own history; with none, the tap
			// does nothing.
			if (webView.canGoBack()) {
				progressBar.setVisibility(View.VISIBLE);
				webView.goBack();
			}
			break;

		case R.id.tv_web_forward:
			if (webView.canGoForward()) {
				progressBar.setVisibility(View.VISIBLE);
				webView.goForward();
			}
			break;
		case R.id.close:
			// Stops the current load, then leaves through onBackPressed with the same exit
			// animation.
			webView.stopLoading();
			onBackPressed();
			break;
		// Reloads the page for any other view id; only the five controls above are wired to this
		// listener.
		default:
			webView.reload();
			break;
		}
	}
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.web_view);
		initViews();
		String url = getIntent().getStringExtra("url");
		ResponseLogger.logSection("url=\t"+url );
		// Only a launch tagged SaveActivity, as SaveItemClickListener sends, goes through the
		// signed redirect; any other caller, including one with no sources extra, loads the URL
		// directly.
		if ("SaveActivity".equals(getIntent().getStringExtra("sources"))) {
			try {
				webView.postUrl(ApiClient.baseUrl + "system/urlRedirect.php?", buildPostBody(url));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this catch is not expected to run.
				e.printStackTrace();
			}

		}else {
			ResponseLogger.logSection("直接访问url");
			// The header map comes from buildReferer and is empty when no rule matches.
			webView.loadUrl(url,buildReferer(url));
		}
		
		// Both clients rely on webView and progressBar, which initViews has already set.
		webView.setWebChromeClient(new SmartChromeClient(this));
		
		webView.setWebViewClient(new SmartWebViewClient(this));
	}

}
