/*
 * Chrome client holding a MyWebView; its progress and title callbacks simply defer to
 * WebChromeClient's default handling.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {
  final MyWebView view;

  WebChromeHandler(MyWebView view) {
    this.view = view;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
  }
}
