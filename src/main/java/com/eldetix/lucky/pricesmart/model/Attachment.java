/*
 * Holds three independent strings, each null until set. No field is checked or derived from
 * another.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * One url of an imageItem: its text, its title attribute and its type attribute.
 */
public class Attachment {
	private String url;
	private String title;
	private String type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
