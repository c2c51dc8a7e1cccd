package com.eldetix.lucky.pricesmart.model;

/**
 * A blocked address pattern.
 */
public class Announcement {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
