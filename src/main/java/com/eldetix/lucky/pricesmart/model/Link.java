/*
 * Pairs an address pattern with a script string. Both are null until set, and matching is left to
 * the reader.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * A js item: the address pattern (url) and the script to run on matching pages (js).
 */
public class Link {
	private String url;
	private String js;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJs() {
		return js;
	}

	public void setJs(String js) {
		this.js = js;
	}
}
