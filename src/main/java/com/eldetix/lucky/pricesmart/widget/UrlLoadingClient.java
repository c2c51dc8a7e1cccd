/*
 * Drives page loads for a MyWebView. shouldOverrideUrlLoading always returns true and loads
 * allowed URLs itself, blocking any that match a RequestSigner.urlItems pattern, are not network
 * URLs, or contain "tel:". onPageFinished shows the view, re-enables network images, hides the
 * progress bar and runs the script of the first matching jsItems entry. Both methods store their
 * compiled pattern and matcher on the MyWebView.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldetix.lucky.pricesmart.model.Announcement;
import com.eldetix.lucky.pricesmart.model.Link;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;

import java.util.regex.Pattern;

class UrlLoadingClient extends WebViewClient {
  final MyWebView view;

  UrlLoadingClient(MyWebView view) {
    this.view = view;
  }

  @Override
  public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
    return super.shouldOverrideKeyEvent(view, event);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    ResponseLogger.logSection("fininshed");
    this.view.setVisibility(View.VISIBLE);
    view.getSettings().setBlockNetworkImage(false);
    this.view.progressBar.setVisibility(View.GONE);
    // Only the first item whose url regex matches the whole URL gets its script run.
    for (Link jsLink : RequestSigner.jsItems) {
      this.view.pattern = Pattern.compile(jsLink.getUrl());
      this.view.matcher = this.view.pattern.matcher(url);
      if (this.view.matcher.matches()) {
        ResponseLogger.logSection("javascript:" + jsLink.getJs());
        view.loadUrl("javascript:" + jsLink.getJs());
        break;
      }
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    boolean allow;
    this.view.progressBar.setVisibility(View.VISIBLE);
    allow = true;
    for (Announcement urlItem : RequestSigner.urlItems) {
      ResponseLogger.logSection(urlItem.getUrl());
      // Pattern.compile throws PatternSyntaxException for an invalid entry, and matches() needs
      // the whole URL to match, not just a substring.
      this.view.pattern = Pattern.compile(urlItem.getUrl());
      this.view.matcher = this.view.pattern.matcher(url);
      if (this.view.matcher.matches()) {
        allow = false;
        break;
      }
    }
    // URLUtil.isNetworkUrl accepts only http and https URLs, so mailto: links, for example, are
    // never loaded.
    allow = URLUtil.isNetworkUrl(url) ? allow : false;
    if (allow && url.indexOf("tel:") < 0) {
      view.loadUrl(url);
    }
    return true;
  }
}
