package com.eldetix.lucky.pricesmart.model;

/**
 * A favourite: its rowid (code), title, address (value) and time (expiry).
 */
public class Coupon {
	private String code;
	private String title;
	private String value;
	private String expiry;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
}
