/*
 * All four fields are strings, including the rowid and the saved time, and each is null until its
 * setter runs.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * A favourite: its rowid, title, address and the time it was saved.
 */
public class Coupon {
	private String id;
	private String title;
	private String url;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
