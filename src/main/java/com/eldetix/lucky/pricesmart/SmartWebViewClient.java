/*
 * Web view client for WebSmartActivity that steers navigation and scripting after load. When a
 * page finishes, it shows the web view and turns network images back on, since configureWebView
 * starts with them blocked. It also injects script for each JavaScript rule whose pattern matches
 * the URL. Every link click is taken over: the URL is checked against the blocked patterns and
 * loaded in this same view only when it is a network URL that no pattern blocks. The pattern and
 * matcher it uses are fields on the activity, overwritten on each check.
 */
package com.eldetix.lucky.pricesmart;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldetix.lucky.pricesmart.model.Announcement;
import com.eldetix.lucky.pricesmart.model.Link;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;

import java.util.Iterator;
import java.util.regex.Pattern;

class SmartWebViewClient extends WebViewClient {
    final WebSmartActivity activity;

    SmartWebViewClient(WebSmartActivity webSmartActivity) {
        this.activity = webSmartActivity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ResponseLogger.logSection("fininshed");
        this.activity.webView.setVisibility(View.VISIBLE);
        view.getSettings().setBlockNetworkImage(false);
        for (Link link : RequestSigner.jsItems) {
            this.activity.pattern = Pattern.compile(link.getUrl());
            this.activity.matcher = this.activity.pattern.matcher(url);
            if (this.activity.matcher.matches()) {
                view.loadUrl("javascript:" + link.getJs());
                ResponseLogger.logSection(link.getJs());
            }
        }
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean load = true;
        boolean http = false;
        Iterator<Announcement> iterator = RequestSigner.urlItems.iterator();
        // URLs matching a blocked pattern are not loaded
        while (iterator.hasNext()) {
            Announcement announcement = iterator.next();
            ResponseLogger.logSection(announcement.getUrl());
            this.activity.pattern = Pattern.compile(announcement.getUrl());
            this.activity.matcher = this.activity.pattern.matcher(url);
            if (this.activity.matcher.matches()) {
                load = false;
                break;
            }
        }
        // http stays false for non-network schemes, so a mailto: link, for example, is dropped
        // whatever the patterns say.
        if (URLUtil.isNetworkUrl(url)) {
            http = load;
        }
        // Network URLs that contain tel: anywhere are skipped as well.
        if (http && url.indexOf("tel:") < 0) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
        }
        // Returning true marks every click as handled, so any URL not loaded above is simply
        // ignored.
        return true;
    }
}
