/*
 * Empties the image loader's memory and disk caches, then deletes both WebView databases through
 * the fragment's appContext, so cached images and web data go together.
 */
package com.eldetix.lucky.pricesmart.fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

class CacheClearTask implements Runnable {
	final MoreFragment fragment;

	CacheClearTask(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		fragment.appContext.deleteDatabase("webview.db");
		fragment.appContext.deleteDatabase("webviewCache.db");
	}
}
