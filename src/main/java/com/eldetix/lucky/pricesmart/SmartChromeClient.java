/*
 * Chrome client for WebSmartActivity that hides the progress bar once a page reports full
 * progress, then injects script for every JavaScript rule whose pattern matches the current URL.
 */
package com.eldetix.lucky.pricesmart;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eldetix.lucky.pricesmart.model.Link;
import com.eldetix.lucky.pricesmart.data.RequestSigner;

import java.util.regex.Pattern;

class SmartChromeClient extends WebChromeClient {
    final WebSmartActivity activity;

    SmartChromeClient(WebSmartActivity webSmartActivity) {
        this.activity = webSmartActivity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
            // Each rule's url is a regex that must match the whole page URL, and every matching
            // rule runs in list order. SmartWebViewClient.onPageFinished injects the same rules,
            // so a matching script can run from both.
            for (Link link : RequestSigner.jsItems) {
                this.activity.pattern = Pattern.compile(link.getUrl());
                this.activity.matcher = this.activity.pattern.matcher(view.getUrl());
                if (this.activity.matcher.matches()) {
                    view.loadUrl("javascript:" + link.getJs());
                }
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
