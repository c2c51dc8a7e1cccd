/*
 * Lays a thin, indeterminate horizontal ProgressBar over the top of the web view. It installs
 * UrlLoadingClient and WebChromeHandler, and each is given this view.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web view with its own progress bar along its top edge, which follows the same address rules
 * as the web page: blocked addresses and tel: links are not loaded, and js items are run.
 */
public class MyWebView extends WebView {
  ProgressBar progressBar;
  Pattern pattern;
  Matcher matcher;

  public MyWebView(Context context) {
    super(context);
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setIndeterminate(true);
    // AbsoluteLayout params place the bar at x 0, y 0, full width and 6 pixels high, so it sits
    // above the page content.
    addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
    setWebViewClient(new UrlLoadingClient(this));
    setWebChromeClient(new WebChromeHandler(this));
  }
}
