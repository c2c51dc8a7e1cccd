/*
 * Holds one url string, which is null until it is set.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * A blocked address pattern.
 */
public class Announcement {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
