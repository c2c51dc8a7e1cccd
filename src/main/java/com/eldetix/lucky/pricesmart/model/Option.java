/*
 * Pairs an address pattern with a referer string. Both are null until set, and nothing here
 * matches or checks them.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * A referer item: the address pattern (url) and the referer sent to matching pages.
 */
public class Option {
	private String url;
	private String referer;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}
}
